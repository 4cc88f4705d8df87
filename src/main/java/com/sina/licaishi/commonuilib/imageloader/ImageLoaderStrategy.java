/*
 * Declares the image-loading contract that ImageLoaderManager implements: each method loads a
 * string source into an ImageView, and the overloads add loading and error placeholders, a cache
 * flag, a corner radius, a circle crop with a border, or a fixed width and height.
 */
package com.sina.licaishi.commonuilib.imageloader;

import android.widget.ImageView;

public interface ImageLoaderStrategy {
    /**
     * 加载图片
     *
     * @param resId 图片路径或资源ID
     */
    void loadImage(ImageView iv, String resId);

    void loadImage(ImageView iv, String resId, int placeHolderForLoading);

    void loadImage(ImageView iv, String resId, int placeHolderForLoading, int placeHolderForError);

    void loadImage(ImageView iv, String resId, int placeHolderForLoading, int placeHolderForError, boolean isCache);

    /**
     * 加载圆角图片
     * @param resId 图片路径或资源ID
     * @param radius 圆角半径
     */
    void loadRoundImage(ImageView iv, String resId, float radius);

    void loadRoundImage(ImageView iv, String resId, int placeHolderForLoading, float radius);

    void loadRoundImage(ImageView iv, String resId, int placeHolderForLoading, int placeHolderForError, float radius);


    void loadCircleImage(ImageView iv, String resId);

    /**
     * 加载圆形图片
     *
     * @param resId 图片路径或资源ID
     */
    void loadCircleImage(ImageView iv, String resId, int placeHolderForLoading);

    void loadCircleImage(ImageView iv, String resId, int placeHolderForLoading, int placeHolderForError);

    /**
     * 加载圆形图片边框
     *
     * @param resId 图片路径或资源ID
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     */
    void loadCircleImage(ImageView iv, String resId, float borderWidth, int borderColor);

    void loadCircleImage(ImageView iv, String resId, int placeHolderForLoading, float borderWidth, int borderColor);

    void loadCircleImage(ImageView iv, String resId, int placeHolderForLoading, int placeHolderForError, float borderWidth, int borderColor);

    /**
     * Width and height go to the implementation unchanged; ImageLoaderManager passes the source
     * here without convertUrl.
     */
    void loadImageOriginal(ImageView iv, String resId, int width, int height);

}
