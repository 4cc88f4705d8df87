/*
 * Read-only wrapper of the rotating items under data. The fixed serialVersionUID keeps serialized
 * copies compatible.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 交易时间页的“操点”轮播：data 里各条依次轮流显示，列表为空时不显示该项。
 */
public class VMLCSLiveCaoDianModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<VMLCSLiveCaoDianBaseModel> data;

    public List<VMLCSLiveCaoDianBaseModel> getData() {
        return data;
    }
}
