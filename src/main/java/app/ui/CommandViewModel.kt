/*
 * Holds the latest Command as LiveData for observers that share this ViewModel. Commands are set
 * on the caller's thread and cleared by setting null.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.command.Command
import com.ixnevel.torvenor.AcornApplication

class CommandViewModel(application: Application) : AndroidViewModel(application) {

    private val commands = MutableLiveData<Command?>()
    val command: LiveData<Command?>
        get() = commands

    init {
        AcornApplication.dataComponent.inject(this)
    }

    fun clearCommand() {
        // Assigning value directly means both methods must be called on the main thread.
        commands.value = null
    }

    fun sendCommand(command: Command) {
        this.commands.value = command
    }
}
