package app.platform

interface PlatformServices {
    interface ResourceStrings {
        fun getTitle(): String
        fun getDescription(): String
        fun getButtonLabel(): String
        /** The content host that the TV's global search queries. */
        fun getBaseUrl(): String
    }

    interface AppInfo {
        fun getVersionName(): String
        fun getPackageName(): String
        /** A video player credential set: its policy key and account id. */
        val policy: String
        val account: String
        val strings: ResourceStrings
    }

    /** The backend's base URLs; each ends with '/'. */
    interface Endpoints {
        fun getApiBaseUrl(): String
        fun getUpdateBaseUrl(): String
        fun getCmsBaseUrl(): String
        fun getVideoBaseUrl(): String
        fun getMetricsBaseUrl(): String
    }

    val appInfo: AppInfo
    /**
     * Returns AppInfo, the same type as getAppInfo.
     */
    val messages: AppInfo
    val strings: ResourceStrings
    fun getEndpoints(): Endpoints

    companion object PlatformServicesHolder {
        /**
         * Must be assigned before first read or access throws.
         */
        lateinit var instance: PlatformServices
    }
}
