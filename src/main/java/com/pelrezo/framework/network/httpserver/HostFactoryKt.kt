package com.pelrezo.framework.network.httpserver

/**
 * These are the values stored under "app_env"; APP_PRODUCTION is the non-debug default.
 */
const val APP_TEST = 2

const val APP_SIMULATION = 1

const val APP_PRODUCTION = 0

/**
 * This machine: every request goes to the stand-in server at HostFactory.LOCAL_HOST.
 */
const val APP_LOCAL = 3
