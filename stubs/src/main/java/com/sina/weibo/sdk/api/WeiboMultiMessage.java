// Stand-in for the Weibo share SDK (com.sina.weibo.sdk): text, page and image of one share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
