/*
 * Empty Serializable model; Gson ignores any JSON keys sent for it.
 */
package com.sina.licaishicircle.model;

public class MPlannerExtInfoModel extends MBaseModel {
}
