/*
 * Aggregates the sections of one page: a VMTalkModel, the caodian, best_view and up_down models,
 * the video info, and lists of MViewModel and MAskModel items. Each section is private with a
 * plain getter and setter, and any of them may be null until set, so consumers must check each
 * one. Serializing this object needs every non-null nested object, list elements included, to be
 * serializable; otherwise the write fails with NotSerializableException.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMTradeTimeAPageModel implements Serializable {
    private static final long serialVersionUID = 13213170895L;
    private VMTalkModel bala;
    private VMLCSLiveCaoDianModel caodian;
    private VMLCSLiveBestViewModel best_view;
    private VMLCSLiveUpDownModel up_down;
    /**
     * Typed as the base video info class, so it can also hold a VMLCSLiveVideoMainInfoModel.
     * Callers must cast to reach the subclass fields.
     */
    private VMLCSLiveVideoInfoModel video_info;
    private List<MViewModel> last_view;
    private List<MAskModel> last_ask;

    public VMLCSLiveVideoInfoModel getVideo_info() {
        return video_info;
    }

    public void setVideo_info(VMLCSLiveVideoInfoModel video_info) {
        this.video_info = video_info;
    }

    public VMLCSLiveBestViewModel getBest_view() {
        return best_view;
    }

    public void setBest_view(VMLCSLiveBestViewModel best_view) {
        this.best_view = best_view;
    }

    public VMTalkModel getBala() {
        return bala;
    }

    public void setBala(VMTalkModel bala) {
        this.bala = bala;
    }

    public VMLCSLiveCaoDianModel getCaodian() {
        return caodian;
    }

    public void setCaodian(VMLCSLiveCaoDianModel caodian) {
        this.caodian = caodian;
    }

    public VMLCSLiveUpDownModel getUp_down() {
        return up_down;
    }

    public void setUp_down(VMLCSLiveUpDownModel up_down) {
        this.up_down = up_down;
    }

    public List<MViewModel> getLast_view() {
        return last_view;
    }

    public void setLast_view(List<MViewModel> last_view) {
        this.last_view = last_view;
    }

    public List<MAskModel> getLast_ask() {
        return last_ask;
    }

    public void setLast_ask(List<MAskModel> last_ask) {
        this.last_ask = last_ask;
    }

}
