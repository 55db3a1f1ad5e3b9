/*
 * Keeps the index of the chosen language and rebuilds the row list and the unsaved-edit flag after
 * each change; on save it reports loading, success or error through saveState.
 */
package notification

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.misc.OrientationEvent
import app.model.DetailUiState
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.repository.ChargingNotificationSync
import app.settings.BatterySettings
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The push-notification language screen: a list of [languages] with the stored one selected.
 * [action] selects a row, [check] reports whether the selection differs from the stored
 * language (an unsaved edit), and [save] sends it to the backend and stores it.
 */
class NotificationLanguageViewModel(
    application: Application,
    val chargingNotificationSync: ChargingNotificationSync = GlobalContext.get().get()
) : AndroidViewModel(application) {

    /** The locale codes the backend takes; the first is used while nothing is stored. */
    val languages = listOf("en", "zh_TW", "zh_CN")

    /**
     * A stored zh_CN gives 2; a stored code not in languages gives -1, which is raised to 0 (en).
     */
    var selected: Int = languages.indexOf(BatterySettings.notificationLanguage).coerceAtLeast(0)
        private set

    /** The rows as (language code, selected). */
    val languageItems = MutableLiveData<OrientationEvent<List<Pair<String, Boolean>>>>()

    /** Whether the selection is an unsaved edit. */
    val orientationEvent = MutableLiveData<OrientationEvent<Boolean>>()

    val saveState = MutableLiveData<OrientationEvent<DetailUiState<String>>>()

    init {
        postItems()
    }

    private fun postItems() {
        languageItems.value = OrientationEvent(languages.mapIndexed { index, code -> code to (index == selected) })
    }

    /**
     * Positions outside the list are ignored, leaving the selection as it was.
     */
    fun action(position: Int) {
        if (position !in languages.indices) return
        selected = position
        postItems()
        check()
    }

    fun check() {
        // If the stored code is not in languages, even the preselected en counts as an edit.
        orientationEvent.value = OrientationEvent(languages[selected] != BatterySettings.notificationLanguage)
    }

    fun save() {
        // The code is captured before launching, so a selection changed during the save does not
        // alter what is sent or stored.
        val code = languages[selected]
        saveState.value = OrientationEvent(LoadingState())
        // viewModelScope runs on the main dispatcher, so the LiveData values can be set directly.
        viewModelScope.launch {
            try {
                chargingNotificationSync.fetchNotificationLanguage(code)
                // The code is stored only after the backend call returns; on failure the stored
                // language and the edit flag stay as they were.
                BatterySettings.notificationLanguage = code
                saveState.value = OrientationEvent(SuccessState(code))
                check()
            } catch (e: Exception) {
                saveState.value = OrientationEvent(ErrorState(e))
            }
        }
    }
}
