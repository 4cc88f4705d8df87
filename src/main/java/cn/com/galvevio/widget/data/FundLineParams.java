/*
 * Holds the period selected for a fund line chart, starting as unknown.
 */
package cn.com.galvevio.widget.data;

public class FundLineParams {
	public PeriodType paramsType = PeriodType.EUnknownPeriodType;
	public enum PeriodType {
		EOneMth,
		EThrMth,
		EOneYear,
		EThrYear,
		EThisYear,
		EAll,
		EUnknownPeriodType
	}
}
