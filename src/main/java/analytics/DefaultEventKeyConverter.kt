/*
 * Event key converter with no overrides, used as the analytics default.
 */
package analytics

import analytics.core.Analytics

public open class DefaultEventKeyConverter public constructor() :
  Analytics.EventKeyConverter
