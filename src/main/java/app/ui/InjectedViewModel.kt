/*
 * ViewModel whose repository field is filled by the data component on construction.
 */
package app.ui

import app.favorites.StreamRepository
import com.ixnevel.torvenor.AcornApplication

class InjectedViewModel : BaseViewModel() {

    lateinit var appRepository: StreamRepository

    init {
        AcornApplication.dataComponent.inject(this)
    }
}
