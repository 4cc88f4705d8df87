/*
 * Declares a class with no fields or methods of its own.
 */
package com.sina.licaishiadmin.flux.action.base;

public class ActionCreatorFactory {

}
