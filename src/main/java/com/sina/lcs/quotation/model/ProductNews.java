package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * Field names match the JSON keys directly; Oid is a long and reads as 0 when absent.
 */
public class ProductNews implements Serializable {
    /**
     * Symbol: 证券代码（无市场标识）,
     * Title:简短标题,
     * Intro: 导读,
     * Author: 创建作者,
     * Mediasource: 原创媒体,
     * Medianame: 原创媒体简称,
     * Keywords: 关键字,
     * Url: 移动wap地址,
     * SinaUrl: 网站地址,
     * Updatetime:更新时间,
     * Content:文章内容,
     * Stitle : 标题,
     * Summary : 摘要信息,
     * Wapsummary :WAP摘要信息,
     * Wapurl: WAP地址
     */

    public long Oid;
    public String Symbol;
    public String Stitle;
    public String Title;
    public String Intro;
    public String Summary;
    public String Wapsummary;
    public String Wapurl;
    public String Author;
    public String Medianame;
    public String Mediasource;
    public String Url;
    public String SinaUrl;
    public String Updatetime;
    public String Keywords;
    public String Content;
}
