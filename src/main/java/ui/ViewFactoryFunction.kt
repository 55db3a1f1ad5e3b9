/*
 * Zero-argument function whose caseId decides what to build from viewObj, which suits lazy
 * factories and injection factories; the opt-in makes Koin APIs marked KoinInternalApi available
 * to it. Cases 0, 1, 2 and 4 create a LoadingPopupWindow from an activity or a fragment's context.
 * Case 3 resolves CyclingRecordViewModel through Koin. Any other id wraps a CyclingRecord in Koin
 * parameters. A viewObj of the wrong type throws ClassCastException.
 */
@file:OptIn(KoinInternalApi::class)

package ui

import app.callbacks.FragmentSupplier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import app.autorecord.CyclingRecordViewModel
import app.autorecord.RecordContainerFragment
import app.autorecord.RecordListFragment
import tw.com.prinevia.bikonnect2.data.CyclingRecord
import tw.com.prinevia.bikonnect2.ui.bind.BindDeviceActivity
import tw.com.prinevia.bikonnect2.ui.bind.ReplaceDeviceActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailActivity
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.ActivityDetailChartActivity
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class ViewFactoryFunction(val caseId: Int, val viewObj: Any?) :
    kotlin.jvm.functions.Function0<Any?> {

    override operator fun invoke(): Any? = when (caseId) {
        0 -> LoadingPopupWindow(viewObj as BindDeviceActivity)
        1 -> LoadingPopupWindow(viewObj as ReplaceDeviceActivity)
        // requireContext throws IllegalStateException if the fragment is not attached.
        2 -> LoadingPopupWindow((viewObj as RecordContainerFragment).requireContext())
        3 -> {
            // Resolving against the parent's viewModelStore gives every child of that parent the
            // same view model instance; requireParentFragment throws if there is no parent
            // fragment.
            val parent = (viewObj as RecordListFragment).requireParentFragment()
            FragmentSupplier(parent, 2)
            resolveViewModel(
                CyclingRecordViewModel::class, parent.viewModelStore, null,
                parent.defaultViewModelCreationExtras, null,
                parent.getKoinScope(), null
            ) as CyclingRecordViewModel
        }
        4 -> LoadingPopupWindow(viewObj as ActivityDetailActivity)
        else -> parametersOf(viewObj as CyclingRecord)
    }
}
