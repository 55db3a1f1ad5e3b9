/*
 * Binds the bike defense settings layout. fromRoot() maps 35 view slots, hands twelve of those
 * views to the SettingsBinding2 constructor and schedules a first rebind. The only bound value is
 * settingsTitle, which executeBindings() writes into the view passed as footerText whenever the
 * dirty flags hold bit 1 or bit 4. dirtyFlags is read and written only while synchronized on the
 * binding, so invalidateAll(), hasPendingBindings() and executeBindings() don't lose each other's
 * bits. No variables or observable fields are accepted, so setVariable() and onFieldChange()
 * always return false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import app.core.BindingAdapters;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.litzmo.smartz.R;

/**
 * 腳踏車防禦設定頁面。<br>
 * Settings page for bike defense.<br>
 * Página de configuración para defensa de bicicleta.<br>
 * 自行車防禦設定頁面。
 */
public final class BikeDefenseBinding extends SettingsBinding2 {
    /**
     * Maps each layout id to its slot in the array mapBindings() returns. Slots 0 and 1 are absent
     * here and are filled from the views' binding tags instead.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.app_bar, 2);
        viewIdMap.put(R.id.tool_view, 3);
        viewIdMap.put(R.id.tool_bar, 4);
        viewIdMap.put(R.id.title_divider, 5);
        viewIdMap.put(R.id.scroll_view, 6);
        viewIdMap.put(R.id.defense_group_view, 7);
        viewIdMap.put(R.id.ebike_location_track_img, 8);
        viewIdMap.put(R.id.ebike_location_track, 9);
        viewIdMap.put(R.id.location_track_check, 10);
        viewIdMap.put(R.id.location_track_divider, 11);
        viewIdMap.put(R.id.track_hint, 12);
        viewIdMap.put(R.id.track_map_view_group, 13);
        viewIdMap.put(R.id.map_view_group, 14);
        viewIdMap.put(R.id.map_view, 15);
        viewIdMap.put(R.id.iot_information_mask, 16);
        viewIdMap.put(R.id.time_title, 17);
        viewIdMap.put(R.id.bike_battery_title, 18);
        viewIdMap.put(R.id.location_title, 19);
        viewIdMap.put(R.id.bike_battery, 20);
        viewIdMap.put(R.id.battery_divider, 21);
        viewIdMap.put(R.id.iot_battery_title, 22);
        viewIdMap.put(R.id.iot_battery, 23);
        viewIdMap.put(R.id.iot_location, 24);
        viewIdMap.put(R.id.mask_view, 25);
        viewIdMap.put(R.id.defense_close_content, 26);
        viewIdMap.put(R.id.remainder_content_txt, 27);
        viewIdMap.put(R.id.ebike_g_sensor_detection_img, 28);
        viewIdMap.put(R.id.ebike_g_sensor_detection, 29);
        viewIdMap.put(R.id.sensor_detection_check, 30);
        viewIdMap.put(R.id.sensor_detection_divider, 31);
        viewIdMap.put(R.id.sensor_detection_hint, 32);
        viewIdMap.put(R.id.sensor_detection_img, 33);
        viewIdMap.put(R.id.full_map_container, 34);
    }

    /**
     * Bit 4 is set by invalidateAll(). executeBindings() acts when bit 1 or bit 4 is set, because its mask 5 is 1 | 4.
     */
    public long dirtyFlags;

    public BikeDefenseBinding(
            DataBindingComponent component,
            View root,
            AppBarLayout appBar,
            TextView footerText,
            FrameLayout scrollView,
            TextView titleText,
            ConstraintLayout firstSettingsLayout,
            TextView firstSwitchLabel,
            SwitchMaterial firstSwitch,
            ConstraintLayout secondSettingsLayout,
            SwitchMaterial secondSwitch,
            AppCompatImageView toolView,
            Toolbar toolbar,
            TextView toolTextView
    ) {
        super(
                component,
                root,
                appBar,
                footerText,
                scrollView,
                titleText,
                firstSettingsLayout,
                firstSwitchLabel,
                firstSwitch,
                secondSettingsLayout,
                secondSwitch,
                toolView,
                toolbar,
                toolTextView
        );
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static BikeDefenseBinding fromRoot(View view) {
        // 35 slots cover indices 0 to 34, the highest slot in viewIdMap. The local names below
        // don't follow the ids: slot 20, read as addressText, is R.id.bike_battery, and slot 34,
        // read as loadingLayout, is R.id.full_map_container.
        Object[] mapped = mapBindings(null, view, 35, null, viewIdMap);
        AppBarLayout appBar = (AppBarLayout) mapped[2];
        View locationDivider = (View) mapped[21];
        TextView addressText = (TextView) mapped[20];
        TextView addressLabel = (TextView) mapped[18];
        TextView alarmLabel = (TextView) mapped[26];
        ConstraintLayout statusLayout = (ConstraintLayout) mapped[7];
        TextView batteryText = (TextView) mapped[29];
        AppCompatImageView batteryIcon = (AppCompatImageView) mapped[28];
        TextView signalText = (TextView) mapped[9];
        AppCompatImageView signalIcon = (AppCompatImageView) mapped[8];
        FrameLayout loadingLayout = (FrameLayout) mapped[34];
        TextView updateTimeText = (TextView) mapped[23];
        TextView updateTimeLabel = (TextView) mapped[22];
        ConstraintLayout addressLayout = (ConstraintLayout) mapped[16];
        TextView refreshText = (TextView) mapped[24];
        TextView coordinateText = (TextView) mapped[19];
        SwitchMaterial trackingSwitch = (SwitchMaterial) mapped[10];
        View switchDivider = (View) mapped[11];
        FragmentContainerView mapContainer = (FragmentContainerView) mapped[15];
        ConstraintLayout mapLayout = (ConstraintLayout) mapped[14];
        ConstraintLayout alarmLayout = (ConstraintLayout) mapped[25];
        TextView alarmText = (TextView) mapped[27];
        ScrollView contentScroll = (ScrollView) mapped[6];
        SwitchMaterial alarmSwitch = (SwitchMaterial) mapped[30];
        View alarmDivider = (View) mapped[31];
        TextView guideText = (TextView) mapped[32];
        AppCompatImageView guideIcon = (AppCompatImageView) mapped[33];
        TextView timeText = (TextView) mapped[17];
        View toolbarDivider = (View) mapped[5];
        Toolbar toolbar = (Toolbar) mapped[4];
        ConstraintLayout toolbarLayout = (ConstraintLayout) mapped[3];
        TextView mapLabel = (TextView) mapped[12];
        CardView mapCard = (CardView) mapped[13];
        TextView infoText = (TextView) mapped[1];
        // The constructor stores 12 of the 34 child views read above.
        BikeDefenseBinding location = new BikeDefenseBinding(null, view, appBar, addressText, loadingLayout,
                updateTimeText, addressLayout, refreshText, trackingSwitch, alarmLayout, alarmSwitch, guideIcon, toolbar,
                infoText);
        // Every bit is set while the binding is wired up, and invalidateAll() below then
        // overwrites this with 4.
        location.dirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        infoText.setTag(null);
        location.setRootTag(view);
        location.invalidateAll();
        return location;
    }

    // Applies pending changes to the bound views.
    @Override
    public final void executeBindings() {
        long flags;
        // Taking and zeroing the flags under one lock means a bit set by another thread after the
        // snapshot is kept for the next pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // footerText is the view in slot 20, the one with id R.id.bike_battery, so the title text
        // lands in that view.
        String title = settingsTitle;
        if ((flags & 5) != 0) {
            BindingAdapters.setText(this.footerText, title);
        }
    }

    // Reports whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts, including the -1 written in fromRoot() before
            // invalidateAll() replaces it.
            return dirtyFlags != 0;
        }
    }

    // Marks every binding as changed and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment rather than an OR, so it replaces any pending bits. Bit 4
            // alone is enough because executeBindings() tests mask 5.
            dirtyFlags = 4;
        }
        // requestRebind() is called after the lock is released, once the new flag is already
        // stored.
        requestRebind();
    }

    // No observable fields are tracked.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the library that the change didn't dirty this binding, so no
        // rebind follows from it.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false, so setting a variable through the generic API
        // has no effect here.
        return false;
    }
}
