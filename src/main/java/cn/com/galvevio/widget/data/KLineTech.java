/*
 * Holds one bar's values for eight chart indicators and answers three queries keyed by
 * KLineParams.ParamsType: the value range of that indicator's lines, one line's value by index,
 * and a labelled display string. The type picks the indicator and an index from 0 to 2 picks the
 * line; a type or index with no matching case leaves the output at its default. Values start at
 * zero and are written by callers through the public fields.
 */
package cn.com.galvevio.widget.data;

import cn.com.galvevio.widget.KLine;

public class KLineTech {

	/**
	 * Each row groups the lines of one indicator; all stay zero until a caller assigns them.
	 */
	public float dif = 0.0f, dea = 0.0f, macd = 0.0f;
	public float k = 0.0f, d = 0.0f, j = 0.0f;
	public float boll = 0.0f, upper = 0.0f, lower = 0.0f;
	public float psy = 0.0f, psyma = 0.0f;
	public float obv = 0.0f, obvma = 0.0f;
	public float rsi1 = 0.0f, rsi2 = 0.0f, rsi3 = 0.0f;
	public float wvad = 0.0f, wvadma = 0.0f;
	public float cci = 0.0f;

	public KLineTech() {
	}

	/**
	 * Writes the smallest and largest of the chosen indicator's lines into paramslimit, replacing
	 * both bounds; an unlisted type leaves paramslimit unchanged. For example dif 2, dea 3, macd
	 * -1 first gives _max 3, _min 2, then macd lowers _min to -1.
	 */
	public void getBundle(KLineParams.ParamsType type, KLineTechParams.ParamsLimit paramslimit) {
		switch (type) {
		default:
			break;

		case EMACD:
			paramslimit._max = dif;
			paramslimit._min = dea;
			// Orders the first pair, then widens the bounds below to take in macd.
			if (dif < dea) {
				paramslimit._max = dea;
				paramslimit._min = dif;
			}
			if (paramslimit._min > macd) {
				paramslimit._min = macd;
			}
			if (paramslimit._max < macd) {
				paramslimit._max = macd;
			}
			break;

		case EKDJ:
			if (d > j) {
				paramslimit._max = d;
				paramslimit._min = j;
			} else {
				paramslimit._max = j;
				paramslimit._min = d;
			}
			break;

		case EBOLL:
			// The two bands are taken as given, without comparing them to each other or to boll.
			paramslimit._max = upper;
			paramslimit._min = lower;
			break;

		case EPSY:
			if (psy > psyma) {
				paramslimit._max = psy;
				paramslimit._min = psyma;
			} else {
				paramslimit._max = psyma;
				paramslimit._min = psy;
			}
			break;

		case EOBV:
			if (obv > obvma) {
				paramslimit._max = obv;
				paramslimit._min = obvma;
			} else {
				paramslimit._max = obvma;
				paramslimit._min = obv;
			}
			break;

		case ERSI:
			paramslimit._max = rsi1;
			paramslimit._min = rsi3;
			if (rsi1 < rsi3) {
				paramslimit._max = rsi3;
				paramslimit._min = rsi1;
			}

			if (paramslimit._min > rsi2)
				paramslimit._min = rsi2;

			if (paramslimit._max < rsi2)
				paramslimit._max = rsi2;
			break;

		case EWVAD:
			if (wvad > wvadma) {
				paramslimit._max = wvad;
				paramslimit._min = wvadma;
			} else {
				paramslimit._max = wvadma;
				paramslimit._min = wvad;
			}
			break;

		case ECCI:
			// A single line gives a zero-width range.
			paramslimit._max = cci;
			paramslimit._min = cci;
			break;
		}// end switch
	}// end function

	/**
	 * Returns one line of the indicator by position, or 0 when the type or index has no case. PSY,
	 * OBV and WVAD answer only at positions 1 and 2, and CCI ignores the index.
	 */
	public float getTech(KLineParams.ParamsType type, int index) {
		float value = 0f;
		switch (type) {
		default:
			break;

		case EMACD:
			switch (index) {
			case 0:
				value = dif;
				break;
			case 1:
				value = dea;
				break;
			case 2:
				value = macd;
			}
			break;

		case EKDJ:
			switch (index) {
			case 0:
				value = k;
				break;
			case 1:
				value = d;
				break;
			case 2:
				value = j;
			}
			break;

		case EBOLL:
			switch (index) {
			case 0:
				value = boll;
				break;
			case 1:
				value = upper;
				break;
			case 2:
				value = lower;
			}
			break;

		case EPSY:
			switch (index) {
			case 1:
				value = psy;
				break;
			case 2:
				value = psyma;
			}
			break;

		case EOBV:
			switch (index) {
			case 1:
				value = obv;
				break;
			case 2:
				value = obvma;
			}
			break;

		case ERSI:
			switch (index) {
			case 0:
				value = rsi1;
				break;
			case 1:
				value = rsi2;
				break;
			case 2:
				value = rsi3;
			}
			break;

		case EWVAD:
			switch (index) {
			case 1:
				value = wvad;
				break;
			case 2:
				value = wvadma;
			}
			break;

		case ECCI:
			value = cci;
			break;
		}// end switch
		return value;
	}// end of getTech

	/**
	 * Builds a label followed by the formatted value, or returns null when the type and index
	 * match no label. kLine formats the number with the given decimal places and a flag that is
	 * true only for OBV. For example EKDJ with index 1 gives "D: " followed by d as formatted by
	 * kLine; CCI is labelled only at index 1.
	 */
	public String getTechInfo(KLine kLine, KLineParams.ParamsType type, int decimal, int index) {
		String strInfo = null;
		float value = 0f;
		String strName = null;
		switch (type) {
		default:
			break;

		case EMACD:
			switch (index) {
			case 0:
				value = dif;
				strName = "DIF: ";
				break;
			case 1:
				value = dea;
				strName = "DEA: ";
				break;
			case 2:
				value = macd;
				strName = "MACD: ";
				break;
			}
			break;

		case EKDJ:
			switch (index) {
			case 0:
				value = k;
				strName = "K: ";
				break;
			case 1:
				value = d;
				strName = "D: ";
				break;
			case 2:
				value = j;
				strName = "J: ";
				break;
			}
			break;

		case EBOLL:
			switch (index) {
			case 0:
				value = boll;
				strName = "BOLL: ";
				break;
			case 1:
				value = upper;
				strName = "UPPER: ";
				break;
			case 2:
				value = lower;
				strName = "LOWER: ";
				break;
			}
			break;

		case EPSY:
			switch (index) {
			case 1:
				value = psy;
				strName = "PSY: ";
				break;
			case 2:
				value = psyma;
				strName = "PSYMA6: ";
				break;
			}
			break;

		case EOBV:
			switch (index) {
			case 1:
				value = obv;
				strName = "OBV: ";
				break;
			case 2:
				value = obvma;
				strName = "OBVMA30: ";
				break;
			}
			break;

		case ERSI:
			switch (index) {
			case 0:
				value = rsi1;
				strName = "RSI6: ";
				break;
			case 1:
				value = rsi2;
				strName = "RSI12: ";
				break;
			case 2:
				value = rsi3;
				strName = "RSI24: ";
				break;
			}
			break;

		case EWVAD:
			switch (index) {
			case 1:
				value = wvad;
				strName = "WVAD: ";
				break;
			case 2:
				value = wvadma;
				strName = "WVADMA6: ";
				break;
			}
			break;

		case ECCI:
			if(index == 1){
				value = cci;
				strName = "CCI: ";
			}
			break;
		}// end switch

		// Skipping the call when nothing matched makes the method return null instead of an
		// unlabelled number.
		if (strName != null) {
			strInfo = strName;
			strInfo += kLine.getDisplayTech(value, decimal,
					(type == KLineParams.ParamsType.EOBV));
		}
		return strInfo;
	}
}
