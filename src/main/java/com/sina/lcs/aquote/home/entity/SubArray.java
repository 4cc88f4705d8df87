/*
 * Holds one string in the field SubAry and serializes itself with Gson through the NBS
 * instrumentation wrapper, so the JSON key is the field name SubAry.
 */
package com.sina.lcs.aquote.home.entity;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class SubArray implements Jsonable {

    public String SubAry;

    public String getSubAry() {
        return SubAry;
    }

    public void setSubAry(String subAry) {
        SubAry = subAry;
    }

    @Override
    public String toJson() {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, this);
    }
}
