/*
 * Holds one mutable number cell; when it is never set it stays 0, the int default.
 */
package com.sina.licaishiadmin.model;

/**
 * 统计页的一项数据（StatisticResponse.user_data 的一格）：近7日的一个数目
 */
public class StatisticModel {
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
