/*
 * Holds the result of one live play lookup, filled by VDVMSLiveVideoParser.parseJson and handed to
 * onComplete. Fields are package-private, so classes in this package can reach them without the
 * accessors.
 */
package com.sina.sinavideo.sdk.utils.live;

import com.sina.sinavideo.sdk.utils.VDResolutionData;

public class VMSLiveVideoInfo {
    /**
     * Starts as a new instance, so getDefinitionInfo is non-null until setDefinitionInfo replaces
     * it; the setter also accepts null.
     */
    VDResolutionData mResolutionData = new VDResolutionData();

    String videoID;
    String transcodeSystem;
    /**
     * Set by the parser to the address of the first lps stream, the stream to open first.
     */
    String defaultJumpUrl;
    /**
     * Set to that stream's whole definition string, such as "sd,hd", not a single level.
     */
    String defaultDefKey;

    String scene_id;
    String serverTime;
    String codec;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String vid) {
        this.videoID = vid;
    }

    public String getTranscodeSystem() {
        return transcodeSystem;
    }

    public void setTranscodeSystem(String transcodesystem) {
        this.transcodeSystem = transcodesystem;
    }

    public VDResolutionData getDefinitionInfo() {
        return mResolutionData;
    }

    public void setDefinitionInfo(VDResolutionData mResolutionData) {
        this.mResolutionData = mResolutionData;
    }

    public void setDefaultJumpUrl(String defaultJumpUrl) {
        this.defaultJumpUrl = defaultJumpUrl;
    }

    public String getDefaultJumpUrl() {
        return defaultJumpUrl;
    }

    public String getDefaultDefKey() {
        return defaultDefKey;
    }

    public void setDefaultDefKey(String defaultDefKey) {
        this.defaultDefKey = defaultDefKey;
    }
}
