/*
 * Wrapper around a list of newsflash items, set only through the constructor. Each DataBean
 * carries the fields that arrive with the item. It also carries type, condata and isone, which
 * have setters so the list can insert day dividers and group items from the same day.
 */
package com.sina.licaishiadmin.model;

import com.sina.lcs.aquote.bean.MAccountData;

import java.util.List;

/**
 * 快讯（newsflash）
 */
public class DiscoverTopLinModel {

    /**
     * May be null; getData returns it unchanged.
     */
    private List<DataBean> data;

    public DiscoverTopLinModel(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条快讯
     */
    public static class DataBean {
        /**
         * id, created_time and original_pic have getters only, while content also has a setter.
         */
        private String id;
        private String content;
        private String created_time;
        private String original_pic;
        /** "1" a newsflash, "0" a date divider the list inserts itself. */
        private String type;
        /** The day (with week day) the item falls on, as the list shows it. */
        private String condata;
        /** 1 when the item is on the same day as the one before it. */
        private int isone;
        /** Stocks the newsflash is about, and their quotes once queried. */
        public List<SymbolsModel> symbols;
        /**
         * Like symbols, this is a public field with no accessors, read and written directly.
         */
        public List<MAccountData.HoldInfoBean> hold;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getOriginal_pic() {
            return original_pic;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCondata(String condata) {
            this.condata = condata;
        }

        public int getIsone() {
            return isone;
        }

        public void setIsone(int isone) {
            this.isone = isone;
        }
    }
}
