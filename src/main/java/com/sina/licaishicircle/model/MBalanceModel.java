/*
 * Serializable model of three int balance values read from JSON.
 */
package com.sina.licaishicircle.model;

public class MBalanceModel extends MBaseModel {

    public int balance;
    public int balance_max;

    public int balance_ios;
}
