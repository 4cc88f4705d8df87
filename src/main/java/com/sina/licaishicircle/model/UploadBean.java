package com.sina.licaishicircle.model;

/**
 * 描述 上传或五牛的反馈模型
 */
public class UploadBean {
    /**
     * Fields are public and capitalised so Gson maps the keys "Code", "Data" and "Message"
     * directly.
     */
    public int Code;
    /**
     * 上传视频后获取的实例信息
     * 上传文件后返回的id信息
     */
    public String Data;
    public String Message;
}
