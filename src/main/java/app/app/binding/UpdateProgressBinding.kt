/*
 * Binds the update progress screen to the progress view model, where eleven LiveData fields drive
 * the texts, icon, progress value and visibilities of nine views. A change arrives in
 * onFieldChange() as a field id with flag 0, which ORs that field's dirty bit under the lock.
 * executeBindings() then takes and clears the bits, re-registers and reads each field whose mask
 * matches, derives the values and writes only the views whose masks match. Local bits record which
 * way a boolean went, so a second field is read only when the first did not settle the outcome.
 * Construction maps the slots, clears tags and tags the root before invalidateAll() asks for the
 * first full rebind.
 */
package app.binding

import app.core.BindingAdapters
import app.modules.ModuleLambda
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.litzmo.smartz.R

/**
 * Each observed view model field has an id from 0 to 10. The same id is passed to updateLiveDataRegistration() and handled
 * in n(), which marks bit 1 shl id. invalidateAll() marks 0x1000, which every mask in executeBindings() includes, so a full
 * rebind reads every field and writes every view.
 */
class UpdateProgressBinding(
    bindingComponent: DataBindingComponent?,
    view: View,
    primaryText: TextView,
    secondaryText: TextView,
    hintText: TextView,
    valueText: TextView,
    progressIndicator: CircularProgressIndicator,
    iconView: ImageView,
    unitText: TextView,
    minText: TextView,
    maxText: TextView
) : ProgressInfoBinding(bindingComponent, view, primaryText, secondaryText, hintText, valueText, progressIndicator, iconView, unitText, minText, maxText) {

    companion object {
        val sViewIds = SparseIntArray().apply {
            put(R.id.app_bar, 10)
            put(R.id.tool_view, 11)
            put(R.id.tool_bar, 12)
            put(R.id.title_divider, 13)
        }
    }

    // The views and the view model under the names of the constructor's parameters.
    private val primaryText get() = progressText
    private val secondaryText get() = finishedText
    private val hintText get() = descriptionText
    private val valueText get() = progressValue
    private val progressIndicator get() = circularProgress
    private val iconView get() = progressIcon
    private val minText get() = updateMin
    private val maxText get() = updateMax
    private val viewModel get() = progress


    /**
     * Maps the layout's 14 slots (as the mapper's activity_iot_update case did: the nine bound views,
     * then the app bar rows 10-13) and clears the bound views' tags.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 14, null, sViewIds))

    private constructor(root: View, mapped: Array<Any?>) : this(null, root, mapped[7] as TextView, mapped[9] as TextView,
        mapped[2] as TextView, mapped[3] as TextView, mapped[1] as CircularProgressIndicator, mapped[4] as ImageView,
        mapped[5] as TextView, mapped[6] as TextView, mapped[8] as TextView) {
        // Clears the tags of slots 0 to 9; the app bar slots 10 to 13 keep theirs.
        for (i in 0..9) (mapped[i] as View).tag = null
        setRootTag(root)
        // This body runs after the primary constructor and all property initializers, mDirtyFlags
        // = 0L among them, so the 0x1000 set here is what the first rebind sees.
        invalidateAll()
    }

    // region fields region
    /**
     * 儲存目前綁定的狀態
     */
    var mDirtyFlags = 0L
    // endregion

    // region override methods region
    override fun executeBindings() {
        var l: Long
        // Taking and clearing the bits under the lock lets onFieldChange() flag a change that
        // arrives mid-pass for the next rebind; everything below works on the local l.
        synchronized(this) {
            l = mDirtyFlags
            mDirtyFlags = 0
        }

        val vm = viewModel

        // stateVisible is fetched once up front because it may be read twice: in the 0x1801 block,
        // and again when stateEnabled is false.
        val tempUsr = vm?.stateVisible
        var tempRvd: Boolean? = null

        var pVisibilityFlag = false
        var pVisibilityTwo = View.VISIBLE
        var stateText: String? = null
        var errorCauseText: String? = null
        var securityText: String? = null
        var stateLoading = 0
        var failureText: String? = null
        var hVisibilityFlag = false
        var progressText: String? = null
        var percentText: String? = null
        var progress = 0
        var stateEnabled = false
        var pVisibility = View.VISIBLE

        // 0x1fff spans every bit that n() and invalidateAll() set. Bits above it are set only on the local
        // copy below, to record which branch a boolean took.
        if ((l and 0x1fffL) != 0L) {

            // 0x1801 matches a stateVisible change (bit 0x1) or a full rebind.
            val l1 = l and 0x1801L
            if (l1 != 0L) {
                // Registers id 0 against whichever LiveData the view model holds now, so its later
                // changes come back through onFieldChange(0, ...); each registration below follows
                // the same pattern with its own id.
                updateLiveDataRegistration(0, tempUsr)

                tempRvd = tempUsr?.value

                // safeUnbox turns a null view model or null value into false; the int values below
                // likewise become 0.
                pVisibilityFlag = safeUnbox(tempRvd)

                if (l1 != 0L) {
                    l =
                        if (pVisibilityFlag) l or 0x400000L
                        else l or 0x200000L
                }

                // The error cause shows on a failed update alone (ModuleLambda 24: the state is ERROR).
                pVisibilityTwo = if (ModuleLambda(24)(vm?.state?.value) as Boolean) View.VISIBLE else View.GONE
            }

            if ((l and 0x1802L) != 0L) {
                val stepText = vm?.stepText

                updateLiveDataRegistration(1, stepText)

                // The text formatted with the stepText value as its argument goes to minText.
                stateText = minText.resources.getString(R.string.update_updated_latest_version, stepText?.value)
            }

            if ((l and 0x1804L) != 0L) {
                val stateTitle = vm?.stateTitle

                updateLiveDataRegistration(2, stateTitle)

                // stateTitle holds a string resource id and must hold a valid one here, because a
                // null value unboxes to 0, which getString() cannot resolve; this text ends up in
                // unitText.
                errorCauseText = root.context.getString(safeUnbox(stateTitle?.value))
            }

            if ((l and 0x1810L) != 0L) {
                val stateSubtitle = vm?.stateSubtitle

                updateLiveDataRegistration(4, stateSubtitle)

                // The same rule holds for stateSubtitle, whose text goes to valueText.
                securityText = root.context.getString(safeUnbox(stateSubtitle?.value))
            }

            if ((l and 0x1820L) != 0L) {
                val loading = vm?.stateLoading

                updateLiveDataRegistration(5, loading)

                // The icon follows the state whenever the loading flag changes.
                stateLoading = vm?.stateIcon() ?: R.drawable.ic_loading
            }

            if ((l and 0x1840L) != 0L) {
                val failureCount = vm?.failureCount

                updateLiveDataRegistration(6, failureCount)

                val count = failureCount?.value

                // failureCount must hold a value because of count!!. The count both selects the
                // plural quantity and fills the format argument, so 3 formats the plural form
                // matching 3 with 3 in it.
                failureText = secondaryText.resources.getQuantityString(R.plurals.update_finishing_caption, count!!, count)
            }

            // 0x1888 matches a change to stateProgressVisible (0x8) or stateVisibleProgress
            // (0x80), or a full rebind.
            val l2 = l and 0x1888L
            if (l2 != 0L) {
                val visibleProgress = vm?.stateVisibleProgress

                updateLiveDataRegistration(7, visibleProgress)

                hVisibilityFlag = safeUnbox(visibleProgress?.value)

                // 0x1000000 records stateVisibleProgress as true and 0x800000 as false; the false
                // case decides below that stateProgressVisible must be read.
                if (l2 != 0L) {
                    l =
                        if (hVisibilityFlag) l or 0x1000000L
                        else l or 0x800000L
                }
            }

            if ((l and 0x1900L) != 0L) {
                val errorCause = vm?.errorCause

                updateLiveDataRegistration(8, errorCause)

                // errorCause holds a string resource id like stateTitle does; its text goes to
                // primaryText.
                progressText = root.context.getString(safeUnbox(errorCause?.value))
            }

            if ((l and 0x1a00L) != 0L) {
                val progressValue = vm?.progress

                updateLiveDataRegistration(9, progressValue)

                val value = progressValue?.value
                // A progress of 42 gives "42%" for hintText and sets the indicator to 42.
                percentText = value.toString() + "%"
                progress = safeUnbox(value)
            }

            val l3 = l and 0x1c01L
            if (l3 != 0L) {
                val enabled = vm?.stateEnabled

                updateLiveDataRegistration(10, enabled)

                stateEnabled = safeUnbox(enabled?.value)

                if (l3 != 0L) {
                    // 0x40000 records stateEnabled as true and 0x20000 as false; only the false
                    // case makes the code below read stateVisible again.
                    l =
                        if (stateEnabled) l or 0x40000L
                        else l or 0x20000L
                }

                if ((l and 0x1c00L) != 0L) {
                    l =
                        if (stateEnabled) l or 0x100000L
                        else l or 0x80000L
                }

                // Only a stateEnabled change or a full rebind (0x1c00) settles minText's
                // visibility; on a change to stateVisible alone, pVisibility keeps VISIBLE and is
                // not written.
                pVisibility =
                    if ((l and 0x1c00L) != 0L) {
                        if (stateEnabled) View.VISIBLE else View.GONE
                    } else View.VISIBLE
            }
        }

        var hVisibility = View.VISIBLE

        // With stateEnabled false, the secondary group depends on stateVisible, so it is read here
        // even when stateVisible's own bit did not change.
        if ((l and 0x20000L) != 0L) {
            updateLiveDataRegistration(0, tempUsr)

            pVisibilityFlag = safeUnbox(if (tempUsr != null) tempUsr.value else tempRvd)

            if ((l and 0x1801L) != 0L) {
                l =
                    if (pVisibilityFlag) l or 0x400000L
                    else l or 0x200000L
            }
        }

        var sVisibilityFlag = false
        // stateProgressVisible is read and registered only when stateVisibleProgress was false;
        // while stateVisibleProgress is true, it decides alone.
        if ((l and 0x800000L) != 0L) {
            val progressVisible = vm?.stateProgressVisible
            updateLiveDataRegistration(3, progressVisible)

            sVisibilityFlag = safeUnbox(progressVisible?.value)
        }

        var sVisibilityOne = View.VISIBLE
        val l4 = l and 0x1c01L
        // sVisibilityOne is VISIBLE when stateEnabled or stateVisible is true. Enabled false with
        // visible true shows secondaryText, iconView and unitText, and both false hides them.
        if (l4 != 0L) {
            if (stateEnabled) {
                pVisibilityFlag = true
            }

            if (l4 != 0L) {
                l =
                    if (pVisibilityFlag) l or 0x4000L
                    else l or 0x2000L
            }

            sVisibilityOne = if (pVisibilityFlag) View.VISIBLE else View.GONE
        }

        val l5 = l and 0x1888L
        // hVisibility works the same way with stateVisibleProgress or stateProgressVisible: either
        // one true keeps hintText, valueText, the indicator and maxText visible, and both false
        // hides them.
        if (l5 != 0L) {
            if (hVisibilityFlag) {
                sVisibilityFlag = true
            }

            if (l5 != 0L) {
                l =
                    if (sVisibilityFlag) l or 0x10000L
                    else l or 0x8000L
            }

            if (!sVisibilityFlag) {
                hVisibility = View.GONE
            }
        }

        if ((l and 0x1900L) != 0L) {
            BindingAdapters.setText(primaryText, progressText)
        }

        // primaryText follows the ERROR state alone, unlike the secondary group.
        if ((l and 0x1801L) != 0L) {
            // pVisibilityTwo is recomputed only in the 0x1801 block, where state is read without
            // being registered. A change to state alone leaves this visibility as it was until
            // stateVisible changes or a full rebind happens.
            primaryText.visibility = pVisibilityTwo
        }

        if ((l and 0x1840L) != 0L) {
            BindingAdapters.setText(secondaryText, failureText)
        }

        if ((l and 0x1c01L) != 0L) {

            secondaryText.visibility = sVisibilityOne
            iconView.visibility = sVisibilityOne
            unitText.visibility = sVisibilityOne
        }

        if ((l and 0x1a00L) != 0L) {
            BindingAdapters.setText(hintText, percentText)
            progressIndicator.progress = progress
        }

        if ((l and 0x1888L) != 0L) {
            hintText.visibility = hVisibility
            valueText.visibility = hVisibility
            progressIndicator.visibility = hVisibility
            maxText.visibility = hVisibility
        }

        if ((l and 0x1810L) != 0L) {
            BindingAdapters.setText(valueText, securityText)
        }

        if ((l and 0x1820L) != 0L) {
            // stateLoading is a drawable id, and it is ic_loading when no view model is set.
            iconView.setImageResource(stateLoading)
        }

        if ((l and 0x1804L) != 0L) {
            BindingAdapters.setText(unitText, errorCauseText)
        }

        if ((l and 0x1802L) != 0L) {
            BindingAdapters.setText(minText, stateText)
        }

        if ((l and 0x1c00L) != 0L) {
            minText.visibility = pVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        // Any bit left by onFieldChange() or invalidateAll() counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * 0x1000 is in every mask in executeBindings(), so this rebinds every view.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1000;
        }
        requestRebind();
    }

    override fun onFieldChange(localFieldId: Int, o: Any?, flag: Int): Boolean {
        // Only flag 0, a value change, marks a field dirty, and returning true makes
        // ViewDataBinding request a rebind. Any other flag, or an id outside 0 to 10, reaches the
        // final return false.
        when (localFieldId) {

            0 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        // The lock pairs with the read-and-clear in executeBindings(): a bit set
                        // here either lands before that clear and is handled in that pass, or
                        // lands after it and waits for the next.
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x1L
                        }
                        return true;
                    }
                }

            }

            1 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x2L
                        }
                        return true;
                    }
                }

            }

            2 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x4L
                        }
                        return true;
                    }
                }

            }

            3 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x8L
                        }
                        return true;
                    }
                }

            }

            4 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x10L
                        }
                        return true;
                    }
                }

            }

            5 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x20L
                        }
                        return true;
                    }
                }

            }

            6 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x40L
                        }
                        return true;
                    }
                }

            }

            7 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {
                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x80L
                        }
                        return true;
                    }
                }


            }

            8 -> {
                val o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {

                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x100L
                        }
                        return true;
                    }
                }

            }

            9 -> {
                var o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {

                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x200L
                        }
                        return true;
                    }
                }

            }

            10 -> {
                var o1 = o as LiveData<*>?

                when (flag) {
                    0 -> {

                        synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x400L
                        }
                        return true;
                    }
                }
            }
        }
        return false

    }
    // endregion override methods region
}
