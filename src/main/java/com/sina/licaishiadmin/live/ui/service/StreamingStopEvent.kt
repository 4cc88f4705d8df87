package com.sina.licaishiadmin.live.ui.service

/**
 * Posted on the EventBus when the server reports the live as ended; the float window service
 * closes its windows on it.
 */
class StreamingStopEvent
