/*
 * Holds static flags shared across video screens and resolves a playable url for a video id.
 * getVideoUrl first looks for a cached VideoInfo and expiry stored under vid + "_Url" and vid +
 * "_Time" and returns the cached url while that expiry, read as seconds since the epoch, is still
 * later than now. Otherwise getUrlForHttp fetches the info through HttpVideoUrl and reports it to
 * the listener. A fetched url is cached only when it carries an Expires parameter, so a url
 * without one is fetched again on every call.
 */
package com.sina.licaishiadmin.video;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.sinagson.reflect.TypeToken;
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils;
import com.sina.licaishiadmin.LCSApp;
import com.sina.licaishiadmin.api.ApiUtil;
import com.sina.licaishiadmin.video.model.VideoInfo;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyNet;

public class VideoUtils {
    public static boolean isVideoPraiseClick = false;   //视频评论点赞是否点击
    public static boolean is_click = false;             //视频是否开启分享、评论、预约活动
    public static boolean is_recommend_out;             //客户端底部导航更多视频跳转
    public static long playTime = 0;                    //播放进度记录
    public static boolean isShareNewsMoment = false;    //资讯 --> 动态二级页面视频
    public static boolean isShareRecommend = false;     //资讯 --> 推荐二级页面视频
    /**
     * Read and cleared by LcsPageVideoFragment.onPause, which destroys the player instead of
     * pausing it while this is set.
     */
    public static boolean isSharePageLive = false;      //赢在牛眼-赢在牛眼 视频连接直播
    public static boolean isShareAttention = false;     //关注首页二级页面视频
    public static boolean isShareHomeVideo = false;     //首页 --> 全部课程视频分享后返回
    public static String title = "";
    public static final String VIDEO_URL = "https://video.stock.example/video.php";

    /**
     * Requests the info for videoId with type 2 and the common parameters under the common header,
     * then passes the unwrapped VideoInfo or the error code and message to l.
     */
    public static void HttpVideoUrl(String netTag, String videoId, Activity activity, final UIDataListener<VideoInfo> l){
        Uri.Builder uri_build = Uri.parse(VIDEO_URL).buildUpon();
        uri_build = ApiUtil.getCommenParams(uri_build);
        uri_build.appendQueryParameter("type", "2");
        uri_build.appendQueryParameter("videoId", videoId);
        VolleyNet.connect().createRequest().get(LCSApp.commenHeader).pathUrl(uri_build.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VideoInfo>>() {
                })
                .execute(netTag, new RequestCallback<DataWrapper<VideoInfo>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VideoInfo> response) {
                VideoInfo videoInfo = response.getData();
                l.onSuccess(videoInfo);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                l.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * An empty vid reports success with an empty url and makes no request; listener may be null on
     * every path.
     */
    public static void getVideoUrl(String vid, final Activity activity, final OnLoadListener listener) {
        if (TextUtils.isEmpty(vid)){
            if (listener != null){
                listener.onSuccess("");
            }
            return;
        }
        // A one-element array lets the anonymous callback in getUrlForHttp write the url, since
        // captured locals must be effectively final.
        final String[] lc_url = {""};
        VideoInfo videoInfo = (VideoInfo) SharedPreferencesUtils.getParam(activity, vid + "_Url", null);
        String time = (String) SharedPreferencesUtils.getParam(activity, vid + "_Time", "");
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.url) && !TextUtils.isEmpty(time)){
            long nows = System.currentTimeMillis() / 1000;
            // Example: a stored time of "500" with now at 400 returns the cached url; once now
            // reaches 500 the url is fetched again.
            if (Long.valueOf(time) > nows){
                if (listener != null){
                    listener.onSuccess(videoInfo.url);
                }
            }else{
                getUrlForHttp(vid, activity, listener, null, lc_url);
            }
        }else{
            getUrlForHttp(vid, activity, listener, null, lc_url);
        }
    }

    /**
     * Reports to each listener that is set; getVideoUrl passes null for listenerV2. A null
     * VideoInfo gives listener an empty url and listenerV2 null, and a failure passes the message
     * to both.
     */
    private static void getUrlForHttp(final String vid, final Activity activity
            , final OnLoadListener listener, final OnLoadListenerV2 listenerV2, final String[] lc_url){
        HttpVideoUrl("VideoList", vid, activity, new UIDataListener<VideoInfo>() {
                    @Override
                    public void onSuccess(VideoInfo videoInfo) {
                        if (videoInfo != null) {
                            lc_url[0] = videoInfo.url;
                            if (videoInfo.url != null) {
                                // Example: a url ending in ?Expires=500&sig=x splits into the part
                                // before Expires= and "500&sig=x", and splitting that on & keeps
                                // "500" as the stored expiry.
                                String[] time = videoInfo.url.split("Expires=");
                                // cache the url together with its expiry only when the url carries one
                                if (time.length > 1) {
                                    String[] Expires = time[1].split("&");
                                    SharedPreferencesUtils.setParam(activity, vid + "_Url", videoInfo);
                                    SharedPreferencesUtils.setParam(activity, vid + "_Time", Expires[0]);
                                }
                            }
                        }else{
                            lc_url[0] = "";
                        }
                        if (listener != null){
                            listener.onSuccess(lc_url[0]);
                        }
                        if (listenerV2 != null){
                            listenerV2.onSuccess(videoInfo);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        lc_url[0] = "";
                        if (listener != null){
                            listener.onFail(msg);
                        }
                        if (listenerV2 != null){
                            listenerV2.onFail(msg);
                        }
                    }
                });
    }

    /**
     * Receives the url string, which is empty when vid was empty or the response had no VideoInfo.
     */
    public interface OnLoadListener{
        void onSuccess(String url);
        void onFail(String msg);
    }
    /**
     * Receives the whole VideoInfo, null when the response had none.
     */
    public interface OnLoadListenerV2{
        void onSuccess(VideoInfo videoInfo);
        void onFail(String msg);
    }
}
