/*
 * Binds a battery reminder row: a tick seek bar and three text views filled from a
 * BatteryReminderItem. The constructor maps six views, creates two handler objects and requests a
 * first rebind. executeBindings turns the item's minimum, maximum, step and current value into the
 * bar's range, progress and tick count and into three formatted labels. On a full rebind it also
 * installs a ReminderSeekBarListener built from the two handlers. When the progress changes,
 * onProgressChanged passes it and the current item to the model held in the adapter field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.adapters.CallbackAdapter;
import callback.OnProgressChangeListener;
import app.core.BindingAdapters;
import app.delegates.SwitchingDelegate;
import app.model.BatteryReminderItem;
import app.battery.reminder.BatteryReminderViewModel;
import app.ui.seekbar.ReminderSeekBarListener;

import com.litzmo.smartz.R;

import tw.com.prinevia.bikonnect2.utils.view.DotTickSeekBar;

public final class ReminderSeekBarBinding extends TickSeekBarBinding implements OnProgressChangeListener {
   public static final SparseIntArray idToIndex = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final CallbackAdapter changeHandler;
   public final SwitchingDelegate trackHandler;

   static {
      idToIndex.put(R.id.reminder_title, 5);
   }

   public ReminderSeekBarBinding(View root) {
      // Six slots: 1 to 4 are the tagged views handed to the base and 5 is the title from
      // idToIndex.
      this(root, mapBindings(null, root, 6, null, idToIndex));
   }

   private ReminderSeekBarBinding(View root, Object[] views) {
      super(null, root, (DotTickSeekBar) views[3], (TextView) views[1], (TextView) views[4], (TextView) views[2]);
      DotTickSeekBar seekBar = (DotTickSeekBar) views[3];
      TextView textAt1 = (TextView) views[1];
      TextView textAt4 = (TextView) views[4];
      TextView textAt2 = (TextView) views[2];
      TextView reminderTitle = (TextView) views[5];

      this.tickSeekBar.setTag(null);
      this.minText.setTag(null);
      this.maxText.setTag(null);
      ((ConstraintLayout) views[0]).setTag(null);
      this.valueText.setTag(null);
      this.setRootTag(root);
      // Both handlers are created before invalidateAll, so the listener installed in
      // executeBindings can use them.
      this.changeHandler = new CallbackAdapter(7, this);
      this.trackHandler = new SwitchingDelegate(this, 1);
      this.invalidateAll();
   }

   @Override
   public final void onProgressChanged(int progress, boolean fromUser) {
      // Both fields are read at call time, so an event uses the current item and model; with no
      // model the event is dropped.
      BatteryReminderItem item = this.viewModel;
      BatteryReminderViewModel model = this.adapter;
      if (model != null) {
         model.applyReminderAdjustment(progress, item);
      }
   }

   @Override
   public final void executeBindings() {
      long dirty;
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      BatteryReminderItem item = this.viewModel;
      // Mask 5 covers the values 1 and 4; invalidateAll sets 4, so a full rebind always recomputes
      // from the item.
      long itemDirty = 5L & dirty;
      int shownMax = 0;
      int tickCount;
      int progress;
      int range;
      String maxLabel;
      String valueLabel;
      String minLabel;
      if (itemDirty != 0L) {
         int min;
         int value;
         if (item != null) {
            int max = item.maxValue;
            min = item.minValue;
            range = max - min;
            value = item.currentValue;
            int step = item.stepSize;
            // Number of ticks between min and max for the given step.
            if (step > 0) {
               shownMax = (max - min) / step + 1;
            }
            // shownMax is reused: it first holds the tick count, then the item's max for the
            // label. Example: min 20, max 80 and step 10 give a tickCount of (80 - 20) / 10 + 1 =
            // 7 and a range of 60; a step of 0 or less gives 0 ticks.
            tickCount = shownMax;
            shownMax = max;
         } else {
            // A null item gives zero range, progress and ticks, and all three labels format the
            // value 0.
            tickCount = 0;
            min = 0;
            range = 0;
            value = 0;
         }
         // All three labels use the same format string. The max goes to maxText, the current value
         // to minText and the min to valueText.
         maxLabel = String.format(this.maxText.getResources().getString(R.string.reminder_battery_value), Integer.valueOf(shownMax));
         valueLabel = String.format(this.minText.getResources().getString(R.string.reminder_battery_value), Integer.valueOf(value));
         // Progress is counted from min, so a value of 50 with min 20 puts the bar at 30 of a 60
         // range.
         progress = value - min;
         minLabel = String.format(this.valueText.getResources().getString(R.string.reminder_battery_value), Integer.valueOf(min));
      } else {
         maxLabel = null;
         valueLabel = null;
         minLabel = null;
         tickCount = 0;
         progress = 0;
         range = 0;
      }
      if (itemDirty != 0L) {
         // The max is set before the progress because ProgressBar.setProgress clamps to the
         // current max; the reverse order could cut the new progress down to an old, smaller
         // range.
         this.tickSeekBar.setMax(range);
         ProgressBar bar = this.tickSeekBar;
         // The progress is written only when it differs, so an unchanged value leaves the bar
         // alone.
         if (progress != bar.getProgress()) {
            bar.setProgress(progress);
         }
         this.tickSeekBar.setTickCount(tickCount);
         BindingAdapters.setText(this.minText, valueLabel);
         BindingAdapters.setText(this.maxText, maxLabel);
         BindingAdapters.setText(this.valueText, minLabel);
      }
      // Installed only on a full rebind, since both handler fields are final and set once in the
      // constructor.
      if ((dirty & 4L) != 0L) {
         SeekBar bar = this.tickSeekBar;
         CallbackAdapter change = this.changeHandler;
         SwitchingDelegate track = this.trackHandler;
         if (change == null && track == null) {
            bar.setOnSeekBarChangeListener(null);
         } else {
            bar.setOnSeekBarChangeListener(new ReminderSeekBarListener(track, change));
         }
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Sets only the value 4, which both the item mask 5 and the listener test include.
         this.dirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; the viewModel and adapter fields are set directly.
        return false;
    }
}
