/*
 * Getter-only holder filled by JSON parsing; data stays null if the reply lacks it, so check it
 * before calling getWeixin.
 */
package com.sina.lcs.quotation.model;

/**
 * Reply of the WeChat-id query: data.weixin is the id to copy.
 */
public class H5WxCodeModule {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String weixin;

        public String getWeixin() {
            return weixin;
        }
    }
}
