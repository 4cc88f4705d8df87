// Stand-in for the ShanYan one-key login SDK: result of the one-key login (token JSON on success).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
