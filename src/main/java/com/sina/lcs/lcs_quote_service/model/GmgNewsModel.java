/*
 * Serializable news item with titles, links, media, a numeric id and a creation time as both
 * string and long.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class GmgNewsModel implements Serializable {
    public String title;
    public String url;
    public String waptitle;
    public String wapurl;
    public String ctime_str;
    public long ctime;
    public int news_id;
    public String media;

}
