package app.network

import api.AnalyticsService

/** What the video metrics describe: the device, the app, the session and the video. */
class DeviceInfo(
    val analyticsService: AnalyticsService,
    val deviceName: String,
    val apiKey: String?,
    val appVersion: String,
    val osVersion: String,
    val model: String,
    val sessionId: String?,
    val videoUrl: String?,
    val supportUrl: String,
    val videoId: String,
    val videoName: String
)
