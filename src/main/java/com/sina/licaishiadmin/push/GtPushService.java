/*
 * Subclasses the push SDK's PushService and inherits all of its behavior unchanged.
 */
package com.sina.licaishiadmin.push;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {
}
