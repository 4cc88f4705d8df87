package com.sina.licaishiadmin.model;

/**
 * 回答内容中的一段：图片（image_info）或文字（text_info）
 */
public class AnswerInfo {
    ImageInfo image_info;
    TextInfo text_info;

    public ImageInfo getImage_info() {
        return image_info;
    }

    public TextInfo getText_info() {
        return text_info;
    }

    public static class ImageInfo {
        String image;
        int width;
        int hight;
        String size;

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHight() {
            return hight;
        }

        public String getSize() {
            return size;
        }
    }

    public static class TextInfo {
        String text;

        public String getText() {
            return text;
        }
    }
}
