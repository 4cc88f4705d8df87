/*
 * Contract for prompt handlers: the event key picks the handler, and one of the two action
 * overloads receives the message's param and token.
 */
package com.android.uilib.browser;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IJsPromptActionInter {

    void action(JSONArray j, int token);

    void action(JSONObject j, int token);

    IJsPromptActionInter setEventKey(String key);

    String getEventKey();


}
