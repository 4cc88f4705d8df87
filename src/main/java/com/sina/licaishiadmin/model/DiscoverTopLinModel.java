package com.sina.licaishiadmin.model;

/**
 * 快讯（newsflash）
 */
public class DiscoverTopLinModel {

    /**
     * 一条快讯
     */
    public static class DataBean {
    }
}
