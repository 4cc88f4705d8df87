/*
 * Serializable carrier pairing an int type with an ordered list of strings.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexSortEvent implements Serializable {
    public int type;
    public ArrayList<String> sortList;
}
