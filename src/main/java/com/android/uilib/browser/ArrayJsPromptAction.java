/*
 * Base for prompt handlers whose param is a JSON array; the object overload does nothing.
 */
package com.android.uilib.browser;

import org.json.JSONObject;

/**
 * 参数为JSONArray类型的json的动作，JSONObject类型的回调为空实现
 */
 public  abstract  class  ArrayJsPromptAction extends JsPromptAction {
        @Override
        public  void action(JSONObject j, int token) {

        }
    }
