package app.platform

interface PlatformServices {
    interface ResourceStrings {
        fun getTitle(): String
        fun getDescription(): String
        fun getButtonLabel(): String
    }

    interface AppInfo {
        fun getVersionName(): String
        fun getPackageName(): String
    }

    fun getAppInfo(): AppInfo
    /**
     * Returns AppInfo, the same type as getAppInfo.
     */
    fun getMessages(): AppInfo
    fun getStrings(): ResourceStrings

    companion object PlatformServicesHolder {
        /**
         * Must be assigned before first read or access throws.
         */
        lateinit var instance: PlatformServices
    }
}
