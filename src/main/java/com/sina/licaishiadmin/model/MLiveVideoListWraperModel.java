/*
 * Pairs a live video configuration with a paged list of MLiveVideoModel items, each reachable
 * through a getter and setter. The list sits inside a PageDataWrapper rather than a bare List.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MLiveVideoConfigModel;
import com.pelrezo.framework.network.PageDataWrapper;

import java.util.List;

public class MLiveVideoListWraperModel {

    private MLiveVideoConfigModel config;
    private PageDataWrapper<List<MLiveVideoModel>> livelist;

    public MLiveVideoConfigModel getConfig() {
        return config;
    }

    public void setConfig(MLiveVideoConfigModel config) {
        this.config = config;
    }

    public PageDataWrapper<List<MLiveVideoModel>> getLivelist() {
        return livelist;
    }

    public void setLivelist(PageDataWrapper<List<MLiveVideoModel>> livelist) {
        this.livelist = livelist;
    }
}
