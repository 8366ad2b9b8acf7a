/*
 * Builds the app's PlatformServices from a Properties object, by default loaded from the classpath
 * next to this class. One server value feeds the base URL string, the API and update endpoints,
 * and the prefix of the CMS, video and metrics endpoints. The two Info objects share the same
 * strings and differ only in the account and policy keys they read.
 */
package app.services

import app.platform.PlatformServices
import java.util.Properties

/**
 * The endpoint settings, read from the endpoints.properties that ships with the app. Every base
 * URL is on the one server that the setting names.
 */
class DefaultPlatformServices(
    settings: Properties = Properties().apply {
        /**
         * The !! throws NullPointerException when the resource is missing, so construction fails
         * rather than running without endpoints.
         */
        DefaultPlatformServices::class.java.getResourceAsStream("endpoints.properties")!!.use { load(it) }
    }
) : PlatformServices {
    private val server = settings.getProperty("server.url")

    private class Strings(private val baseUrl: String) : PlatformServices.ResourceStrings {
        override fun getTitle() = "Torvenor"
        override fun getDescription() = "Series and films on your TV"
        override fun getButtonLabel() = "Watch"
        override fun getBaseUrl() = baseUrl
    }

    private class Info(
        override val account: String,
        override val policy: String,
        override val strings: PlatformServices.ResourceStrings
    ) : PlatformServices.AppInfo {
        override fun getVersionName(): String = VERSION_NAME
        override fun getPackageName() = "com.torvenor.androidtv"
    }

    override val strings: PlatformServices.ResourceStrings = Strings(server)

    // Must stay below strings: property initializers run in order, so appInfo placed above it
    // would receive null.
    override val appInfo: PlatformServices.AppInfo = Info(
        settings.getProperty("player.reference.account"), settings.getProperty("player.reference.policy"), strings)

    override val messages: PlatformServices.AppInfo = Info(
        settings.getProperty("player.video.account"), settings.getProperty("player.video.policy"), strings)

    private val endpoints = object : PlatformServices.Endpoints {
        override fun getApiBaseUrl(): String = server
        override fun getUpdateBaseUrl(): String = server
        // Plain concatenation, so server must end in a slash for the result to read as a path,
        // ending in "/cms/".
        override fun getCmsBaseUrl() = server + "cms/"
        override fun getVideoBaseUrl() = server + "edge.api.brightcove.com/"
        override fun getMetricsBaseUrl() = server + "metrics.brightcove.com/"
    }

    override fun getEndpoints(): PlatformServices.Endpoints = endpoints

    companion object {
        const val VERSION_NAME = "1.0.11"
    }
}
