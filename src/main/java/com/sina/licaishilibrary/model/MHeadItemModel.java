/*
 * Serializable holder of five public string fields, accessed directly without accessors.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MHeadItemModel implements Serializable {
    public String uid;
    public String name;
    public String cmn_id;
    public String content;
    public String content_html;
}
