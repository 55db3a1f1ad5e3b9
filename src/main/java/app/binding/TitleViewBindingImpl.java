/*
 * Maps a sixteen-slot card layout, the root plus fifteen ids, into InfoCardBinding and hands on
 * seven of the mapped views. dirtyFlags keeps one pending bit: invalidateAll sets 0x1 and requests
 * a rebind, and executeBindings clears it. No variable or field is bound, so the card's texts are
 * filled by the code holding the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.litzmo.smartz.R;

public final class TitleViewBindingImpl extends InfoCardBinding {
    /**
     * Starts at 0, so hasPendingBindings() reports clean until invalidateAll() runs.
     */
    public long dirtyFlags;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.name_txt, 1);
        VIEW_IDS.put(R.id.bike_img, 2);
        VIEW_IDS.put(R.id.bike_name, 3);
        VIEW_IDS.put(R.id.chart_btn, 4);
        VIEW_IDS.put(R.id.record_view, 5);
        VIEW_IDS.put(R.id.battery_title, 6);
        VIEW_IDS.put(R.id.battery_txt, 7);
        VIEW_IDS.put(R.id.battery_unit, 8);
        VIEW_IDS.put(R.id.distance_title, 9);
        VIEW_IDS.put(R.id.distance_txt, 10);
        VIEW_IDS.put(R.id.distance_unit, 11);
        VIEW_IDS.put(R.id.average_speed_title, 12);
        VIEW_IDS.put(R.id.average_speed_txt, 13);
        VIEW_IDS.put(R.id.average_speed_unit, 14);
        VIEW_IDS.put(R.id.title_divider, 15);
    }

    /**
     * All seven views go to InfoCardBinding, in its order; this class adds only the dirtyFlags
     * handling.
     */
    public TitleViewBindingImpl(DataBindingComponent beanComponent, View root, TextView titleText, TextView dataText, TextView unitText, AppCompatImageView arrowImage, TextView diagnosisText, TextView timeText, ConstraintLayout infoView) {
        // The parameters arrive as titleText, dataText, unitText, arrowImage, diagnosisText,
        // timeText and infoView, but timeText is passed fourth, ahead of arrowImage and
        // diagnosisText.
        super(beanComponent, root, titleText, dataText, unitText, timeText, arrowImage, diagnosisText, infoView);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static TitleViewBindingImpl fromRoot(View view) {
        // Slot 0 is the root and slots 1 to 15 follow VIEW_IDS, so slot 13 is average_speed_txt,
        // slot 7 is battery_txt and slot 10 is distance_txt; go by the slot numbers.
        Object[] mapped = mapBindings(null, view, 16, null, VIEW_IDS);
        TextView speedLabel = (TextView) mapped[12];
        TextView speedValue = (TextView) mapped[13];
        TextView speedUnit = (TextView) mapped[14];
        TextView distanceLabel = (TextView) mapped[6];
        TextView distanceValue = (TextView) mapped[7];
        TextView distanceUnit = (TextView) mapped[8];
        AppCompatImageView leftIcon = (AppCompatImageView) mapped[2];
        TextView leftText = (TextView) mapped[3];
        AppCompatImageView rightIcon = (AppCompatImageView) mapped[4];
        TextView timeLabel = (TextView) mapped[9];
        TextView timeValue = (TextView) mapped[10];
        TextView timeUnit = (TextView) mapped[11];
        TextView titleText = (TextView) mapped[1];
        LinearLayout valueLayout = (LinearLayout) mapped[5];
        View divider = (View) mapped[15];
        ConstraintLayout rootLayout = (ConstraintLayout) mapped[0];
        // Traced through the constructor, InfoCardBinding receives, in this order,
        // average_speed_txt, battery_txt, bike_name, name_txt, chart_btn, distance_txt and the
        // root.
        TitleViewBindingImpl titleView = new TitleViewBindingImpl(null, view, speedValue, distanceValue, leftText, rightIcon,
                timeValue, titleText, rootLayout);
        // invalidateAll() below replaces -1 with 0x1; both values are nonzero, so the new card
        // reports pending work.
        titleView.dirtyFlags = -1L;
        // Clears the tag that mapBindings used on the root; setRootTag then attaches this binding
        // to the root view.
        rootLayout.setTag(null);
        titleView.setRootTag(view);
        titleView.invalidateAll();
        return titleView;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets bit 0x1 before calling requestRebind(), so hasPendingBindings() reports true until executeBindings() resets the flags.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int localFieldId2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
