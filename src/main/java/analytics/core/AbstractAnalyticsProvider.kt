/*
 * Base for analytics providers, holding the parameter-key and event-key converters each provider
 * carries.
 */
package analytics.core

abstract class AbstractAnalyticsProvider(
    val parameterKeyConverter: Analytics.ParameterKeyConverter,
    val eventKeyConverter: Analytics.EventKeyConverter
) : Analytics.AnalyticsProvider {
}
