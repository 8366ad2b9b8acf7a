/*
 * Wraps the New Relic Android agent as an analytics provider that hands its key converters to the
 * shared base class. The nested Builder holds the token and both converters and lets a caller
 * change them in a block. It then constructs the provider and starts the agent in one step, so an
 * instance returned by the Builder is already initialized.
 */
package analytics

import android.app.Application
import analytics.core.AbstractAnalyticsProvider
import analytics.core.Analytics
import app.placeholder.PlaceholderAdapter
import com.newrelic.agent.android.NewRelic

public class NewRelicAnalytics public constructor(
  private val token: String,
  parameterKeyConverter: Analytics.ParameterKeyConverter,
  eventKeyConverter: Analytics.EventKeyConverter,
) :
  AbstractAnalyticsProvider(parameterKeyConverter, eventKeyConverter) {

  override fun initialize(application: Application) {
    NewRelic
      .withApplicationToken(token)
      .start(application)
  }

  public class Builder public constructor(
    public val token: String,
  ) {
    @Suppress("deprecation")
    public var parameterKeyConverter: PlaceholderAdapter = PlaceholderAdapter()
    public var eventKeyConverter: DefaultEventKeyConverter = DefaultEventKeyConverter()

    public fun build(application: Application): NewRelicAnalytics = buildWith(application) { }

    /**
     * The block runs before construction, so any converter set inside it reaches the new provider.
     */
    public fun buildWith(application: Application, block: Builder.() -> Unit): NewRelicAnalytics {
      block(this)

      val analytics = NewRelicAnalytics(
        token = token,
        parameterKeyConverter = parameterKeyConverter,
        eventKeyConverter = eventKeyConverter,
      )
      analytics.initialize(application)
      return analytics
    }
  }
}
