package com.sina.lcs.admin

/**
 * 区分编译包的 APP 类型
 */
object TargetAppUtil {
    const val LCS_APP_ADMIN = 2

    /**
     * 当前编译包是否为管理端 App，固定返回 true
     */
    fun isAdminApp(): Boolean {
        return true
    }

}
