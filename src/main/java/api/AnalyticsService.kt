package api

/**
 * The video metrics collector that the player's DeviceInfo is handed; the app calls none of its
 * methods.
 */
interface AnalyticsService
