/*
 * route stays a raw fastjson object, not a typed class; title has no getter and is read from the
 * field.
 */
package com.sina.lcs.quotation.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Floating advert / banner of the quote home: picture, title and the route (a JSON object the
 * navigator's banner click understands).
 */
public class FloatAdvBean {

    public String img;
    public String title;
    public JSONObject route;

    public String getImg() {
        return img;
    }

    public JSONObject getRoute() {
        return route;
    }
}
