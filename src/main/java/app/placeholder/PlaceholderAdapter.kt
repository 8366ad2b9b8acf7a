/*
 * Empty class implementing Analytics.ParameterKeyConverter, with no members of its own.
 */
package app.placeholder

import analytics.core.Analytics

class PlaceholderAdapter : Analytics.ParameterKeyConverter {

}
