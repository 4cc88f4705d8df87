/*
 * RankResult subclass that also carries an amplitude value and is serializable.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class AmplitudeRank extends RankResult implements Serializable {
    public double amplitude;//振幅
}
