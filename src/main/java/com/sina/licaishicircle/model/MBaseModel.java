/*
 * Empty base class whose only role is to make each subclass Serializable.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MBaseModel implements Serializable {
}
