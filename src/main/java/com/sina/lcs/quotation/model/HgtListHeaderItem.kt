/*
 * Each channel is nullable and defaults to null, so a reply missing one leaves that property null.
 */
package com.sina.lcs.quotation.model

import java.io.Serializable

/**
 * 沪深港通资金: balance of the four connect channels (沪股通 hgt, 深股通 gst, 港股通(沪) ggt,
 * 港股通(深) sgt), each as total and remaining quota.
 */
class HgtListHeaderItem : Serializable {
    var hgt: Sgt? = null
    var gst: Sgt? = null
    var ggt: Sgt? = null
    var sgt: Sgt? = null
}
