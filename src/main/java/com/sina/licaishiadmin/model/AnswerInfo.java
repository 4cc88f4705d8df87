/*
 * Package-private fields and nested classes with no accessors, so only code in this package can
 * read them.
 */
package com.sina.licaishiadmin.model;

/**
 * 回答内容中的一段：图片（image_info）或文字（text_info）
 */
public class AnswerInfo {
    ImageInfo image_info;
    TextInfo text_info;

    static class ImageInfo {
        String image;
        int width;
        int hight;
        String size;
    }

    static class TextInfo {
        String text;
    }
}
