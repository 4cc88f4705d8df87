/*
 * Mutable holder of share data, namely text fields and one Bitmap, exposed as public fields with
 * no methods or validation.
 */
package com.sina.licaishi_library.model;

import android.graphics.Bitmap;

public class VMShareModel {

    public String id;
    public String type;
    public String lcs_name;
    public String p_uid;
    public String content;
    public String imageUrl;
    public String title;
    public String time;
    public String url;
    public String path;
    public Bitmap bitmap;
}
