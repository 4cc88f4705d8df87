/*
 * Holds a viewpoint draft: title, public and private viewpoint text, fee, share flags, video and
 * audio names and urls, file size, image url, package id, title, price and month limit, and an
 * upload-in-progress flag. The fields are public, and all but isUpLoading also have a getter and
 * setter. Equality and hashing use v_id alone, so two drafts with the same v_id count as one in
 * sets and map keys even when every other field differs. A draft whose v_id was never set stays at
 * 0 and matches any other such draft.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

public class MViewDraftModel implements Serializable{

    /**
     * An explicit serial version keeps serialized drafts readable after compatible changes.
     */
    private static final long serialVersionUID = -1224016122045054437L;

    /**
     * "ind_type": 4,
     * "v_id": 1,
     * "title": "title",
     * "public_viewpoint": "public_viewpoint",
     * "private_viewpoint": "private_viewpoint",  可空
     * "viewpoint_fee": "10.00",
     * "share": 1,  分享可见：0勾关闭，1勾打开
     * "shareCircle": 1,
     * "video_url": "video_url",
     * "audio_url": "audio_url"
     * "type":  1.交易观点、2.视频观点、3.语音观点
     * "audio_name": "audio_name"
     * "video_name": "video_name"
     * "file_size": 文件大小
     * "img_url": 文件url 分享用的
     *   "pkg_id": "pkg_id",
     *   "pkg_title": "pkg_title",
     *   "pkg_price": "10.00",
     */
    public boolean isUpLoading;
    public String img_url;
    public String file_size;
    public String pkg_id;
    public String pkg_title;
    public String pkg_price;
    /**
     * The identity of the draft: equals and hashCode read only this field.
     */
    public long  v_id;
    public int ind_type;
    public String title;
    // private_viewpoint 私密观点

    public String public_viewpoint;
    public String private_viewpoint;

    /**
     * Held as text such as "10.00"; it is never parsed here.
     */
    public String viewpoint_fee;
    public int share;
    public int shareCircle;
    public String video_url;
    public String video_name;
    public String audio_name;
    public String audio_url;
    public int type;
    /**
     * Absent from the sample keys, so it defaults to 0 when never set.
     */
    public int pkg_limit_month;

    public int getShareCircle() {
        return shareCircle;
    }

    public void setShareCircle(int shareCircle) {
        this.shareCircle = shareCircle;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getPkg_title() {
        return pkg_title;
    }

    public void setPkg_title(String pkg_title) {
        this.pkg_title = pkg_title;
    }

    public String getPkg_price() {
        return pkg_price;
    }

    public void setPkg_price(String pkg_price) {
        this.pkg_price = pkg_price;
    }

    public long getV_id() {
        return v_id;
    }

    /**
     * Changing v_id changes this draft's equality and hash, so a draft already in a HashSet or
     * used as a HashMap key should not get a new v_id while it is stored there.
     */
    public void setV_id(long v_id) {
        this.v_id = v_id;
    }

    public int getInd_type() {
        return ind_type;
    }

    public void setInd_type(int ind_type) {
        this.ind_type = ind_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublic_viewpoint() {
        return public_viewpoint;
    }

    public void setPublic_viewpoint(String public_viewpoint) {
        this.public_viewpoint = public_viewpoint;
    }

    public String getPrivate_viewpoint() {
        return private_viewpoint;
    }

    public void setPrivate_viewpoint(String private_viewpoint) {
        this.private_viewpoint = private_viewpoint;
    }

    public String getViewpoint_fee() {
        return viewpoint_fee;
    }

    public void setViewpoint_fee(String viewpoint_fee) {
        this.viewpoint_fee = viewpoint_fee;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPkg_limit_month() {
        return pkg_limit_month;
    }

    public void setPkg_limit_month(int pkg_limit_month) {
        this.pkg_limit_month = pkg_limit_month;
    }

    /**
     * Compares the classes with getClass, so an instance of a subclass never equals a plain
     * MViewDraftModel, even with the same v_id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MViewDraftModel that = (MViewDraftModel) o;
        // Example: drafts with v_id 7 and titles "a" and "b" are equal here.
        return v_id == that.v_id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit v_id into 32 bits by XORing its high half into its low half; for v_id 5
        // the high half is 0, so the hash is 5. Equal v_id values always give equal hashes, as
        // equals requires.
        return (int) (v_id ^ (v_id >>> 32));
    }
}
