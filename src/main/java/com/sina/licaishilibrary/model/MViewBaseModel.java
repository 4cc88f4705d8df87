/*
 * Shared viewpoint bean whose public fields may be set directly, with getters and setters for many
 * of them. Identity rests on v_id alone, because equals and hashCode both use it. Two instances
 * with the same v_id therefore count as the same element in sets and maps, and two with a null
 * v_id are equal.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 观点基本信息：观点列表、草稿箱与推送里共用的字段，详情 MViewModel 在此之上扩展。
 * type: "61" 图文, "62" 音频, "63" 视频; publish_status: "0" 已发布, "1" 自动发布, "2" 待发布;
 * status 为本地上传状态（0 正常, 2 上传失败, 3 审核中）。两条观点以 v_id 判定为同一条。
 */
public class MViewBaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id and v_id are separate fields, and equality looks only at v_id.
     */
    public String id;
    public String v_id;
    public String title;
    public String p_uid;
    public String pkg_id;
    public String summary;
    public String image;
    public String cover_images;
    /**
     * ind_id, comment_num, status and share_wb are ints, while the other counters and prices are
     * strings.
     */
    public int ind_id;
    public String quote_id;
    public String quote_title;
    /**
     * tags and media_data are typed Object, so their shape depends on what the parser produces.
     * Callers must check the type before using them.
     */
    public Object tags;
    public String praise_num;
    public String against_num;
    public String sub_num;
    public String collect_num;
    public int comment_num;
    public String view_num;
    public String p_time;
    public String subscription_price;
    public String price;
    public String c_time;
    public String pkg_name;
    public int status;
    public String publish_status;
    public String source;
    public String type;
    public String view_media_type;
    public int upload_progress;
    public boolean isUpLoading;
    public String media_url;
    public String media_image;
    public Object media_data;
    public String content;
    public String content_pay;
    public int share_wb;

    public String getId() {
        return id;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedia_image() {
        return media_image;
    }

    public void setMedia_image(String media_image) {
        this.media_image = media_image;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getC_time() {
        return c_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getContent() {
        return content;
    }

    public String getContent_pay() {
        return content_pay;
    }

    public int getShare_wb() {
        return share_wb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts any subclass, so a subclass instance with the same v_id equals a base
        // instance.
        if (!(o instanceof MViewBaseModel)) {
            return false;
        }
        String other = ((MViewBaseModel) o).v_id;
        // This comparison is null-safe: two null v_ids are equal, while a null and a non-null v_id
        // are not.
        return v_id != null ? v_id.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // This must stay in step with equals: it hashes only v_id, giving 0 for null. Changing
        // v_id through setV_id while the object is a key in a HashSet or HashMap leaves it in the
        // wrong bucket.
        return v_id != null ? v_id.hashCode() : 0;
    }
}
