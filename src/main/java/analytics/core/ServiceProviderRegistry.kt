/*
 * Concrete registry with nothing added; it inherits insertion-ordered registration by provider
 * type.
 */
package analytics.core

class ServiceProviderRegistry(service: Analytics.StreamingService) : AbstractProviderRegistry(service)
