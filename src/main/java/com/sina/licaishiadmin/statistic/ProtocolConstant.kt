/*
 * Holds two fixed document addresses, each a PDF path with a title parameter appended, used to
 * open protocol documents.
 */
package com.sina.licaishiadmin.statistic

object ProtocolConstant {
    // 隐私政策协议
    const val PRIVACY_PROTOCOL = "https://files.example/js/privacyProtocolMNA.pdf&title=%E3%80%8A%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%E3%80%8B"
    // 权限开启说明
    const val PERMISSION_STATEMENT = "https://files.example/js/permissionOpenMNA.pdf&title=%E3%80%8A%E6%9D%83%E9%99%90%E5%BC%80%E5%90%AF%E8%AF%B4%E6%98%8E%E3%80%8B"
}
