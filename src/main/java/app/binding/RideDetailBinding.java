/*
 * Binds a ride's detail screen: the ride summary texts, the texts for the point chosen on the seek
 * bar, and the previous and next buttons. Three LiveData values on the view model drive it. A
 * change to one of them sets its own bit in dirtyFlags through onFieldChange. The library then
 * calls executeBindings, which takes and clears the flags, reformats only the text groups whose
 * bits are set, and shows placeholder text for missing values. In the other direction, user drags
 * and button clicks post points and events back to the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import callback.OnProgressChangeListener;
import app.core.BindingAdapters;
import app.core.NumberFormatKt;
import app.cycling.detail.AutoRecordViewModel;
import app.delegates.SwitchingDelegate;
import logging.AppLog;
import app.misc.OrientationEvent;
import app.model.AutoRecordDetail;
import app.model.AutoRecordPoint;
import app.model.Duration;
import app.model.RideRecord;
import app.ui.seekbar.ReminderSeekBarListener;

import com.litzmo.smartz.R;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kotlin.Unit;

public final class RideDetailBinding extends AbstractRideDetailBinding implements ClickHandler, OnProgressChangeListener {

    /**
     * Maps views that have only an id, not a binding tag, to slots 14 to 22 of the 23-entry array
     * that mapBindings fills. Slots 0 to 13 hold the tagged views the constructor binds.
     */
    public static final SparseIntArray sIdViews = new SparseIntArray();

    static {
        sIdViews.put(R.id.map, 14);
        sIdViews.put(R.id.point_information_area, 15);
        sIdViews.put(R.id.detail_of_the_position_description, 16);
        sIdViews.put(R.id.total_distance_title, 17);
        sIdViews.put(R.id.average_speed_title, 18);
        sIdViews.put(R.id.ride_duration_title, 19);
        sIdViews.put(R.id.ride_duration_divider, 20);
        sIdViews.put(R.id.ride_duration_highest_speed_title, 21);
        sIdViews.put(R.id.highest_speed_divider, 22);
    }

    /**
     * Built once in the constructor. They are attached to the buttons and the seek bar only on a
     * pass with bit 16 set.
     */
    public final ClickListener previousClickListener;
    public final ClickListener nextClickListener;
    public final SwitchingDelegate seekBarListener;

    public final TextView zoneText;

    public final AppCompatImageView previousButton;
    public final AppCompatImageView nextButton;
    /**
     * Pending-change bits: 1, 2 and 4 mark the duration, status and ride LiveData as changed, and
     * 16 is the full refresh set by invalidateAll. executeBindings tests masks such as 26 (2 | 8 |
     * 16), so bit 8 or 16 also refreshes every group. Methods that read or change it lock on this.
     */
    public long dirtyFlags = -1L;
    public final TextView rideDurationText;
    public final TextView speedText;

    public RideDetailBinding(View root) {
        // mapBindings walks the layout once and returns 23 views, placed by binding tag or by
        // sIdViews. The private constructor takes its views out of that array by position.
        this(root, ViewDataBinding.mapBindings(null, root, 23, null, sIdViews));
    }

    private RideDetailBinding(
        View view,
        Object[] values
    ) {
        // These eight slots must line up with the parent constructor's parameters; a wrong slot
        // fails the cast or binds the wrong view.
        super(null, view, (TextView)values[11], (TextView)values[7], (TextView)values[8],
            (TextView)values[6], (TextView)values[4], (TextView)values[5],
            (TextView)values[10], (AppCompatSeekBar)values[3]);

        // Drops the binding tags the layout put on each mapped view, which were only needed for
        // mapBindings to find it.
        this.rideDistanceText.setTag(null);
        this.pointBatteryText.setTag(null);
        this.rideDateText.setTag(null);
        this.pointDistanceText.setTag(null);
        this.pointDurationText.setTag(null);
        ConstraintLayout bottomSheet = (ConstraintLayout) values[0];
        bottomSheet.setTag(null);
        this.previousButton = (AppCompatImageView) values[1];
        this.previousButton.setTag(null);
        this.rideDurationText = (TextView) values[12];
        this.rideDurationText.setTag(null);
        this.speedText = (TextView) values[13];
        this.speedText.setTag(null);
        this.nextButton = (AppCompatImageView) values[2];
        this.nextButton.setTag(null);
        this.zoneText = (TextView) values[9];
        this.zoneText.setTag(null);
        this.pointSpeedText.setTag(null);
        this.totalDistanceText.setTag(null);
        this.seekBar.setTag(null);
        // Links the root view back to this binding, so a lookup from the view finds it.
        setRootTag(view);

        // The ids 1 and 2 here match the two cases onClick branches on; 3 is the id given to the
        // seek bar delegate.
        previousClickListener = new ClickListener(1, 1, this);
        seekBarListener = new SwitchingDelegate(this, 3);
        nextClickListener = new ClickListener(2, 1, this);

        // Sets bit 16 and asks for a rebind, so the first executeBindings fills every text, wires
        // the listeners and sets the seek bar maximum.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // Previous (1) sends a marker event with no payload, and next (2) sends a route event
        // carrying the current record's id. Any other id, or a view model not yet set, does
        // nothing.
        switch (sourceId) {
            case 1: {
                AutoRecordViewModel viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.getMarkerLiveData().setValue(new OrientationEvent(Unit.INSTANCE));
                }

                return;
            }
            case 2: {
                AutoRecordViewModel viewModel = this.viewModel;

                if (viewModel != null) {
                    // Reads getAutoRecord() at click time, so the id is that of whatever record
                    // the view model holds then.
                    viewModel.getRouteLiveData().setValue(new OrientationEvent(viewModel.getAutoRecord().getId()));
                }

                return;
            }
        }
    }

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        AutoRecordViewModel viewModel = this.viewModel;

        // Progress changes made by code, such as a new max, send nothing back to the view model.
        if ((viewModel == null) || !fromUser) {
            return;
        }

        AutoRecordDetail detail = viewModel.detailFlow.getValue();

        if (detail == null) {
            return;
        }

        List logList = detail.getFlattenPoints();

        // Progress is used as an index into the flattened points. With 5 points, progress 2 posts
        // the third point, while progress 5 is past the end and is ignored. A missing list is
        // ignored too.
        if ((logList == null) || (progress >= logList.size())) {
            return;
        }

        // postValue hands the point to the main thread later, so observers see it after this
        // callback returns, and a second post before then replaces it.
        viewModel.getStatusFlow().postValue((AutoRecordPoint) logList.get(progress));
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        // Copies and zeroes the flags under the lock, so a change reported during this pass sets
        // fresh bits and earns another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A null view model still runs the pass, leaving every value null so the placeholders
        // below are shown.
        AutoRecordViewModel viewModel = this.viewModel;

        String pointDuration = null;
        String pointSpeed = null;
        String pointBattery = null;
        String pointDistance = null;
        boolean pointDurationNull = false;
        boolean pointSpeedNull = false;
        boolean pointBatteryNull = false;
        boolean pointDistanceNull = false;

        String rideDistance = null;
        String formattedZone = null;
        String rideAverageSpeed = null;
        String formattedTotalDistance = null;
        String rideStartTime = null;
        String formattedRideDuration = null;
        boolean rideDistanceNull = false;
        boolean formattedZoneNull = false;
        boolean rideAverageSpeedNull = false;
        boolean formattedTotalDistanceNull = false;
        boolean rideStartTimeNull = false;
        boolean formattedRideDurationNull = false;

        // Stays 0 unless the duration group runs; safeUnbox also turns a null duration into 0.
        int max = 0;

        // Each group runs when its own bit, bit 8 or bit 16 is set: 25 is 1|8|16 for duration, 26
        // is 2|8|16 for the point, and 28 is 4|8|16 for the ride. For example, flags of 2 skip the
        // duration and ride groups and rewrite only the four point texts.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                androidx.lifecycle.LiveData durationLiveData = null;

                if (viewModel != null) {
                    durationLiveData = viewModel.durationLiveData;
                }

                // Registers this binding on the current duration LiveData under local id 0, so its
                // changes reach onFieldChange case 0. Passing null drops the earlier registration.
                updateLiveDataRegistration(0, durationLiveData);

                max = ViewDataBinding.safeUnbox(durationLiveData != null ? (Integer) durationLiveData.getValue() : null);
            }

            if ((dirtyFlags & 26L) != 0L) {
                androidx.lifecycle.LiveData statusLiveData = null;

                if (viewModel != null) {
                    statusLiveData = viewModel.statusLiveData;
                }

                // Local id 1; changes to it come back as bit 2.
                updateLiveDataRegistration(1, statusLiveData);

                AutoRecordPoint point = statusLiveData != null ? (AutoRecordPoint) statusLiveData.getValue() : null;

                if (point != null) {
                    pointDuration = new Duration(point.getCumulativeDuration()).formatClock();

                    pointSpeed = NumberFormatKt.formatFloat(point.getSpeed(), 0);

                    // A missing battery reading counts as 0, and any level of 0 or below shows as
                    // "--"; a level of 57 shows as "57 %".
                    Integer batteryLevel = point.getBattery() != null ? point.getBattery() : 0;

                    pointBattery = batteryLevel.intValue() <= 0 ? "--" : (batteryLevel + " %");

                    pointDistance = NumberFormatKt.formatFloat(point.getCumulativeDistance(), 1);
                }

                // The booleans feed the placeholder step below. The bits OR-ed in next go only
                // into the local copy of the flags, not the field.
                pointDurationNull = pointDuration == null;
                pointSpeedNull = pointSpeed == null;
                pointBatteryNull = pointBattery == null;
                pointDistanceNull = pointDistance == null;

                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= pointDurationNull ? 1024L : 512L;
                }

                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= pointSpeedNull ? 64L : 32L;
                }

                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= pointBatteryNull ? 1048576L : 524288L;
                }

                if ((dirtyFlags & 26L) != 0L) {
                    dirtyFlags |= pointDistanceNull ? 4194304L : 2097152L;
                }
            }

            if ((dirtyFlags & 28L) != 0L) {
                androidx.lifecycle.LiveData autoRecordLiveData = null;

                if (viewModel != null) {
                    autoRecordLiveData = viewModel.autoRecordLiveData;
                }

                // Local id 2; changes to it come back as bit 4.
                updateLiveDataRegistration(2, autoRecordLiveData);

                // With no ride, every ride text stays null and falls back to its placeholder.
                RideRecord ride = autoRecordLiveData != null ? (RideRecord) autoRecordLiveData.getValue() : null;

                if (ride != null) {
                    rideDistance = NumberFormatKt.formatFloat(ride.distance, 1);

                    formattedZone = ride.getFormattedZone();

                    rideAverageSpeed = NumberFormatKt.formatFloat(ride.averageSpeed, 0);

                    formattedTotalDistance = ride.getFormattedTotalDistance();

                    DateTimeFormatter formatter = RideRecord.dateFormatter;
                    long startTime = ride.startTime;

                    try {
                        // The start time is epoch seconds, shown in the ride's own whole-hour
                        // offset. For example, a start of 0 with offset 2 is formatted as the
                        // epoch instant seen two hours ahead of UTC. ZoneOffset.ofHours throws
                        // DateTimeException for offsets outside -18 to +18.
                        rideStartTime = OffsetDateTime.ofInstant(Instant.ofEpochSecond(startTime),
                            ZoneOffset.ofHours(ride.zoneOffset)).format(formatter);
                    } catch (DateTimeException e) {
                        // Fall back to the device's time zone when the stored offset cannot be used
                        AppLog.INSTANCE.logException(e);
                        rideStartTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(startTime),
                            ZoneId.systemDefault()).format(formatter);
                    }

                    formattedRideDuration = ride.getFormattedRideDuration();
                }

                rideDistanceNull = rideDistance == null;
                formattedZoneNull = formattedZone == null;
                rideAverageSpeedNull = rideAverageSpeed == null;
                formattedTotalDistanceNull = formattedTotalDistance == null;
                rideStartTimeNull = rideStartTime == null;
                formattedRideDurationNull = formattedRideDuration == null;

                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= rideDistanceNull ? 16777216L : 8388608L;
                }

                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= formattedZoneNull ? 65536L : 32768L;
                }

                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= rideAverageSpeedNull ? 262144L : 131072L;
                }

                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= formattedTotalDistanceNull ? 16384L : 8192L;
                }

                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= rideStartTimeNull ? 4096L : 2048L;
                }

                if ((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= formattedRideDurationNull ? 256L : 128L;
                }
            }
        }

        // Placeholders replace only values that came out null, so a missing point or record shows
        // zeros, "--" and a zero clock instead of blank text.
        String speedWithUnit = null;
        String distanceWithUnit = null;

        if ((dirtyFlags & 26L) != 0L) {
            if (pointSpeedNull) {
                pointSpeed = "0";
            }

            if (pointDurationNull) {
                pointDuration = "00h 00m 00s";
            }

            if (pointBatteryNull) {
                pointBattery = "--";
            }

            String finalPointDistance = pointDistanceNull ? "0.0" : pointDistance;

            // String.format uses the default locale to fill the resource's placeholder. The
            // resource is read from the view's own Resources on each pass.
            speedWithUnit = String.format(pointSpeedText.getResources().getString(R.string.speed_with_unit), pointSpeed);
            distanceWithUnit = String.format(pointDistanceText.getResources().getString(R.string.distance_with_unit), finalPointDistance);
        }

        String averageSpeedWithUnit = null;

        if ((dirtyFlags & 28L) != 0L) {
            if (formattedRideDurationNull) {
                formattedRideDuration = "00h 00m 00s";
            }

            if (rideStartTimeNull) {
                rideStartTime = "1970-01-01";
            }

            if (formattedTotalDistanceNull) {
                formattedTotalDistance = "0.0";
            }

            if (formattedZoneNull) {
                formattedZone = "UTC+0";
            }

            if (rideAverageSpeedNull) {
                rideAverageSpeed = "0";
            }

            if (rideDistanceNull) {
                rideDistance = "0.0";
            }

            // Of the ride texts, only the average speed is wrapped in a unit string.
            averageSpeedWithUnit = String.format(speedText.getResources().getString(R.string.speed_with_unit), rideAverageSpeed);
        }

        // Texts are written only after every value is computed, grouped by the same masks, so a
        // skipped group leaves its views unchanged.
        if ((dirtyFlags & 28L) != 0L) {
            BindingAdapters.setText(rideDistanceText, rideDistance);
            BindingAdapters.setText(rideDateText, rideStartTime);
            BindingAdapters.setText(rideDurationText, formattedRideDuration);
            BindingAdapters.setText(speedText, averageSpeedWithUnit);
            BindingAdapters.setText(zoneText, formattedZone);
            BindingAdapters.setText(totalDistanceText, formattedTotalDistance);
        }

        if ((dirtyFlags & 26L) != 0L) {
            BindingAdapters.setText(pointBatteryText, pointBattery);
            BindingAdapters.setText(pointDistanceText, distanceWithUnit);
            BindingAdapters.setText(pointDurationText, pointDuration);
            BindingAdapters.setText(pointSpeedText, speedWithUnit);
        }

        // Bit 16 alone gates the listeners, so they are attached once per full invalidation, not
        // on each data change. The seek bar gets the delegate wrapped in ReminderSeekBarListener.
        if ((dirtyFlags & 16L) != 0L) {
            previousButton.setOnClickListener(previousClickListener);
            nextButton.setOnClickListener(nextClickListener);

            SeekBar seekBar = this.seekBar;
            SwitchingDelegate listener = seekBarListener;

            if (listener == null) {
                seekBar.setOnSeekBarChangeListener(null);
            } else {
                seekBar.setOnSeekBarChangeListener(new ReminderSeekBarListener(listener, null));
            }
        }

        // The maximum follows the duration value; a null duration gives a max of 0.
        if ((dirtyFlags & 25L) != 0L) {
            this.seekBar.setMax(max);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left set, including 16 from invalidateAll, means executeBindings still has
            // work.
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because every group's mask already includes bit 16, so
            // older bits would add nothing.
            dirtyFlags = 16L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is duration, 1 is status
        // and 2 is ride. LiveData observers report fieldId 0, so other field ids are refused.
        // Returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) observable;

                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    // Bit 1 is picked up by masks 25 and 31 on the next pass.
                    dirtyFlags |= 1L;
                }

                return true;
            }
            case 1: {
                androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) observable;

                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    dirtyFlags |= 2L;
                }

                return true;
            }
            case 2: {
                androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) observable;

                if (fieldId != 0) {
                    return false;
                }

                synchronized (this) {
                    dirtyFlags |= 4L;
                }

                return true;
            }
        }

        // Unknown slots are not handled and cause no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so setting a variable by id never changes viewModel and never
        // triggers a rebind.
        return false;
    }
}
