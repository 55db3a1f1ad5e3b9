/*
 * Compares list items typed Any, in one of two modes. Mode 0 treats auto records with equal id as
 * the same item. Any other mode does this for cycling records with equal sid. Contents are
 * compared with equals in both modes.
 */
package app.autorecord

import androidx.recyclerview.widget.DiffUtil
import tw.com.prinevia.bikonnect2.data.AutoRecord
import tw.com.prinevia.bikonnect2.data.CyclingRecord

// 0 compares auto records, any other value compares cycling records
class RecordDiffCallback(val damageControl: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * An item of the wrong type for the mode makes this cast throw.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when (damageControl) {
        0 -> (oldItem as AutoRecord).id == (newItem as AutoRecord).id
        else -> (oldItem as CyclingRecord).sid == (newItem as CyclingRecord).sid
    }


    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when (damageControl) {
        0 -> oldItem == newItem
        else -> oldItem == newItem
    }


    companion object {
        /**
         * This is the shared mode-0 instance used by AutoRecordAdapter.
         */
        val autoRecordCallback = RecordDiffCallback(0)
    }


}
