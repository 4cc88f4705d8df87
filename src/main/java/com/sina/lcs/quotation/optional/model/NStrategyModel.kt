package com.sina.lcs.quotation.optional.model

import java.io.Serializable

/**
 * 策略
 */
data class NStrategyModel(
        //策略id
        var id: Int? = 0,
        //策略名称
        var title: String? = null,
        /**
         * 策略订阅状态
         * 0未订阅 1订阅
         */
        var is_subscription: Int = 0,
        var last_buy_time: String? = null,
        //收益标签
        var update_tag: String? = null,
        //策略收益，百分比字符串类型
        var income: String? = null,
        var desc: String? = null,
        var pool: MutableList<NStrategyStock>? = null,
        var tag: List<String>? = null,
        var goodShapeType: String? = null

) : Serializable
