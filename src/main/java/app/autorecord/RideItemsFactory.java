/*
 * Lazily builds the parts of a tabbed screen: invoke() switches on the case number fixed at
 * construction and returns either the list of tab pages or a new tab adapter built from the
 * fragment's label provider and the fragment.
 */
package app.autorecord;

import java.util.List;

import androidx.fragment.app.Fragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class RideItemsFactory implements Function0 {
    public final int caseId;
    public final ActivityTabsFragment fragment;

    public RideItemsFactory(ActivityTabsFragment activityTabsFragment, int i) {
        this.caseId = i;
        this.fragment = activityTabsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ActivityTabsFragment activityTabsFragment = this.fragment;
        switch (this.caseId) {
            case 0:
                // The list holds exactly two entries in this order, so index 0 is the
                // getSharedViewModel() result and index 1 the records tab from getValue().
                return CollectionsKt.listOf((Object[]) new Fragment[]{activityTabsFragment.getSharedViewModel(), (Fragment) activityTabsFragment.getRecordsTab().getValue()});
            default:
                return new TabFragmentAdapter((List) activityTabsFragment.getTabLabelProvider(), activityTabsFragment);
        }
    }
}
