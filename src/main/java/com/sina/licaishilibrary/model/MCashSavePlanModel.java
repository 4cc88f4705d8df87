/*
 * Holds one savings plan as public fields with no accessors, with progress and target kept as
 * floats.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MCashSavePlanModel implements Serializable {

    public String saved_money;
    /**
     * 名称
     */
    public String name;
    /**
     * 进度
     */
    public float progress;
    /**
     * 目标
     */
    public float target;
    /**
     * 计划id
     */
    public String dream_id;
}
