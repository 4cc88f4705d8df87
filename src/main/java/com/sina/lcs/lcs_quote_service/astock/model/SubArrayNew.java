/*
 * Holds one SubAry object with three string lists, and toJson turns it into JSON. Gson uses the
 * private field names as keys, giving output shaped like
 * {"SubAry":{"hk":[...],"cn":[...],"us":[...]}}. The getters and setters only read and replace the
 * list references.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class SubArrayNew implements Jsonable {
    private SubAryBean SubAry;

    public SubAryBean getSubAry() {
        return SubAry;
    }

    public void setSubAry(SubAryBean SubAry) {
        this.SubAry = SubAry;
    }
    public static class SubAryBean {

        private List<String> hk;
        private List<String> cn;
        private List<String> us;


        public List<String> getHk() {
            return hk;
        }

        public void setHk(List<String> hk) {
            this.hk = hk;
        }

        public List<String> getCn() {
            return cn;
        }

        public void setCn(List<String> cn) {
            this.cn = cn;
        }

        public List<String> getUs() {
            return us;
        }

        public void setUs(List<String> us) {
            this.us = us;
        }
    }

    @Override
    public String toJson() {
        // Each call builds a default Gson. The instanceof test is always true for that new
        // instance, so the work goes to NBSGsonInstrumentation.toJson.
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
    }
}
