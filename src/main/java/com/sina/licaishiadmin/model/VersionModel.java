/*
 * Holds one Serializable, read-only app update record. Compare is_mustup with 1 to force the
 * update; any other value, including the unset default 0, leaves it optional. size and u_time are
 * raw strings.
 */
package com.sina.licaishiadmin.model;

import java.io.Serializable;

/**
 * 应用版本信息（apic1/appInfo）
 */
public class VersionModel implements Serializable {

    private String version;
    /**
     * 1: the update must be installed (the dialog can't be closed), 0: optional
     */
    private int is_mustup;
    private String summary;
    private String size;
    private String u_time;
    /**
     * where the apk is downloaded from
     */
    private String url;

    public String getVersion() {
        return version;
    }

    public int getIs_mustup() {
        return is_mustup;
    }

    public String getSummary() {
        return summary;
    }

    public String getSize() {
        return size;
    }

    public String getU_time() {
        return u_time;
    }

    public String getUrl() {
        return url;
    }
}
