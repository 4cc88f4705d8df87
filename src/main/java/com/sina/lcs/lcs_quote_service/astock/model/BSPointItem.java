/*
 * Pairs one sell point with one buy point, both serializable.
 */
package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;

public class BSPointItem  implements Serializable{

    public BSPointModel sellPoint;
    public BSPointModel buyPoint;
}
