/*
 * Callback that receives a VMShareModel when something is to be shared.
 */
package com.sina.licaishiadmin.interf;

import com.sina.licaishi_library.model.VMShareModel;

public interface OnShareListener {
    void onShare(VMShareModel model);
}
