/*
 * Parses a response whose useful part sits under a result key, keeping that object, the raw text,
 * and the code and message from result.status. A status code of 0 is changed to
 * SinaHttpResponse.Success, so callers test for 200. A JSON syntax error sets the code to
 * NetError.
 */
package com.sina.licaishi_library.stock.model;

import com.sina.licaishi_library.stock.http.SinaHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser {
    /**
     * -1 marks a code that no status object has set.
     */
    protected final int DefaultCode = -1;
    public static final int OK = 0;

    private String msg = null;
    private int code = DefaultCode;

    private String json = null;
    private JSONObject jsonObj = null;

    public BaseParser() {

    }

    public BaseParser(String jsonValue) {
        init(jsonValue);
    }

    public BaseParser(int statusCode) {
        this.code = statusCode;
    }

    public void init(String jsonValue) {
        try {
            if (jsonValue != null) {
                JSONObject res = new JSONObject(jsonValue);

                // Without a result object nothing is stored: the code keeps its earlier value, and
                // json and jsonObj stay null.
                JSONObject r = res.optJSONObject("result");

                if (r != null) {
                    setJsonObj(r);
                    setJson(jsonValue);
                    setResultStatus(r.optJSONObject("status"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.setCode(SinaHttpResponse.NetError);
        } catch (OutOfMemoryError e) {
            // An out-of-memory error while parsing is swallowed after a garbage collection
            // request, and whatever fields were already set stay as they are.
            System.gc();
        }
    }

    public void setResultStatus(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A status with no code gives -1, and a missing msg gives an empty string. For example
            // {"code":0,"msg":"ok"} ends as code 200 with msg ok.
            this.setCode(jsonObject.optInt("code", DefaultCode));
            this.setMsg(jsonObject.optString("msg"));

            if (code == 0) {
                code = SinaHttpResponse.Success;
            }
        }
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }
}
