/*
 * Maps a content type and ids to a WeChat mini-program page path and to an H5 web URL, and loads a
 * share image in the background. The types are "view", "dynamic" and "video". For the mini-program
 * path, video reuses the dynamic page, while the H5 URL sends it to its own live-room video page.
 * Unknown types give an empty string. requestShareImg fetches the bitmap with Glide on an IO
 * thread and hands it to the listener on the main thread, passing null on failure.
 */
package com.sina.licaishi_library.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MiniProgramFactory {

    public static final String TYPE_DYNAMIC_SMALL_PATH = "http://share.example/wap/viewInfo?v_id=";
    public static final String TYPE_VIEW_SMALL_PATH = "http://share.example/wap/viewInfo?v_id=";

    /**
     * Both switch statements below compare against these exact strings; any other value falls to
     * the empty-string default.
     */
    public static final String TYPY_VIEW = "view";
    public static final String TYPY_VIDEO = "video";
    public static final String TYPY_DYNAMIC = "dynamic";

    public static final String TYPE_DYNAMIC_URL = "http://share.example/wap/viewInfo?v_id=";
    public static final String TYPE_VIEW_URL = "http://share.example/wap/viewInfo?v_id=";
    public static final String TYPE_VIDEO_URL = "http://share.example/wap/viewInfo?v_id=";

    /**
     * A null sourceType makes the string switch throw a NullPointerException. Example: ("view",
     * "123", "9") gives "/pages/viewDetail/main?v_id=123&p_uid=9&fr=lcs_client_caidao_android".
     */
    public static String getMiniSmallPath(String sourceType, String sourceId, String uid) {
        switch (sourceType) {
            case TYPY_VIEW:
                //观点
                return "/pages/viewDetail/main?v_id=" + sourceId + "&p_uid=" + uid + "&fr=lcs_client_caidao_android";
            case TYPY_DYNAMIC:
            case TYPY_VIDEO://如果是视频的类型的 也跳转到动态小程序
                return "/pages/vipDynamicDetail/main?did=" + sourceId + "&p_uid=" + uid + "&fr=lcs_client_caidao_android";
            default:
                return "";
        }
    }

    /**
     * For video, uid becomes planner_id and sourceId is prefixed with "dynamic_". For example
     * ("video", "5", "9") gives planner_id=9&unique_value=dynamic_5. A null sourceType throws, as
     * in getMiniSmallPath.
     */
    public static String getMiniUrl(String sourceType, String sourceId, String uid) {
        switch (sourceType) {
            case TYPY_VIEW:
                //观点
                return "http://h5.example/FE_vue_wap/h5Guide.html#/?v_id=" + sourceId + "&h5_v=1&lcsFrom=lcs_admin";
            case TYPY_DYNAMIC:
                return "http://h5.example/FE_vue_wap/dynamicInfo.html#/?did=" + sourceId + "&lcsFrom=lcs_admin";
            case TYPY_VIDEO://视频类型跳转到直播间的视频页
                return "http://h5.example/FE_vue_wap/h5VideoLive.html#/videoPage?planner_id=" + uid + "&unique_value=dynamic_" + sourceId + "&video_page=1&lcsFrom=lcs_admin";
            default:
                return "";
        }
    }

    public static void requestShareImg(Context context, String imgUrl, OnShareBitmapSuccessListener listener) {
        // Observable.just evaluates its argument at once, so the Glide request is built and
        // submitted on the calling thread. Only the blocking wait below moves to the IO scheduler.
        Observable.just(Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .submit())
                .subscribeOn(Schedulers.io())
                .map(new Function<FutureTarget<Bitmap>, Bitmap>() {
                    @Override
                    public Bitmap apply(FutureTarget<Bitmap> bitmapFutureTarget) throws Exception {
                        // get() blocks until Glide finishes loading. A load failure is thrown here
                        // and arrives in onError.
                        Bitmap bitmap = bitmapFutureTarget.get();
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (listener != null)
                            listener.onShareBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported as a null bitmap through the same callback, so
                        // listeners must handle null.
                        if (listener != null)
                            listener.onShareBitmap(null);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives the loaded bitmap on the main thread, or null if loading failed.
     */
    public interface OnShareBitmapSuccessListener {
        void onShareBitmap(Bitmap bitmap);
    }
}
