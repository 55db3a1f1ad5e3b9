/*
 * Binds an update screen to its view model's LiveData: an error message, a percentage with a
 * circular bar, a status line, a result icon with text, and a version line. onFieldChange turns
 * each LiveData change into one bit of mDirtyFlags. executeBindings takes those bits, reads and
 * re-registers only the LiveData they cover, works out texts and visibilities, and writes only the
 * views whose masks are hit. Several visibilities combine two Booleans: the result views show when
 * updated or errored, and the progress views show when statusText or isVerifying is true.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.core.BindingAdapters
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.litzmo.smartz.BR
import com.litzmo.smartz.R

/**
 * Arguments go to ProgressCardBinding in the same order; the root-only constructors supply them
 * from a mapBindings array.
 */
class UpdateBinding(
    bindingComponent: DataBindingComponent?,
    view: View,
    message: TextView?,
    progressViewText: TextView?,
    progress: TextView?,
    status: TextView?,
    progressBar: CircularProgressIndicator?,
    resultIcon: ImageView?,
    resultText: TextView?,
    updateVer: TextView?,
    progressView: TextView?
) : ProgressCardBinding(
    bindingComponent,
    view,
    message,
    progressViewText,
    progress,
    status,
    progressBar,
    resultIcon,
    resultText,
    updateVer,
    progressView
) {
    /**
     * One bit per LiveData slot: slot n is bit 1 shl n, from isError at 0x1 to targetVersion at
     * 0x400. Bit 0x1000 means a full rebind. Bits from 0x2000 upward are set only on the local
     * copy inside executeBindings, where they record which way a Boolean went. Every access shown
     * is under the instance lock.
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    /**
     * Maps the layout's 14 slots (as the mapper's activity_e_bike_computer_update case did: the nine bound views,
     * then the app bar rows 10-13) and clears the bound views' tags.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 14, null, sViewsWithIds))

    /**
     * Slot order: 1 is the progress bar; 2 to 6 are progress, status, result icon, result text and
     * version line; 7 is message; 8 is progressView; 9 is progressViewText. The casts are
     * non-null, so each of these views must be present in the layout.
     */
    private constructor(root: View, mapped: Array<Any?>) : this(null, root, mapped[7] as TextView, mapped[9] as TextView,
        mapped[2] as TextView, mapped[3] as TextView, mapped[1] as CircularProgressIndicator, mapped[4] as ImageView,
        mapped[5] as TextView, mapped[6] as TextView, mapped[8] as TextView) {
        // Clears tags on slots 0 to 9, which hold every bound view; the app bar slots 10 to 13
        // keep theirs.
        for (i in 0..9) (mapped[i] as View).tag = null
        setRootTag(root)
        // Queues the first pass with only 0x1000 pending.
        invalidateAll()
    }

    // The views under the names executeBindings uses; the base class holds them in
    // constructor order.
    private val message get() = titleView
    private val progressViewText get() = labelView
    private val progress get() = nameView
    private val status get() = statusView
    private val progressBar get() = progressIndicator
    private val resultIcon get() = iconView
    private val resultText get() = subtitleView
    private val updateVer get() = detailView
    private val progressView get() = captionView

    /**
     * Accepts no variable id; executeBindings reads the view model from the base class's
     * viewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * Returns true from construction until a pass clears the pending 0x1000, and again after any
     * LiveData bit is set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites the pending bits with 0x1000 alone. Every mask in executeBindings contains that
     * bit, so the next pass recomputes and writes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4096
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 isError,
     * 1 resultText, 2 progressText, 3 resultIcon, 4 step, 5 statusText, 6 errorMessage, 7
     * progress, 8 isUpdated, 9 isVerifying, 10 targetVersion. Any other id returns false, so no
     * rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelIsError(`object` as LiveData<Boolean?>?, fieldId)
            }

            1 -> {
                return onChangeViewModelResultText(`object` as LiveData<Int?>?, fieldId)
            }

            2 -> {
                return onChangeViewModelProgressText(`object` as LiveData<Int?>?, fieldId)
            }

            3 -> {
                return onChangeViewModelResultIcon(`object` as LiveData<Int?>?, fieldId)
            }

            4 -> {
                return onChangeViewModelStep(`object` as LiveData<Int?>?, fieldId)
            }

            5 -> {
                return onChangeViewModelStatusText(`object` as LiveData<Boolean?>?, fieldId)
            }

            6 -> {
                return onChangeViewModelErrorMessageSource(`object` as LiveData<Int?>?, fieldId)
            }

            7 -> {
                return onChangeViewModelProgress(`object` as LiveData<Int?>?, fieldId)
            }

            8 -> {
                return onChangeViewModelIsUpdated(`object` as LiveData<Boolean?>?, fieldId)
            }

            9 -> {
                return onChangeViewModelIsVerifying(`object` as LiveData<Boolean?>?, fieldId)
            }

            10 -> {
                return onChangeViewModelTargetVersion(`object` as LiveData<String?>?, fieldId)
            }
        }
        return false
    }

    /**
     * Only fieldId BR._all sets the slot's bit and returns true to ask for a rebind; every other
     * fieldId changes nothing. The handlers below follow the same shape, each with its own bit.
     */
    private fun onChangeViewModelIsError(
        viewModelIsError: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 reruns only the result text (mask 0x1802).
     */
    private fun onChangeViewModelResultText(
        viewModelResultText: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x4 reruns the status line's text (mask 0x1804).
     */
    private fun onChangeViewModelProgressText(
        viewModelProgressText: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x8 reruns the result icon's image (mask 0x1808).
     */
    private fun onChangeViewModelResultIcon(
        viewModelResultIcon: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x10 reruns the caption on progressViewText (mask 0x1810).
     */
    private fun onChangeViewModelStep(viewModelStep: LiveData<Int?>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x20 falls in mask 0x1a20, so it recomputes the shared visibility of the four progress
     * views.
     */
    private fun onChangeViewModelStatusText(
        viewModelStatusText: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x40 reruns the message's text (mask 0x1840).
     */
    private fun onChangeViewModelErrorMessageSource(
        viewModelErrorMessageSource: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x80 updates the percentage text and the bar together (mask 0x1880).
     */
    private fun onChangeViewModelProgress(viewModelProgress: LiveData<Int?>?, fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x100 lies in masks 0x1901 and 0x1900, so it redraws the result views' visibility and
     * the version line's visibility.
     */
    private fun onChangeViewModelIsUpdated(
        viewModelIsUpdated: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x200 lies inside statusText's mask 0x1a20, so a change here also re-reads statusText
     * before isVerifying is consulted.
     */
    private fun onChangeViewModelIsVerifying(
        viewModelIsVerifying: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x400 falls in mask 0x1c00 and reformats the version line's text.
     */
    private fun onChangeViewModelTargetVersion(
        viewModelTargetVersion: LiveData<String?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x400L
            }
            return true
        }
        return false
    }

    /**
     * Works in three phases: it takes and clears the bits; for each dirty LiveData it reads the
     * value, unboxing null to false or 0, and re-registers the LiveData so later changes come back
     * through onFieldChange; then it writes the views whose masks are hit. Each mask is a LiveData
     * bit plus 0x800 and 0x1000, so a full rebind recomputes everything.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = viewModel
        var viewModelIsErrorGetValue: Boolean?
        var viewModelIsErrorSafeUnbox: Boolean
        var latestVersionString: String?
        var progressValue: Int
        var progressPercentString: String?
        var viewModelIsUpdatedSafeUnbox: Boolean
        var viewModelStatusTextSafeUnbox: Boolean
        var errorMessageString: String?
        var finishingCaption: String?
        var viewModelIsError: LiveData<Boolean>?
        var resultIconRes: Int
        var progressTextString: String?
        var resultTextString: String?
        var errorVisibility: Int
        var latestVersionVisibility: Int

        // Each dirty flag bit marks one LiveData of the view model; higher bits record the branch taken
        if (dirtyFlags and 0x1fffL != 0L) {
            val isErrorFlags = dirtyFlags and 0x1801L
            if (isErrorFlags != 0L) {
                viewModelIsError = viewModel?.isError
                updateLiveDataRegistration(0, viewModelIsError)
                viewModelIsErrorGetValue = viewModelIsError?.value
                viewModelIsErrorSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsErrorGetValue)
                if (isErrorFlags != 0L) {
                    if (viewModelIsErrorSafeUnbox) {
                        dirtyFlags = dirtyFlags or 0x400000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x200000L
                    }
                }
                // errorVisibility applies to message: VISIBLE (0) when isError is true, otherwise
                // GONE (8).
                errorVisibility = if (viewModelIsErrorSafeUnbox) 0 else 8
            } else {
                errorVisibility = 0
                viewModelIsErrorSafeUnbox = false
                viewModelIsError = null
                viewModelIsErrorGetValue = null
            }
            if (dirtyFlags and 0x1802L != 0L) {
                val viewModelResultText = viewModel?.resultText
                updateLiveDataRegistration(1, viewModelResultText)
                val resultTextRes = ViewDataBinding.safeUnbox(viewModelResultText?.value)
                // The LiveData holds a string resource id, which is resolved with the root view's
                // context.
                resultTextString = root.context.getString(resultTextRes)
            } else {
                resultTextString = null
            }
            if (dirtyFlags and 0x1804L != 0L) {
                val viewModelProgressText = viewModel?.progressText
                updateLiveDataRegistration(2, viewModelProgressText)
                val progressTextRes = ViewDataBinding.safeUnbox(viewModelProgressText?.value)
                progressTextString = root.context.getString(progressTextRes)
            } else {
                progressTextString = null
            }
            if (dirtyFlags and 0x1808L != 0L) {
                val viewModelResultIcon = viewModel?.resultIcon
                updateLiveDataRegistration(3, viewModelResultIcon)
                resultIconRes = ViewDataBinding.safeUnbox(viewModelResultIcon?.value)
            } else {
                resultIconRes = 0
            }
            if (dirtyFlags and 0x1810L != 0L) {
                val viewModelStep = viewModel?.step
                updateLiveDataRegistration(4, viewModelStep)
                // step serves as both the plural count and the format argument. The non-null
                // assertion makes a present step a precondition whenever this block runs.
                val viewModelStepGetValue = viewModelStep?.value
                progressViewText.resources.getQuantityString(
                    R.plurals.update_finishing_caption,
                    viewModelStepGetValue!!,
                    viewModelStepGetValue
                )
                finishingCaption = progressViewText.resources.getQuantityString(
                    R.plurals.update_finishing_caption,
                    viewModelStepGetValue,
                    viewModelStepGetValue
                )
            } else {
                finishingCaption = null
            }
            // A false statusText records 0x2000, which later triggers reading isVerifying; a true
            // one makes that read unnecessary.
            val statusTextFlags = dirtyFlags and 0x1a20L
            if (statusTextFlags != 0L) {
                val viewModelStatusText = viewModel?.statusText
                updateLiveDataRegistration(5, viewModelStatusText)
                viewModelStatusTextSafeUnbox = ViewDataBinding.safeUnbox(viewModelStatusText?.value as Boolean?)
                if (statusTextFlags != 0L) {
                    if (viewModelStatusTextSafeUnbox) {
                        dirtyFlags = dirtyFlags or 0x4000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x2000L
                    }
                }
            } else {
                viewModelStatusTextSafeUnbox = false
            }
            if (dirtyFlags and 0x1840L != 0L) {
                val viewModelErrorMessageSource = viewModel?.errorMessage
                updateLiveDataRegistration(6, viewModelErrorMessageSource)
                val errorMessageRes = ViewDataBinding.safeUnbox(viewModelErrorMessageSource?.value)
                errorMessageString = root.context.getString(errorMessageRes)
            } else {
                errorMessageString = null
            }
            if (dirtyFlags and 0x1880L != 0L) {
                val viewModelProgress = viewModel?.progress
                updateLiveDataRegistration(7, viewModelProgress)
                val viewModelProgressGetValue = viewModelProgress?.value
                // Example: a progress of 42 gives the text "42%" and a bar value of 42.
                progressPercentString = "$viewModelProgressGetValue%"
                progressValue = ViewDataBinding.safeUnbox(viewModelProgressGetValue)
            } else {
                progressPercentString = null
                progressValue = 0
            }
            // A false isUpdated records 0x20000, which later triggers reading isError for the
            // result views.
            val isUpdatedFlags = dirtyFlags and 0x1901L
            if (isUpdatedFlags != 0L) {
                val viewModelIsUpdated = viewModel?.isUpdated
                updateLiveDataRegistration(8, viewModelIsUpdated)
                viewModelIsUpdatedSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsUpdated?.value)
                if (isUpdatedFlags != 0L) {
                    if (viewModelIsUpdatedSafeUnbox) {
                        dirtyFlags = dirtyFlags or 0x40000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20000L
                    }
                }
                // This second pair of bits, under mask 0x1900, records the same outcome for the
                // version line.
                if (dirtyFlags and 0x1900L != 0L) {
                    if (viewModelIsUpdatedSafeUnbox) {
                        dirtyFlags = dirtyFlags or 0x100000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80000L
                    }
                }
                // The version line is GONE (8) only when isUpdated is false; otherwise it is
                // VISIBLE.
                latestVersionVisibility =
                    if (dirtyFlags and 0x1900L != 0L && !viewModelIsUpdatedSafeUnbox) 8 else 0
            } else {
                latestVersionVisibility = 0
                viewModelIsUpdatedSafeUnbox = false
            }
            if (dirtyFlags and 0x1c00L != 0L) {
                val viewModelTargetVersion = viewModel?.targetVersion
                updateLiveDataRegistration(10, viewModelTargetVersion)
                val viewModelTargetVersionGetValue = viewModelTargetVersion?.value
                // The target version is the format argument of update_updated_latest_version, read
                // from updateVer's resources.
                latestVersionString = updateVer.resources.getString(
                    R.string.update_updated_latest_version,
                    viewModelTargetVersionGetValue
                )
            } else {
                latestVersionString = null
            }
        } else {
            // No view-model bit is pending. These defaults only give each variable a value, and no
            // write below fires, because every write mask lies inside 0x1fff.
            latestVersionString = null
            progressPercentString = null
            progressValue = 0
            errorVisibility = 0
            resultTextString = null
            progressTextString = null
            resultIconRes = 0
            viewModelIsError = null
            finishingCaption = null
            errorMessageString = null
            viewModelStatusTextSafeUnbox = false
            latestVersionVisibility = 0
            viewModelIsUpdatedSafeUnbox = false
            viewModelIsErrorGetValue = null
            viewModelIsErrorSafeUnbox = false
        }
        var resultVisibility: Int
        // Runs only when isUpdated was false. isError is then needed for the result views, so it
        // is registered and read here even if its own bit was clean, falling back to any value
        // already read.
        if (dirtyFlags and 0x20000L != 0L) {
            if (viewModel != null) {
                viewModelIsError = viewModel.isError
            }
            resultVisibility = 0
            updateLiveDataRegistration(0, viewModelIsError)
            viewModelIsErrorSafeUnbox = ViewDataBinding.safeUnbox(
                if (viewModelIsError != null) viewModelIsError.value else viewModelIsErrorGetValue
            )
            if (dirtyFlags and 0x1801L != 0L) {
                if (viewModelIsErrorSafeUnbox) {
                    dirtyFlags = dirtyFlags or 0x400000L
                } else {
                    dirtyFlags = dirtyFlags or 0x200000L
                }
            }
        } else {
            resultVisibility = 0
        }
        var viewModelIsVerifyingSafeUnbox: Boolean
        // isVerifying is read only when statusText was false; otherwise the progress views show
        // either way.
        if (dirtyFlags and 0x2000L != 0L) {
            val viewModelIsVerifying = viewModel?.isVerifying
            updateLiveDataRegistration(9, viewModelIsVerifying)
            viewModelIsVerifyingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsVerifying?.value)
        } else {
            viewModelIsVerifyingSafeUnbox = false
        }
        val progressFlags = dirtyFlags and 0x1a20L
        val progressVisibility: Int
        // Progress views are VISIBLE when statusText or isVerifying is true and GONE otherwise.
        // For example, statusText false with isVerifying true gives 0.
        if (progressFlags != 0L) {
            if (viewModelStatusTextSafeUnbox) {
                viewModelIsVerifyingSafeUnbox = true
            }
            if (progressFlags != 0L) {
                if (viewModelIsVerifyingSafeUnbox) {
                    dirtyFlags = dirtyFlags or 0x1000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x800000L
                }
            }
            progressVisibility = if (!viewModelIsVerifyingSafeUnbox) 8 else 0
        } else {
            progressVisibility = 0
        }
        val resultFlags = dirtyFlags and 0x1901L
        // Result views show when isUpdated or isError is true, with the isError variable reused to
        // hold that OR. Example: both false leaves resultVisibility at 8 (GONE).
        if (resultFlags != 0L) {
            if (viewModelIsUpdatedSafeUnbox) {
                viewModelIsErrorSafeUnbox = true
            }
            if (resultFlags != 0L) {
                if (viewModelIsErrorSafeUnbox) {
                    dirtyFlags = dirtyFlags or 0x10000L
                } else {
                    dirtyFlags = dirtyFlags or 0x8000L
                }
            }
            if (!viewModelIsErrorSafeUnbox) {
                resultVisibility = 8
            }
        }
        // From here each view is written only when its mask is hit: message takes the error text,
        // and its visibility follows isError.
        if (dirtyFlags and 0x1840L != 0L) {
            BindingAdapters.setText(message, errorMessageString)
        }
        if (dirtyFlags and 0x1801L != 0L) {
            message.visibility = errorVisibility
        }
        if (dirtyFlags and 0x1810L != 0L) {
            BindingAdapters.setText(progressViewText, finishingCaption)
        }
        // progressViewText shares the result views' visibility, although its text comes from step.
        if (dirtyFlags and 0x1901L != 0L) {
            progressViewText.visibility = resultVisibility
            resultIcon.visibility = resultVisibility
            resultText.visibility = resultVisibility
        }
        if (dirtyFlags and 0x1880L != 0L) {
            BindingAdapters.setText(progress, progressPercentString)
            progressBar.progress = progressValue
        }
        // The four progress views always share one visibility value.
        if (dirtyFlags and 0x1a20L != 0L) {
            progress.visibility = progressVisibility
            status.visibility = progressVisibility
            progressBar.visibility = progressVisibility
            progressView.visibility = progressVisibility
        }
        if (dirtyFlags and 0x1804L != 0L) {
            BindingAdapters.setText(status, progressTextString)
        }
        if (dirtyFlags and 0x1808L != 0L) {
            resultIcon.setImageResource(resultIconRes)
        }
        if (dirtyFlags and 0x1802L != 0L) {
            BindingAdapters.setText(resultText, resultTextString)
        }
        if (dirtyFlags and 0x1c00L != 0L) {
            BindingAdapters.setText(updateVer, latestVersionString)
        }
        // The version line's visibility depends only on isUpdated; its text depends on
        // targetVersion.
        if (dirtyFlags and 0x1900L != 0L) {
            updateVer.visibility = latestVersionVisibility
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Only the app bar views have ids mapped here; they fill slots 10 to 13, beyond the
            // slots the constructor reads.
            sViewsWithIds.put(R.id.app_bar, 10)
            sViewsWithIds.put(R.id.tool_view, 11)
            sViewsWithIds.put(R.id.tool_bar, 12)
            sViewsWithIds.put(R.id.title_divider, 13)
        }
    }

}
