package com.sina.licaishi_library.stock.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果
 * 异常信息的code大于等于1000
 */
public class SinaHttpResponse {
    /**
     * Starts at Default (0), which is neither Success nor any error code.
     */
    private int code = SinaHttpResponse.Default;//状态码
    private String json;//返回的json数据

    // 重新请求的标识
    public static int ReGet = 9;

    // 异常信息
    public static int Failed = 1001;//请求失败
    /**
     * Codes of 1000 and above mean a local or transport failure, not a server answer.
     */
    public static int NetError = 1002;//网络异常
    public static int NoNetWork = 1003;//无网络连接
    public static int ParamsError = 1004;
    public static int NoLoginSina = 1005;
    public static int NoDefaultGroup = 1006;//没有默认组
    public static int SynSuccess = 1008;
    public static int ServiceError = 1009;
    public static int Default = 0;
    public static int NoURLNews = 12;

    //状态码错误
	public static int AuthoFailed = 403;//authorization failed
    /**
     * BaseParser maps a server status code of 0 to this value.
     */
    public static int Success = 200;//请求成功

    /**
     * The token codes below are server error codes passed through unchanged.
     */
    public static int Token_used = 21314;//The token is required to confirm prompt operation and token is used

    public static int Token_invalid_grant = 21325;//Token signature is incorrect, the device has been forced to exit.

    public static int Error_3 = 3;//Visitor identity and requesting parameters do not match and is predefined visitor identity.
    public static int Token_expired = 20315; //token has expired.
    public static int Token_revoked = 20316; //token has been revoked
    public static int Token_rejected = 20317; //the token has been rejected

    public static int HadDelete = 11; //已经删除过了

    public SinaHttpResponse() {

    }

    public SinaHttpResponse(int code) {
        init(code, null);
    }

    public SinaHttpResponse(int code, String json) {
        init(code, json);
    }

    private void init(int code, String json) {
        this.code = code;
        this.json = json;
    }

    public void setStatusCode(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    /**
     * Returns null for a null or empty body and for text that is not a JSON object, so callers
     * must check the result.
     */
    public JSONObject getJSONObject() {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                return jo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
