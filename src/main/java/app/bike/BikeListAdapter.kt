/*
 * Shows a mixed list of header markers, bikes and an add-bike row in a RecyclerView, with an
 * AsyncListDiffer holding the rows actually shown. Each item's class maps to a layout id that also
 * serves as the view type, so getItemViewType and onCreateViewHolder must agree on the same three
 * ids. Only bike rows get real binding: the shared view model, a Glide image and a click listener
 * when the bike is not the default. New lists arrive through differ.submitList, as
 * SelectBikeEventObserver does for kind 5.
 */
package app.bike

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.bike.scan.AddBikeActionListener
import app.battery.reminder.ReminderDiffCallback
import app.binding.BikeInfoBinding2 as BikeInfoBinding
import app.binding.ClickableTextBinding
import app.binding.PlaceholderBinding2 as CurrentHeaderBinding
import androidx.recyclerview.widget.AsyncListDiffer
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.Bike

internal class BikeListAdapter(val viewModel: BikeViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>()


{

    var bikes: List<Any> = listOf()

    /**
     * Diffs each submitted list off the main thread and then posts the row changes to this
     * adapter; every position lookup below reads differ.currentList, not bikes.
     */
    val differ = AsyncListDiffer<Any>(this, ReminderDiffCallback(2))

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Returns a layout resource id as the view type; an item of any other class throws, so a new
     * row type needs a branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position]) {
            is CurrentHeader -> R.layout.item_current_header
            is Bike -> R.layout.item_select_bike
            is AddBikeItem -> R.layout.item_other_bike_header
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int

    ) {
        when (holder) {
            is SelectBikeViewHolder2 -> Unit
            is SelectBikeViewHolder -> {
                val binding = holder.binding
                binding.viewModel = viewModel
                val bike: Bike =
                    differ.currentList[position] as Bike
                binding.bike = bike
                Glide.with(holder.itemView.context)
                    .load("")
                    .placeholder(2131165310)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .centerCrop()
                    .error(2131165310)
                    .into(binding.bikeImage)
                // Holders are recycled, so a listener left by an earlier non-default bike is
                // cleared first; without this, a default bike could still react to clicks.
                binding.root.setOnClickListener(null)
                if (!bike.isDefault) {
                    binding.root.setOnClickListener(
                        AddBikeActionListener(
                            3,
                            this,
                            bike
                        )
                    )
                }
                // Example: a bike with isDefault true ends up selected and with no click listener,
                // while any other bike is unselected and clickable.
                binding.root.isSelected = bike.isDefault
            }
            is OtherBikeHeaderViewHolder -> {
                holder.binding.bikeViewModel = viewModel
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type is the layout id, so the same id is inflated; attachToParent is false
        // because RecyclerView adds the row view itself.
        return when (viewType) {
            R.layout.item_select_bike ->
                SelectBikeViewHolder(
                    DataBindingUtil.inflate<BikeInfoBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_select_bike,
                        parent,
                        false
                    )
                )
            R.layout.item_current_header -> SelectBikeViewHolder2(
                DataBindingUtil.inflate<CurrentHeaderBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_current_header, parent, false
                ).root
            )

            R.layout.item_other_bike_header ->
                OtherBikeHeaderViewHolder(
                    DataBindingUtil.inflate<ClickableTextBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_other_bike_header,
                        parent,
                        false
                    )
                )
            else -> throw IllegalStateException("Illegal view type")
        }
    }
}
