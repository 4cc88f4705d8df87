/*
 * Holds the data behind one screen in private fields with plain accessors. Three area lists come
 * first: areas 3 and 4 hold TalkTopModel entries and area 7 holds TalkTopicModel entries. Two
 * VMTalkModel comment sets follow, one hot and one latest, then a list of MTradeTimeBaseModel
 * trading times. Nothing here links the fields to each other, so each one may be null on its own.
 */
package com.sina.licaishiadmin.model;

import com.sina.licaishilibrary.model.MTradeTimeBaseModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.TalkTopicModel;
import com.sina.licaishilibrary.model.VMTalkModel;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 点评管理首页模型
 */
public class VMTalkHomePageModel implements Serializable {
    /**
     * With UID 1L fixed, old serialized copies still load after compatible field changes;
     * incompatible changes need a new value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The area lists are told apart only by the number in their names, so any name-based mapping
     * must keep these exact names.
     */
    private List<TalkTopModel> area_code_3;
    private List<TalkTopModel> area_code_4;
    private List<TalkTopicModel> area_code_7;

    /**
     * Serializing this object also needs VMTalkModel, the area entry types and MTradeTimeBaseModel
     * to be serializable, or it fails with NotSerializableException.
     */
    private VMTalkModel hot_comments;
    private VMTalkModel lasted_comments;

    private List<MTradeTimeBaseModel> trade_time;

    public List<TalkTopModel> getArea_code_3() {
        return area_code_3;
    }

    public void setArea_code_3(List<TalkTopModel> area_code_3) {
        this.area_code_3 = area_code_3;
    }

    public List<TalkTopModel> getArea_code_4() {
        return area_code_4;
    }

    public void setArea_code_4(List<TalkTopModel> area_code_4) {
        this.area_code_4 = area_code_4;
    }

    public List<TalkTopicModel> getArea_code_7() {
        return area_code_7;
    }

    public void setArea_code_7(List<TalkTopicModel> area_code_7) {
        this.area_code_7 = area_code_7;
    }

    public VMTalkModel getHot_comments() {
        return hot_comments;
    }

    public void setHot_comments(VMTalkModel hot_comments) {
        this.hot_comments = hot_comments;
    }

    public VMTalkModel getLasted_comments() {
        return lasted_comments;
    }

    public void setLasted_comments(VMTalkModel lasted_comments) {
        this.lasted_comments = lasted_comments;
    }

    public List<MTradeTimeBaseModel> getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(List<MTradeTimeBaseModel> trade_time) {
        this.trade_time = trade_time;
    }
}
