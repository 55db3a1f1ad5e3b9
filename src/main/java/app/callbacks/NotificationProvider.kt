package app.callbacks

import app.core.KoinExtensions
import viewmodels.ViewModelResolver

class NotificationProvider(
val fragment: RecordListFragment,
val caseIndex: Int
) : Function0<Any?> {
/**
 * Index 0 resolves NoticeViewModel in the parent fragment's store; requireParentFragment throws
 * IllegalStateException when the fragment has no parent.
 */
override fun invoke(): Any? = when (caseIndex) {
    0 -> {
        val parent = fragment.requireParentFragment()
        OwnerProducer(parent, 0)
        val viewModelStore = parent.viewModelStore
        val extra = parent.defaultViewModelCreationExtras
        ViewModelResolver.resolveViewModel(NoticeViewModel::class, viewModelStore, extra, null, KoinExtensions.getScope(parent), null) as NoticeViewModel
    }
    else -> {
        // Reading value creates the fragment's view model before the adapter exists; the adapter
        // starts with an empty list.
        fragment.viewModel.value as NoticeViewModel
        NoticeAdapter().apply { items = ArrayList() }
    }
}
    }
