package tw.com.prinevia.bikonnect2.data

import androidx.annotation.StringRes

/** A row of AddBikeAdapter's error list (kind 2): the message's string resource. */
data class ErrorItem(@StringRes val messageRes: Int)
