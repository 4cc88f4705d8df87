/*
 * Parcelable container for change-percent range values, with text fields defaulting to "--" so it
 * can pass between Android components.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ChangePercentInfo(var max: Float = 0f, var min: Float = 0f, var change_percent: String? = "--",
                        var current_ch_in_out: String? = "--", var abs_in_out: Float = 100f,
                        var abs_percent: Float = 0.5f) : Parcelable
