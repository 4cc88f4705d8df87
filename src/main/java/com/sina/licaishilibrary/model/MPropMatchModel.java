/*
 * Bundles three public text fields, with no accessors or checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPropMatchModel implements Serializable {

    public String price;
    public String propId;
    public String efficientDay;

}
