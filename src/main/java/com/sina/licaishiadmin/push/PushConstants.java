/*
 * Holds push identifiers and action strings; OLDWM and WM are both built as "lcs_" plus APP_ID, so
 * changing APP_ID changes both.
 */
package com.sina.licaishiadmin.push;

public class PushConstants {
  public static final String APP_ID = "6029";

  public static String ACTION_MSG_SERVICE = "sina.licaishiadmin.action.msg_service";

  public static String ACTION_PUSH_SERVICE = "sina.licaishiadmin.action.push_service";

  public static String OLDWM = "lcs_" + APP_ID;
  public static String WM = "lcs_" + APP_ID;
  public static String FROM = "6041095011";
}
