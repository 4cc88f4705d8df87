/*
 * Defines the action built by BaseActionBuilder, handing a type string and that builder to Action.
 */
package com.sina.licaishiadmin.flux.action;

import com.sina.licaishiadmin.flux.action.base.Action;
import com.sina.licaishiadmin.flux.action.base.BaseActionBuilder;

public class BaseAction extends Action<BaseActionBuilder> {
    /**
     * Type string for a refresh action.
     */
    public static final String TYPE_REFRESH = "type_refresh";

    public BaseAction(String type, BaseActionBuilder baseActionBuilder) {
        super(type, baseActionBuilder);
    }
}
