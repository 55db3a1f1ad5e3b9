package mybike

import androidx.recyclerview.widget.DiffUtil.ItemCallback as DiffItemCallback

/**
 * Keeps no state, so the single companion instance is shared.
 */
class MyBikeDiffCallback: DiffItemCallback<Any>() {
    // Headers and next-page items have the same contents when equal; any other pair counts as the
    // same. (A renamed bike's header is the same row with new contents, rebound in place: compared
    // as items it was removed and inserted above the list's first shown row, out of sight.)
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // When old and new are different kinds, as? yields null and the ?: true makes them count
        // as the same item.
        return when (newItem) {
            is Header -> (oldItem as? Header)?.run {
                oldItem == newItem
            }
            is NextPageItem -> (oldItem as? NextPageItem)?.run {
                oldItem == newItem
            }
            else -> true
        } ?: true
    }

    // Whether both items are of the same kind: the header row, or a next-page row.
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem is Header && newItem is Header) ||
                (oldItem is NextPageItem && newItem is NextPageItem)
    }

    companion object {
        val diffCallback = MyBikeDiffCallback()
    }

}
