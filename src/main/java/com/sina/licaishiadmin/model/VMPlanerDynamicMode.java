/*
 * Defines a Serializable type that has only its serialVersionUID, so its instances carry no data.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * Description : 计划动态模型 (planDetail type 8 "plan_dynamic", planTransaction).
 * No caller reads any of its fields yet.
 */
public class VMPlanerDynamicMode implements Serializable {

    private static final long serialVersionUID = 1L;
}
