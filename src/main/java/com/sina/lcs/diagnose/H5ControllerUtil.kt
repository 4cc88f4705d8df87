/*
 * Reads a URL-encoded JSON object from the "params" query parameter of a URI and checks that its
 * "type" field holds two numeric parts separated by a dot. handlerJump returns false when params
 * is missing, the JSON cannot be parsed or type is empty. toTypeActivity catches its own
 * exceptions, so once type is non-empty handlerJump returns true.
 */
package com.sina.lcs.diagnose

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import java.net.URLDecoder
import org.json.JSONObject

object H5ControllerUtil {

    fun handlerJump(uri: Uri): Boolean {
        val params = uri.getQueryParameter("params")
        if (TextUtils.isEmpty(params)) {
            return false
        }
        // Any decoding, JSON or empty-type failure lands in the catch below and yields false.
        try {
            val decodeParams = URLDecoder.decode(params, "utf-8")
            Log.d("tag", "$decodeParams")
            val obj = JSONObject(decodeParams)
            val type = obj.optString("type", "")
            if (TextUtils.isEmpty(type)) {
                throw RuntimeException("params is mError")
            }
            toTypeActivity(type, obj)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    private fun toTypeActivity(type: String, obj: JSONObject) {

        try {

            if (type.indexOf(".") < 0) {
                throw RuntimeException("params is mError")
            }
            // Splits on a literal dot and drops trailing empty parts, so "12.3." gives ["12","3"]
            // while "12." gives ["12"] and fails the size check.
            val separateTypes = type.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.d("tag_open", "" + type)

            if (separateTypes.size < 2) {
                throw RuntimeException("params is mError：$type")
            }
            // Both parts must be numeric; a non-numeric part is reported through the catch below
            Integer.parseInt(separateTypes[0])
            Integer.parseInt(separateTypes[1])

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

}
