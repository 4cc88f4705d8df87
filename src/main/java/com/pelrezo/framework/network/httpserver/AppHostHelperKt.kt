/*
 * Domains that interceptUrl looks for when it redirects URLs to the current hosts.
 */
package com.pelrezo.framework.network.httpserver

const val niuUrl = "niu.stock-main.example"

const val sylUrl = "h5.app-main.example"

const val apiUrl = "api.app-main.example"
