/*
 * Declares one hook that opens a circle page picked by a CircleEnum and a raw parameter map.
 */
package com.sina.licaishilibrary.protocol;

import android.content.Context;

import java.util.Map;

/**
 *  圈子模块与其他业务模块相关功能协议
 */
public interface CircleProtocol {
    public void turn2Activity(Context context, CircleEnum circleEnum, Map param);
}
