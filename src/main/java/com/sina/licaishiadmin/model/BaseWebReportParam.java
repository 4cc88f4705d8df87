/*
 * Carries one web report event as public fields: an event type string, an EvtModel of element
 * parameters and an element content string.
 */
package com.sina.licaishiadmin.model;

import com.pelredex.EvtModel;

public class BaseWebReportParam {


    /**
     * eventType : pgview
     * element_parameter : {"locjson":"{\"plnid\":...,\"pid\":...,\"pl\":...}"}
     */

    public String eventType;
    public EvtModel element_parameter;
    public String element_content;


}
