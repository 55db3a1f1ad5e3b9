/*
 * Supplies values for a RecordListFragment. Case 0 gives the NoticeViewModel held by the parent
 * fragment; any other index gives a new, empty NoticeAdapter.
 */
@file:OptIn(KoinInternalApi::class)

package app.callbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

class NotificationProvider(
val fragment: RecordListFragment,
val caseIndex: Int
) : Function0<Any?> {
override fun invoke(): Any? = when (caseIndex) {
    0 -> {
        // requireParentFragment throws IllegalStateException when the fragment is not nested.
        val parent = fragment.requireParentFragment()
        OwnerProducer(parent, 0)
        val viewModelStore = parent.viewModelStore
        val extra = parent.defaultViewModelCreationExtras
        // Resolving in the parent's store lets the child share one instance with other children of
        // that parent.
        resolveViewModel(NoticeViewModel::class, viewModelStore, null, extra, null, parent.getKoinScope(), null) as NoticeViewModel
    }
    else -> {
        fragment.viewModel
        // Each call builds a separate adapter that starts with an empty list.
        NoticeAdapter().apply { items = ArrayList<Any?>() }
    }
}
    }
