package com.sina.licaishiadmin.live;

import java.util.List;

public interface PermissionListener {
    /**
     * verify success
     */
    void onSuccess();

    /**
     * verify all success
     *
     * @param allGranted optional param
     */
    void onGranted(List<String> allGranted);

    /**
     * verify failed
     *
     * @param deniedList optional param names
     */
    void onDenied(List<String> deniedList);
}
