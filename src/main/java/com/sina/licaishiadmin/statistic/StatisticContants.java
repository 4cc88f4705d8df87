/*
 * Declares three public fixed string constants for the statistic package.
 */
package com.sina.licaishiadmin.statistic;

public class StatisticContants {
	
	public final static String sFromId = "8311695012";
	public final static String VM = "wm=c116";
	public final static String sChannelWM = "1160_0007";
	
}
