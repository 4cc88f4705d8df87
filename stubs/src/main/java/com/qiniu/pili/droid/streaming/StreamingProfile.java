// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili): the publish settings. Nothing is
// published here, so they are only accepted.
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {
    public enum BitrateAdjustMode { Auto, Manual, Disable }

    /** Stream statistics (none are produced here). */
    public static class StreamStatus {
    }

    private String mPublishUrl;

    public StreamingProfile setQuicEnable(boolean enable) { return this; }
    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) { return this; }
    public StreamingProfile setVideoQuality(int quality) { return this; }
    public StreamingProfile setAudioQuality(int quality) { return this; }
    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) { return this; }
    public StreamingProfile setVideoAdaptiveBitrateRange(int minBitrate, int maxBitrate) { return this; }
    public StreamingProfile setPictureStreamingResourceId(int resId) { return this; }

    public StreamingProfile setPublishUrl(String url) {
        mPublishUrl = url;
        return this;
    }

    public String getPublishUrl() {
        return mPublishUrl;
    }
}
