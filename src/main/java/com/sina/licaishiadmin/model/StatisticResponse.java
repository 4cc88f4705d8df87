/*
 * Holds statistics for display: an update date string, its color string, and a two-dimensional
 * StatisticModel array of user data, each behind a getter and setter.
 */
package com.sina.licaishiadmin.model;

public class StatisticResponse {
    private String update_date_string;
    private String update_date_string_color;
    /**
     * Java arrays allow rows of different lengths and null rows; the getter returns this array
     * itself without copying, so a caller's edits show here.
     */
    private StatisticModel[][] user_data; //双维数组 列是每个页面，行是日，月的数目

    public String getUpdate_date_string_color() {
        return update_date_string_color;
    }

    public void setUpdate_date_string_color(String update_date_string_color) {
        this.update_date_string_color = update_date_string_color;
    }

    public String getUpdate_date_string() {
        return update_date_string;
    }

    public void setUpdate_date_string(String update_date_string) {
        this.update_date_string = update_date_string;
    }

    public StatisticModel[][] getUser_data() {
        return user_data;
    }

    public void setUser_data(StatisticModel[][] user_data) {
        this.user_data = user_data;
    }
}
