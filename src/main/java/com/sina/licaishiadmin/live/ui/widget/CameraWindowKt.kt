/*
 * Declares a single top-level mutable Boolean c, initialised to true.
 */
@file:JvmName("CameraWindowKt")

package com.sina.licaishiadmin.live.ui.widget

var c = true
