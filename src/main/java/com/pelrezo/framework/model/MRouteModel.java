/*
 * Carries routing parameters, all held as strings, that can move through Java serialization or
 * through an Android Parcel. The Parcel constructor and writeToParcel handle the same fourteen
 * fields in the same order. Parcel strings are read by position, so adding, removing or reordering
 * a field on one side only would shift every later value into the wrong field. CREATOR is the hook
 * the Android framework calls to rebuild an instance from a Parcel, and it goes through the
 * protected constructor.
 */
package com.pelrezo.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MRouteModel implements Serializable, Parcelable {

    /**
     * Required by the Parcelable contract. newArray only allocates an array of nulls, and
     * createFromParcel gives the way to unparcel from outside the class and its subclasses.
     */
    public static final Creator<MRouteModel> CREATOR = new Creator<MRouteModel>() {
        @Override
        public MRouteModel createFromParcel(Parcel in) {
            return new MRouteModel(in);
        }

        @Override
        public MRouteModel[] newArray(int size) {
            return new MRouteModel[size];
        }
    };
    private String type;
    private String area_code;
    private String relation_id;
    private String url;
    private String isTransparentNavigationBar;
    private String group_type;
    private String group_id;
    private String planner_id;
    private String channel;
    /**
     * This initializer runs before the Parcel constructor body, which then replaces it with the
     * parcelled value, possibly null. So the "1" default only survives in paths that skip that
     * assignment.
     */
    private String button_color = "1";
    private String show_gift_keyboard; //直播页是否显示礼物键盘
    private String path;//直播装修页面跳转直播路径
    private String activeOrder;//校验参数字段
    private String customJsonString;

    /**
     * Reads in exactly the order writeToParcel writes. If a null was written for a field,
     * readString gives back null, so nulls survive the round trip.
     */
    protected MRouteModel(Parcel in) {
        type = in.readString();
        area_code = in.readString();
        relation_id = in.readString();
        url = in.readString();
        isTransparentNavigationBar = in.readString();
        group_type = in.readString();
        group_id = in.readString();
        planner_id = in.readString();
        channel = in.readString();
        button_color = in.readString();
        show_gift_keyboard = in.readString();
        path = in.readString();
        activeOrder = in.readString();
        customJsonString = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsTransparentNavigationBar() {
        return isTransparentNavigationBar;
    }

    public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
        this.isTransparentNavigationBar = isTransparentNavigationBar;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getButton_color() {
        return button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public String getShow_gift_keyboard() {
        return show_gift_keyboard;
    }

    public void setShow_gift_keyboard(String show_gift_keyboard) {
        this.show_gift_keyboard = show_gift_keyboard;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getActiveOrder() {
        return activeOrder;
    }

    public void setActiveOrder(String activeOrder) {
        this.activeOrder = activeOrder;
    }

    public String getCustomJsonString() {
        return customJsonString;
    }

    public void setCustomJsonString(String customJsonString) {
        this.customJsonString = customJsonString;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no special content flags are
        // reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored. Each field is written as a nullable string, and this
        // order is the layout the Parcel constructor depends on.
        dest.writeString(type);
        dest.writeString(area_code);
        dest.writeString(relation_id);
        dest.writeString(url);
        dest.writeString(isTransparentNavigationBar);
        dest.writeString(group_type);
        dest.writeString(group_id);
        dest.writeString(planner_id);
        dest.writeString(channel);
        dest.writeString(button_color);
        dest.writeString(show_gift_keyboard);
        dest.writeString(path);
        dest.writeString(activeOrder);
        dest.writeString(customJsonString);
    }
}
