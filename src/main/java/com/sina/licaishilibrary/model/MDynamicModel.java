/*
 * Holds one feed entry: text content, a single image URL, a list of image URL objects, a voice
 * URL, a time string, and access flags with a linked service id and VIP link. Every field is
 * private and has a plain getter and setter, and the nested mImageUrl type wraps one URL string.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 动态
 */
public class MDynamicModel implements Serializable {

    private String id;
    private String content;//内容
    private String p_uid;
    private String imgurl;//图片地址
    private String radio_url;//语音地址
    private String sys_time;//时间

    private String service_id;//专栏id
    private String vip_url;//vip跳转链接

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    /**
     * Both flags are ints, so they read as 0 until set; a record that was never filled therefore
     * looks like one without permission and without VIP.
     */
    private int has_permission;//有无权限查看（没有则跳转）
    private int is_vip;//是否VIP

    public int getHas_permission() {
        return has_permission;
    }

    public void setHas_permission(int has_permission) {
        this.has_permission = has_permission;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Independent of the single imgurl string; the getter returns the stored list itself, so
     * changes made through it show up in this model.
     */
    private List<mImageUrl> imgurls;

    public List<mImageUrl> getImgurls() {
        return imgurls;
    }

    public void setImgurls(List<mImageUrl> imgurls) {
        this.imgurls = imgurls;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getRadio_url() {
        return radio_url;
    }

    public void setRadio_url(String radio_url) {
        this.radio_url = radio_url;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }


    /**
     * A non-static inner class: every instance holds a hidden reference to an enclosing
     * MDynamicModel, so it can only be created through an existing one (outer.new mImageUrl()),
     * and serializing it also writes that enclosing object.
     */
    public class mImageUrl implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
