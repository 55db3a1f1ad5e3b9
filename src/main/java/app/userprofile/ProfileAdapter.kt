/*
 * One adapter serves two lists chosen by kind: a fixed list of profile rows read from a User in
 * data, or a device list read from data as an ArrayList of DeviceData. data and countries are
 * untyped and are cast only at bind or count time, so callers must set them to the matching types
 * before the list is laid out, or a ClassCastException follows. Every row gets an
 * AddBikeClickListener built from its position, a code (2 for profile rows, 3 for devices) and
 * this adapter.
 */
package app.userprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ArrowItemBinding
import app.binding.SettingsItemBinding
import app.launcher.AddBikeClickListener
import app.misc.ContextResources
import app.model.DeviceData
import app.model.DeviceType
import app.profile.ProfileField
import com.litzmo.smartz.R
import tw.com.prinevia.bikonnect2.data.Country
import tw.com.prinevia.bikonnect2.data.User
import ui.BindListViewHolder
import java.util.Locale

// Kind 0 lists the user's profile fields; any other kind lists the bound devices.
class ProfileAdapter(val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only when a device holder is created; device binding reads it, which works because
     * a holder is always created before it is bound.
     */
    lateinit var context: Context
    /**
     * Must be a User for kind 0 and an ArrayList of DeviceData otherwise; for device lists
     * getItemCount casts it, so leaving it null throws.
     */
    var data: Any? = null
    /**
     * Read only by the region row, as a list of Country.
     */
    var countries: Any? = null

    /** Gets the clicked row: its position for kind 0, its DeviceData otherwise. */
    var itemClickListener: ((Any?) -> Any?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (kind == 0) {
            val binding = DataBindingUtil.inflate<ArrowItemBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_user_profile,
                parent,
                false
            )
            return UserProfileViewHolder(this, binding!!)
        } else {
            context = parent.context
            val binding = DataBindingUtil.inflate<SettingsItemBinding>(LayoutInflater.from(parent.context), R.layout.item_bind_list_view, parent, false)
            return BindListViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return when (kind) {
            // The row count is fixed by the ProfileField entries, not by data; every field's value
            // must be a distinct position below this count, or binding hits an else branch that
            // throws.
            0 -> ProfileField.entries.size
            else -> (data as ArrayList<*>).size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                holder as UserProfileViewHolder
                // Position is matched against each field's value. Name, gender label and birthday
                // use !!, so a missing one throws NullPointerException, while height and weight
                // fall back to empty text.
                val info = when {
                    position == ProfileField.NICKNAME.value -> (data as User).name!!
                    position == ProfileField.GENDER.value -> (data as User).info!!.gender!!.label!!
                    position == ProfileField.BIRTHDAY.value -> (data as User).info!!.birthday!!
                    position == ProfileField.REGION.value -> {
                        // A user with no country is shown as if the code were "TW".
                        val countryCode = (data as User).info!!.country ?: "TW"
                        // While countries is still the empty initial list, no match is found and
                        // the region row shows empty text.
                        val country = (countries as List<*>).firstOrNull {
                            (it as Country).code == countryCode
                        } as Country?
                        val lang = Locale.getDefault().language
                        // A default language of "zh" shows zhTWName; any other, such as "en",
                        // shows enName.
                        if (country != null) {
                            if (lang.startsWith("zh")) {
                                country.zhTWName
                            } else {
                                country.enName
                            }
                        } else {
                            ""
                        }
                    }
                    position == ProfileField.HEIGHT.value -> {
                        val h = (data as User).info?.height
                        // An integer height of 170 is shown as "170.0 cm", because it passes
                        // through toFloat.
                        if (h != null) {
                            "${h.toFloat()} cm"
                        } else {
                            ""
                        }
                    }
                    position == ProfileField.WEIGHT.value -> {
                        val w = (data as User).info?.weight
                        if (w != null) {
                            "${w.toFloat()} kg"
                        } else {
                            ""
                        }
                    }
                    else -> throw IllegalArgumentException("not find info type")
                }
                // dataText takes the field value, and titleText below takes the field label.
                holder.binding.dataText.text = info

                // Labels come from ContextResources.mInstance because context is never set for
                // kind 0.
                val text = when (position) {
                    ProfileField.NICKNAME.value -> ContextResources.mInstance.getString(R.string.nickname)
                    ProfileField.GENDER.value -> ContextResources.mInstance.getString(R.string.gender)
                    ProfileField.BIRTHDAY.value -> ContextResources.mInstance.getString(R.string.birthday)
                    ProfileField.REGION.value -> ContextResources.mInstance.getString(R.string.region)
                    ProfileField.HEIGHT.value -> ContextResources.mInstance.getString(R.string.height)
                    ProfileField.WEIGHT.value -> ContextResources.mInstance.getString(R.string.weight)
                    else -> throw IllegalArgumentException("not find info type")
                }
                holder.binding.titleText.text = text

                // holder.adapter is the adapter passed in when the holder was built, so this is
                // the same adapter that code 3 receives.
                val listener = AddBikeClickListener(position, 2, holder.adapter)
                holder.binding.root.setOnClickListener(listener)
            }
            else -> {
                holder as BindListViewHolder
                // Elements that are not DeviceData throw here.
                val deviceData = (data as ArrayList<*>)[position] as DeviceData

                // The when is used as a value and has no else, so it must cover every DeviceType;
                // a new type will not compile until it gets a branch.
                val text = when (deviceData.type) {
                    DeviceType.HMI -> context.getString(R.string.hmi)
                    DeviceType.IOT -> context.getString(R.string.iot)
                    DeviceType.LOCK -> context.getString(R.string.e_lock)
                }
                holder.binding.subtitleView.text = text
                when {
                    // A non-null number marks the device as bound: the title is enabled and says
                    // so, otherwise it is disabled with the not-bound text.
                    deviceData.number != null -> {
                        holder.binding.titleView.isEnabled = true
                        holder.binding.titleView.text =
                            context.getString(R.string.my_bike_has_bind)
                    }
                    else -> {
                        holder.binding.titleView.isEnabled = false
                        holder.binding.titleView.text =
                            context.getString(R.string.my_bike_not_bind)
                    }
                }

                // Device rows pass code 3 and this adapter, where profile rows pass code 2.
                val listener = AddBikeClickListener(position, 3, this)
                holder.itemView.setOnClickListener(listener)
            }
        }
    }
}
