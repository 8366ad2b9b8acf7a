/*
 * Keeps analytics providers keyed by provider type in insertion order. Registering a type that is
 * already present replaces its provider but keeps its original position.
 */
package analytics.core

abstract class AbstractProviderRegistry(service: Analytics.StreamingService) : Analytics.ProviderRegistry {

    private var providers: MutableMap<Analytics.AnalyticsProvider.ProviderType, Analytics.AnalyticsProvider> = LinkedHashMap<Analytics.AnalyticsProvider.ProviderType, Analytics.AnalyticsProvider>()

    open fun getProviders(): MutableMap<Analytics.AnalyticsProvider.ProviderType, Analytics.AnalyticsProvider> =
        providers

    /**
     * Writes through the overridable getProviders, so a subclass that returns another map receives
     * the registration.
     */
    fun register(providerType: Analytics.AnalyticsProvider.ProviderType, provider: Analytics.AnalyticsProvider) {
        getProviders()[providerType] = provider
    }

}
