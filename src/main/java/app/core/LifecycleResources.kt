package app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Resolve a string resource from the view model's application context. */
fun AndroidViewModel.getStringFromOwner(resId: Int): String =
    getApplication<Application>().getString(resId)
