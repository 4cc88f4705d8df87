/*
 * Holds one rank entry: a numeric type code, the rank as text, and its label.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MRank implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type; // 排名类型
    public String rank; // 排名
    public String name; // 排名类型的文字
}
