/*
 * Holds what an answer carries besides its text: a type string and a list of AnswerInfo contents.
 * The accessors are named getmType, setmType, getmContents and setmContents, though the fields are
 * type and contents.
 */
package com.sina.licaishiadmin.model;

import java.util.List;

/**
 * 问题回答时带的图片等
 */
public class AnswerData {
    /**
     * type : image
     * contents : [{"image_info":{"image":"...","width":900,"hight":450,"size":"1.67M"}},{"text_info":{"text":"..."}}]
     */

    String     type;
    List<AnswerInfo> contents;

    public String getmType() {
        return type;
    }

    public void setmType(String mType) {
        this.type = mType;
    }

    public List<AnswerInfo> getmContents() {
        return contents;
    }

    public void setmContents(List<AnswerInfo> mContents) {
        this.contents = mContents;
    }

}
