/*
 * A Navigator whose adapter is a new FilmDetailsBinder for each navigator instance.
 */
package app.router

import navigation.FilmDetailsBinder
import navigation.Navigator

class AppNavigator : Navigator {
    override val adapter = FilmDetailsBinder()
}
