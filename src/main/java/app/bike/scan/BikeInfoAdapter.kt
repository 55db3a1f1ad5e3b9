/*
 * Feeds a RecyclerView in one of two modes chosen by type. In mode 0 it shows device rows from
 * data, one DeviceViewHolder each, labelled by device type. In the other mode it shows
 * BikeInfoItem rows from addBikeData, using title and content layouts. The layout resource ids
 * double as view types, so getItemViewType, onCreateViewHolder and onBindViewHolder must agree on
 * them. The info mode works only for type 1: other non-zero values get the default view type 0,
 * which onCreateViewHolder rejects with "error view type".
 */
package app.bike.scan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bikeinfo.HeaderViewHolder
import app.bikeinfo.ItemViewHolder
import app.binding.TitleBinding
import app.binding.TitleContentBinding
import app.binding.TwoTextBaseBinding
import app.misc.ContextResources
import app.model.BikeInfoItem
import app.model.DeviceData
import app.model.DeviceType
import app.model.InfoRowType
import com.litzmo.smartz.R

/**
 * [type] 0 lists the bike's devices, any other value lists bike info rows
 */
class BikeInfoAdapter(val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the device rows for mode 0. Nothing in the adapter notifies the RecyclerView when
     * they are replaced.
     */
    var data: ArrayList<DeviceData> = ArrayList()

    /** The same device rows, as ConfirmBikeActivity fills them. */
    val items: ArrayList<DeviceData> get() = data

    /**
     * These are the info rows for every mode other than 0.
     */
    var addBikeData : List<BikeInfoItem> = emptyList()

    /** The info rows as BikeInfoActivity's state observer sets them. */
    @Suppress("UNCHECKED_CAST")
    var listItems: List<*>
        get() = addBikeData
        set(value) {
            // The cast is unchecked, so a list of another element type only fails with
            // ClassCastException when a row is read in getItemViewType or onBindViewHolder.
            addBikeData = value as List<BikeInfoItem>
        }

    /** Replaces the info rows (DiagnosisReportListActivity passes its "items" extra). */
    fun setItems(items: List<*>) {
        // This goes through the listItems setter, so the same unchecked cast applies.
        listItems = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(type) {
            0 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val bluetoothBinding: TwoTextBaseBinding =
                        TwoTextBaseBinding.inflate(layoutInflater, parent, false)
                DeviceViewHolder(bluetoothBinding)
            }

            else -> {
                when(viewType) {
                    // The title layout is paired with ItemViewHolder and the content layout with
                    // HeaderViewHolder; the casts in onBindViewHolder rely on this pairing.
                    R.layout.item_bike_info_title -> {
                        val layoutInflater = LayoutInflater.from(parent.context)
                        val binding : TitleBinding =
                                TitleBinding.inflate(layoutInflater, parent, false)
                        ItemViewHolder(binding)
                    }

                    R.layout.item_bike_info_content -> {
                        val layoutInflater = LayoutInflater.from(parent.context)
                        val binding : TitleContentBinding =
                                TitleContentBinding.inflate(layoutInflater, parent, false)
                        HeaderViewHolder(binding)
                    }

                    else -> throw RuntimeException("error view type")
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(type) {
            // Only type 1 maps rows to layout ids; any other type falls back to the default view
            // type.
            1 -> {
                when(addBikeData[position].type) {
                    InfoRowType.TITLE -> R.layout.item_bike_info_title
                    InfoRowType.Content -> R.layout.item_bike_info_content
                }
            }

            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return when(type) {
            // The count must come from the same list that onBindViewHolder indexes for the mode,
            // or binding reads past its end.
            0-> data.size
            else -> addBikeData.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(type) {
            0 -> {
                // The cast holds because mode 0 only ever creates DeviceViewHolder.
                val baseBinding = (holder as DeviceViewHolder).binding
                data[position].let {
                    baseBinding.titleView.text = when(it.type) {
                        DeviceType.HMI-> ContextResources.instance.getString2(R.string.hmi)
                        DeviceType.IOT-> ContextResources.instance.getString2(R.string.iot)
                        DeviceType.LOCK-> ContextResources.instance.getString2(R.string.e_lock)
                    }
                    baseBinding.summaryView.text = it.number
                }
                return
            }

            else -> {
                val item = addBikeData[position]
                when(item.type) {
                    InfoRowType.TITLE -> {
                        val titleBinding = (holder as ItemViewHolder).binding
                        titleBinding.titleView.text = item.title
                        return
                    }

                    InfoRowType.Content -> {
                        val contentBinding = (holder as HeaderViewHolder).binding
                        contentBinding.contentView.text = item.title
                        // The row's title goes into contentView and its content into titleView; a
                        // null content shows "N/A".
                        contentBinding.titleView.text = if(item.content!= null) item.content else "N/A"
                        return
                    }
                }

            }
        }
    }
}
