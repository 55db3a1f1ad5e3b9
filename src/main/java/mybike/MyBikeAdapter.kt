/*
 * Shows the bike screen's rows in a RecyclerView, choosing a layout per row type and binding
 * header or next-page data to it. Rows are diffed through an AsyncListDiffer, whose current list
 * drives counts, view types and binding. The header's rename button opens an edit dialog whose
 * result goes to itemClickListener.
 */
package mybike

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BikeInfoBaseBinding
import app.binding.ImageBaseBinding
import app.binding.TitleIconBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.litzmo.smartz.R
import androidx.recyclerview.widget.AsyncListDiffer
import app.misc.DialogFactory.createEditDialog
import app.model.SwitchItem

class MyBikeAdapter(
    val viewModel: MyBikeViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept alongside the differ's list; the adapter's own methods read only differ.currentList.
     */
    var items = emptyList<Any>()
    val differ = AsyncListDiffer(this, MyBikeDiffCallback.diffCallback)

    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView runs before any bind that
     * reads it.
     */
    lateinit var context: Context
    var itemClickListener: MyBikeActionCallback? = null

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * The row's layout id doubles as its view type, so onCreateViewHolder can inflate it directly;
     * any other item type throws.
     */
    override fun getItemViewType(position: Int) =
        when (differ.currentList[position]) {
            is Header -> R.layout.item_my_bike_header
            is NextPageItem -> R.layout.item_my_bike_next_page
            else -> throw IllegalStateException("Unknown view type")
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context
        val holder = when (viewType) {
            R.layout.item_my_bike_header -> {
                val binding = DataBindingUtil.inflate<BikeInfoBaseBinding>(
                    LayoutInflater.from(parent.context),
                    viewType, parent, false
                )
                MyBikeHeaderViewHolder(binding)
            }
            R.layout.item_my_bike_switch -> {
                val binding = DataBindingUtil.inflate<ImageBaseBinding>(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
                RideCardHolder(binding)
            }
            R.layout.item_my_bike_next_page -> {
                val binding = DataBindingUtil.inflate<TitleIconBinding>(
                    LayoutInflater.from(parent.context), viewType, parent, false
                )
                MyBikeNextPageViewHolder(binding)
            }
            else -> throw IllegalStateException("Unknown view type")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyBikeHeaderViewHolder -> {
                // The cast holds because the view type, and so the holder kind, came from this
                // same position's item.
                val header = differ.currentList[position] as Header
                holder.binding.header = header
                // The same skyline drawable shows while loading and on failure. DATA caches the
                // fetched source data on disk, and the image is center-cropped into the header's
                // view.
                Glide.with(context)
                    .load(header.bikeImage)
                    .placeholder(R.drawable.ic_skyline)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(R.drawable.ic_skyline)
                    .into(holder.binding.bikeImage)
                // The listener captures this bind's header, so the dialog starts from the name
                // shown when the row was last bound.
                holder.binding.changeNameButton.setOnClickListener {
                    val alertDialog = createEditDialog(
                        context,
                        context.getString(R.string.dialog_bike_name_title),
                        header.bikeName,
                        context.getString(R.string.default_bike_name),
                        context.getString(R.string.confirm),
                        context.getString(R.string.cancel),
                        itemClickListener
                    )
                    alertDialog.show()
                }
            }
            is MyBikeNextPageViewHolder -> {
                // Next-page rows get the view model as well as their item, so their layout can
                // reach both.
                holder.binding.viewModel = viewModel
                val item = differ.currentList[position] as NextPageItem
                holder.binding.item = item
            }
            is RideCardHolder -> {
                holder.binding.switchItem = differ.currentList[position] as SwitchItem
            }
        }
    }
}
