/*
 * Serializable flag for whether a permission is granted; the constructor requires the value, and
 * the setter can change it later.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class GkpPermissionEntry implements Serializable {

    /**
     * 是否有权限  true:有权限
     */
    private boolean hasPermision;

    public GkpPermissionEntry(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }

    public boolean isHasPermision() {
        return hasPermision;
    }

    public void setHasPermision(boolean hasPermision) {
        this.hasPermision = hasPermision;
    }
}
