/*
 * Backs three kinds of list with one RecyclerView adapter: kind 0 shows scan results with their
 * signal level, kind 1 shows diagnosis pages, and other kinds show error items. Kinds 0 and 1 read
 * the plain items list, while the other kinds read the current list of an AsyncListDiffer kept in
 * helper, and only the no-argument constructor creates that differ. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on kind, because each casts the holder and
 * item to the types that kind expects.
 */
package app.bike.scan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.battery.reminder.ReminderDiffCallback
import app.binding.SignalItemBinding as ItemAddBikeBinding
import app.binding.ErrorMessageBinding as ItemErrorContentBinding
import app.binding.NextItemBindingImpl as ItemNextPageBinding
import androidx.recyclerview.widget.AsyncListDiffer as ListDiffer
import no.nordicsemi.android.support.v18.scanner.ScanResult as AddBikeItem
import app.listener.PositionClickListener
import app.model.BatteryDiagnosis
import app.model.BikeComputerDiagnosis
import app.model.DiagnosisItem2
import app.model.MotorDiagnosis
import app.nextpage.DiagnosisClickListener
import app.battery.reminder.NextPageViewHolder
import com.litzmo.smartz.R
import diagnosis.DiagnosisItemViewHolder
import tw.com.prinevia.bikonnect2.data.ErrorItem

// kind 0 lists bikes to add, kind 1 lists diagnosis pages, any other kind lists error items
class AddBikeAdapter(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * Used only by kinds 0 and 1; assigning a new list does not, by itself, make the RecyclerView
     * redraw.
     */
    var items: List<Any> = emptyList()

    /**
     * Null unless the no-argument constructor ran; kinds other than 0 and 1 cast it without a null
     * check.
     */
    var helper: Any? = null

    /**
     * Fixes kind at 2 and builds the differ that holds the error items.
     */
    constructor() : this(2)
    {
        helper = ListDiffer(this, ReminderDiffCallback(4))
    }


    override fun getItemCount(): Int
    {
        return when (kind)
        {
            0 -> items.size
            1 -> items.size
            else -> (helper as ListDiffer<*>).currentList.size
        }
    }

    /**
     * Any kind other than 2 gets the default type 0, which onCreateViewHolder accepts only for
     * kinds 0 and 1.
     */
    override fun getItemViewType(position: Int): Int
    {
        return when (kind)
        {
            2 -> R.layout.item_error_content
            else -> super.getItemViewType(position)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        when (kind)
        {
            0 ->
            {
                // The holder keeps a reference to this adapter, set in onCreateViewHolder, so
                // items is read through it.
                val bikeHolder = holder as BikeInfoViewHolder
                bikeHolder.binding.nameText.text = (bikeHolder.adapter.items[position] as AddBikeItem).device.name
                bikeHolder.binding.level = (bikeHolder.adapter.items[position] as AddBikeItem).level
                // The position is captured at bind time, so the listener reports the index this
                // row had when it was last bound.
                bikeHolder.binding.itemLayout.setOnClickListener(PositionClickListener(position, 1, bikeHolder.adapter))
            }
            1 ->
            {
                val pageHolder = holder as NextPageViewHolder
                val item = items[position] as DiagnosisItem2
                val binding = pageHolder.binding
                // Items are matched against the three objects by equality, and each page gets its
                // title and a DiagnosisClickListener with 0, 1 or 2 in the order battery, motor,
                // bike computer.
                when (item)
                {
                    BatteryDiagnosis ->
                    {
                        binding.titleText.text = binding.root.context.getString(R.string.diagnosis_battery)
                        binding.root.setOnClickListener(DiagnosisClickListener(this, item, 0))
                    }
                    MotorDiagnosis ->
                    {
                        binding.titleText.text = binding.root.context.getString(R.string.diagnosis_motor)
                        binding.root.setOnClickListener(DiagnosisClickListener(this, item, 1))
                    }
                    BikeComputerDiagnosis ->
                    {
                        binding.titleText.text = binding.root.context.getString(R.string.diagnosis_bike_computer)
                        binding.root.setOnClickListener(DiagnosisClickListener(this, item, 2))
                    }
                }
            }
            else ->
            {
                // The error text comes from a string resource id on the item, resolved through the
                // row's context.
                val item = (helper as ListDiffer<*>).currentList[position] as ErrorItem
                val binding = (holder as DiagnosisItemViewHolder).binding
                binding.errorText.text = binding.root.context.getString(item.messageRes)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {

        val inflater = LayoutInflater.from(parent.context)

        return when (kind)
        {
            0 ->
            {
                val binding = DataBindingUtil.inflate<ItemAddBikeBinding>(inflater, R.layout.item_add_bike, parent, false)

                BikeInfoViewHolder(this, binding)
            }
            1 ->
            {
                val binding = DataBindingUtil.inflate<ItemNextPageBinding>(inflater, R.layout.item_next_page, parent, false)
                NextPageViewHolder(binding)
            }

            else ->
            {

                // viewType comes from getItemViewType, where only kind 2 reports the error layout.
                when (viewType)
                {
                    R.layout.item_error_content ->
                    {

                        val binding = DataBindingUtil.inflate<ItemErrorContentBinding>(inflater, R.layout.item_error_content, parent, false)
                        DiagnosisItemViewHolder(binding)
                    }
                    else -> throw IllegalStateException("Illegal view type")
                }

            }
        }
    }


}
