/*
 * Static helper that turns an image path into a full URL and picks placeholder and error drawables
 * before passing the request to ImageLoaderManager. The integer-radius round variants skip the
 * manager and call Glide directly. Each load method builds its URL through getUrl, which adds the
 * shared base URL and a size segment to relative paths, and looks up its drawables by
 * default-image type in two static maps. This state is process-wide. setBaseUrl should run before
 * relative paths are loaded, and addDefaultImage before a type is used, because an unregistered
 * type resolves to 0.
 */
package com.sina.licaishi.commonuilib.imageloader;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sina.licaishi.lcs_imageloader.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载的管理类
 */
public class LcsImageLoader {

    /**
     * Source-retained IntDef. Lint checks arguments against these sizes, but at runtime any int
     * passes, and getUrl writes it into the path unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {ImageSizeType.SIZE_TYPE_140, ImageSizeType.SIZE_TYPE_200, ImageSizeType.SIZE_TYPE_720})
    public @interface ImageSizeType {
        /**
         * 头像类型为140
         */
        int SIZE_TYPE_140 = 140;
        /**
         * 默认尺寸为200
         */
        int SIZE_TYPE_200 = 200;
        /**
         * 尺寸为720
         */
        int SIZE_TYPE_720 = 720;
    }

    /**
     * Keys into the placeholder and error maps. A key resolves to a drawable only after
     * addDefaultImage registers it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DefaultImageType.DEFAULT_USER_TYPE, DefaultImageType.DEFAULT_COMMON_TYPE, DefaultImageType.LCS_DEFAULT_CIRCLE_IMAGE_TYPE, DefaultImageType.LCS_BANNER_DEFAULT_IMAGE_TYPE, DefaultImageType.LCS_DEFAULT_IMAGE_TYPE, DefaultImageType.LCS_HOT_POINT_IMAGE_TYPE})
    public @interface DefaultImageType {
        //没有默认类型
        int DEFAULT_COMMON_TYPE = -1;
        //头像类型
        int DEFAULT_USER_TYPE = 1;
        //理财师头像默认图
        int LCS_DEFAULT_CIRCLE_IMAGE_TYPE = 2;
        //banner默认图
        int LCS_BANNER_DEFAULT_IMAGE_TYPE = 3;
        //理财师默认图
        int LCS_DEFAULT_IMAGE_TYPE = 4;
        //热点默认图
        int LCS_HOT_POINT_IMAGE_TYPE = 5;
    }

    /**
     * Size segment used when a load gives no size. It stays 200 within this class.
     */
    private static int imageSizeType = ImageSizeType.SIZE_TYPE_200;

    /**
     * Prefix for relative image paths. getUrl puts no separator between it and the size, so any
     * needed slash must already be part of it.
     */
    private static String mBaseUrl;

    /**
     * Maps a default-image type to a placeholder drawable id. It is filled by addDefaultImage and
     * read by every load.
     */
    private static Map<Integer, Integer> defaultPlaceholderMap = new HashMap<>();

    /**
     * Maps a default-image type to an error drawable id. It holds the placeholder id when
     * addDefaultImage is given 0 for the error.
     */
    private static Map<Integer, Integer> defaultErrorMap = new HashMap<>();

    /**
     * 加载图片
     *
     * @param view
     * @param url
     */
    public static void loadImage(ImageView view, String url) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(url), getPlaceholderImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE));
    }

    /**
     * Same as the two-argument loadImage, but passes isAnimated through to the manager.
     */
    public static void loadImage(ImageView view, String url, boolean isAnimated) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(url), getPlaceholderImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), isAnimated);
    }

    /**
     * Still builds the URL with the default size segment; only the manager call differs from
     * loadImage.
     */
    public static void loadImageOriginal(ImageView view, String url, @DefaultImageType int type) {
        ImageLoaderManager.getInstance().loadImageOriginal(view, getUrl(url), getPlaceholderImage(view, type), getErrorImage(view, type));
    }

    public static void loadImage(ImageView view, String url, @DefaultImageType int type) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(url), getPlaceholderImage(view, type), getErrorImage(view, type));
    }


    /**
     * Example: url "a.jpg", size 720 and type 3 load mBaseUrl + "720/a.jpg" with the drawables
     * registered under key 3.
     */
    public static void loadImage(ImageView view, String url,@ImageSizeType int size, @DefaultImageType int type) {
        ImageLoaderManager.getInstance().loadImage(view, getUrl(url, size), getPlaceholderImage(view, type), getErrorImage(view, type));
    }

    /**
     * 加载用户头像
     *
     * @param view
     * @param url
     */
    public static void loadUserCircleImage(ImageView view, String url) {
        // Avatars always request the 140 size segment and use the DEFAULT_USER_TYPE drawables.
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_140), getPlaceholderImage(view, DefaultImageType.DEFAULT_USER_TYPE), getErrorImage(view, DefaultImageType.DEFAULT_USER_TYPE));
    }

    /**
     * 加载用户头像,带有边框
     *
     * @param view
     * @param url
     * @param width
     * @param color
     */
    public static void loadUserCircleImage(ImageView view, String url, float width, int color) {
        // The width and color are passed through to the manager's circle load along with the
        // avatar URL.
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_140), getPlaceholderImage(view, DefaultImageType.DEFAULT_USER_TYPE), getErrorImage(view, DefaultImageType.DEFAULT_USER_TYPE), width, color);
    }

    /**
     * 加载圆图
     *
     * @param view
     * @param url
     */
    public static void loadCircleImage(ImageView view, String url) {
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_200), getPlaceholderImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE));
    }

    /**
     * 加载圆图
     *
     * @param view
     * @param url
     */
    public static void loadCircleImage(ImageView view, String url, @DefaultImageType int type) {
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_200), getPlaceholderImage(view, type), getErrorImage(view, type));
    }

    /**
     * 加载圆图
     *
     * @param view
     * @param url
     */
    public static void loadCircleImage(ImageView view, String url, int size, @DefaultImageType int type) {
        // Size is not limited to ImageSizeType here; any int becomes the path segment.
        ImageLoaderManager.getInstance().loadCircleImage(view, getUrl(url, size), getPlaceholderImage(view, type), getErrorImage(view, type));
    }

    /**
     * 加载圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadRoundImage(ImageView view, String url, float roundRadius) {
        // A float radius selects this manager path. An int radius resolves to the Glide overload
        // below.
        ImageLoaderManager.getInstance().loadRoundImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_200), getPlaceholderImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), getErrorImage(view, DefaultImageType.DEFAULT_COMMON_TYPE), roundRadius);
    }

    /**
     * 加载圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadRoundImage(ImageView view, String url, @DefaultImageType int type, float roundRadius) {
        ImageLoaderManager.getInstance().loadRoundImage(view, getUrl(url, ImageSizeType.SIZE_TYPE_200), getPlaceholderImage(view, type), getErrorImage(view, type), roundRadius);
    }

    /**
     * 加载圆角图片
     *
     * @param view
     * @param url
     */
    public static void loadRoundImage(ImageView view, String url, int size, @DefaultImageType int type, float roundRadius) {
        ImageLoaderManager.getInstance().loadRoundImage(view, getUrl(url, size), getPlaceholderImage(view, type), getErrorImage(view, type), roundRadius);
    }

    /**
     * Bypasses ImageLoaderManager and the default-image maps. Glide loads the 200 size with the
     * library's own default drawable as both placeholder and error, then center-crops it and
     * rounds the corners.
     */
    public static void loadRoundImage(ImageView view, String url, int roundRadius){
        GlideApp.with(view.getContext())
                .load(getUrl(url, ImageSizeType.SIZE_TYPE_200))
                .placeholder(R.drawable.lcs_imageloader_drawable_glide_default)
                .error(R.drawable.lcs_imageloader_drawable_glide_default)
                .transform(new GlideRoundCenterCropTransform(roundRadius))
                .into(view);
    }

    /**
     * With all-int arguments this overload is chosen over the (int type, float radius) one, so the
     * third argument is a size and the fourth a radius. It uses the DEFAULT_COMMON_TYPE drawables.
     */
    public static void loadRoundImage(ImageView view, String url, int size, int roundRadius){
        loadRoundImage(view, url, size, DefaultImageType.DEFAULT_COMMON_TYPE, roundRadius);
    }

    /**
     * Glide path that uses both the size and the default-image type. Unregistered types give 0 for
     * both placeholder and error.
     */
    public static void loadRoundImage(ImageView view, String url, int size,@DefaultImageType int type, int roundRadius){
        GlideApp.with(view.getContext())
                .load(getUrl(url, size))
                .placeholder(getPlaceholderImage(view, type))
                .error(getErrorImage(view, type))
                .transform(new GlideRoundCenterCropTransform(roundRadius))
                .into(view);
    }

    /**
     * 获得要加载的图片路径，采用默认尺寸或者兼容http加载
     *
     * @param url
     * @return
     */
    private static String getUrl(String url) {
        return getUrl(url, imageSizeType);
    }

    /**
     * 获得要加载的图片路径
     *
     * @param url
     * @param size
     * @return
     */
    private static String getUrl(String url, @ImageSizeType int size) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one yields an empty URL.
        if (!TextUtils.isEmpty(url)) {
            // Any path containing "http" is taken as absolute and returned unchanged, and the size
            // is ignored.
            if (url.contains("http") || url.contains("https")) return url;
            // Example: base "B", size 140 and url "u.png" give "B140/u.png".
            return mBaseUrl + size + "/" + url;
        } else {
            return "";
        }
    }

    /**
     * 兼容列表项加载默认图
     *
     * @param view
     * @param type -1:没有默认值
     *             1:头像类型
     * @return
     */
    private static int getPlaceholderImage(ImageView view, @DefaultImageType int type) {
        // The view is not consulted; the lookup is by type alone.
        return getPlaceholderImage(type);
    }

    /**
     * 兼容列表项加载加载失败图
     *
     * @param view
     * @param type
     * @return
     */
    private static int getErrorImage(ImageView view, @DefaultImageType int type) {
        // Like getPlaceholderImage, this ignores the view and looks up by type only.
        return getErrorImage(type);
    }

    /**
     * 设置图片的基础路径
     *
     * @param baseUrl
     */
    public static void setBaseUrl(@androidx.annotation.NonNull String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * 首先必须把PlaceholderImage和ErrorImage添加到Map
     *
     * @param key            设置一个key作为默认的key
     * @param placeholderKey 设置一个PlaceholderImage
     * @param errorKey       设置一个ErrorImage
     */
    public static void addDefaultImage(@DefaultImageType int key, @DrawableRes int placeholderKey, @DrawableRes int errorKey) {
        // A later call with the same key replaces both entries.
        defaultPlaceholderMap.put(key, placeholderKey);
        // Example: addDefaultImage(1, P, 0) stores error P for key 1, so a missing error drawable
        // reuses the placeholder.
        defaultErrorMap.put(key, errorKey != 0 ? errorKey : placeholderKey);
    }

    /**
     * 根据默认的key获取默认的图
     *
     * @return
     */
    public static int getPlaceholderImage(@DefaultImageType int key) {
        // Unregistered keys return 0 instead of unboxing a null Integer.
        if (defaultPlaceholderMap.get(key) != null) {
            return defaultPlaceholderMap.get(key);
        }
        return 0;
    }

    /**
     * 根据默认的key获取默认的图
     *
     * @param key
     * @return
     */
    public static int getErrorImage(@DefaultImageType int key) {
        // Same fallback as the placeholder lookup: 0 for an unregistered key.
        if (defaultErrorMap.get(key) != null) {
            return defaultErrorMap.get(key);
        }
        return 0;
    }

}
