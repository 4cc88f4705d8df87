/*
 * Holds a parsed OCR answer: items lists the recognised lines and ItemsBean carries one line's
 * text; both classes offer getters only.
 */
package com.android.uilib.Matisse.Youtu;

import java.util.List;

/**
 * Answer of the Youtu general OCR service: the recognised text lines.
 */
public class YoutuModel {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One recognised text line.
     */
    public static class ItemsBean {
        private String itemstring;

        public String getItemstring() {
            return itemstring;
        }
    }
}
