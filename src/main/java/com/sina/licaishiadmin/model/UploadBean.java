/*
 * Holds an integer code plus data and message strings, with no behaviour.
 */
package com.sina.licaishiadmin.model;

/**
 * Description : 上传的Bean
 */

public class UploadBean {
    public int Code;
    public String Data;
    public String Message;


}
