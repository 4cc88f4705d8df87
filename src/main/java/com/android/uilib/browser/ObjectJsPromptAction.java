/*
 * Base for prompt handlers whose param is a JSON object; the array overload does nothing.
 */
package com.android.uilib.browser;

import org.json.JSONArray;

/**
 * 参数为JSONObject类型的json的动作，JSONArray类型的回调为空实现
 */
public abstract class ObjectJsPromptAction extends JsPromptAction {

    @Override
    public void action(JSONArray j, int token) {

    }

}
