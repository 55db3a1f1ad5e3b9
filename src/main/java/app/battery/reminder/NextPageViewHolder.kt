/*
 * Holds a next-page settings row, built from either a bare view or its generated binding.
 */
package app.battery.reminder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.NextItemBindingImpl

/**
 * Row holder for a "next page" entry (item_setting_next_page), built on the row's root view.
 */
class NextPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** The row's binding, where the holder is built from one (AddBikeAdapter kind 1). */
    lateinit var binding: NextItemBindingImpl

    /**
     * Only this constructor sets binding; a holder built from a bare view throws when binding is
     * read.
     */
    constructor(binding: NextItemBindingImpl) : this(binding.root) {
        this.binding = binding
    }
}
