/*
 * Serializable holder of four public string fields with no accessors or checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPartnerInfoModel implements Serializable {
    public String partner_id;
    public String name;
    public String logo;
    public String summary;
}
