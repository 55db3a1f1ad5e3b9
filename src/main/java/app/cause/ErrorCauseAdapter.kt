/*
 * Shows each error's text in its own row of a failed diagnosis's cause list.
 */
package app.cause

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ErrorWithTime
import com.litzmo.smartz.R

/**
 * Lists the causes of a failed diagnosis row, one item_error_content row per error.
 */
class ErrorCauseAdapter : RecyclerView.Adapter<ErrorCauseAdapter.CauseHolder>() {

    var items: List<ErrorWithTime> = emptyList()
        set(value) {
            field = value
            // Any assignment redraws the whole list, even one holding the same items.
            notifyDataSetChanged()
        }

    class CauseHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CauseHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_error_content, parent, false)
    )

    override fun onBindViewHolder(holder: CauseHolder, position: Int) {
        // Only the error text is shown, not its time. The safe call leaves the row blank if the
        // layout has no error_message view.
        holder.itemView.findViewById<TextView>(R.id.error_message)?.text = items[position].error
    }
}
