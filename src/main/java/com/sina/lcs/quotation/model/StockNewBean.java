/*
 * Holds a list of DatasBean items, each a set of string fields read and written through plain
 * accessors.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * datas is null until set; DatasBean implements Serializable, so a non-empty list can take part in
 * Java serialization.
 */
public class StockNewBean implements Serializable {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        /**
         * Capitalised field names such as Author and Symbol sit beside the lower-case content and
         * id. The accessors hide the difference, but any mapping by field name sees the names
         * exactly as written.
         */
        private String Author;
        private String Symbol;
        private String Title;
        /**
         * UpdateTime is kept as text, and nothing in this class parses it.
         */
        private String UpdateTime;
        private String Url;
        private String content;  //此时为简介
        /**
         * id is a string, so ids compare as text. DatasBean does not override equals, so two beans
         * with the same id are still different objects.
         */
        private String id;

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSymbol() {
            return Symbol;
        }

        public void setSymbol(String symbol) {
            Symbol = symbol;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
