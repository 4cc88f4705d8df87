/*
 * Holds the price-adjustment mode and the indicator type passed in from outside; both start as
 * their unknown constants.
 */
package cn.com.galvevio.widget.data;

/** 从外部传进什么样的参数 */
public class KLineParams {
	public static enum RehabilitationType {
		EBeforeRehabilitation,
		ENoRehabilitation,
		EAfterRehabilitation,
		EUnknownRehabilitationType

	};

	public static enum ParamsType {
		EVolume, EMACD, EKDJ, EBOLL, EPSY, EOBV, ERSI, EWVAD, ECCI, EUnknownParamsType
	};

	public RehabilitationType rehabilitationType = RehabilitationType.EUnknownRehabilitationType;
	public ParamsType paramsType = ParamsType.EUnknownParamsType;

}
