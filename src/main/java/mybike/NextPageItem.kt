/*
 * Holds a next-page row's data; only the title and icon must be given.
 */
package mybike

import androidx.annotation.DrawableRes

data class NextPageItem(
    val title: String,
    @DrawableRes
    val icon: Int,
    val notificationCount: Int = 0,
    val content: String = "",
)
