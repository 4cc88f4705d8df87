/*
 * Empty Serializable base type that declares no fields or methods of its own.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class DiscoverBaseModel implements Serializable {

}
