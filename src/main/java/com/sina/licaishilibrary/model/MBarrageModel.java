/*
 * Serializable placeholder with no fields. Its fixed serialVersionUID keeps serialized lists
 * readable.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 交易时间页的一条弹幕（barrage_list 的元素）；页面只转手列表，不读其中的字段。
 */
public class MBarrageModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
