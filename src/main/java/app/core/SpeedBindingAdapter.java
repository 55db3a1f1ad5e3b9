/*
 * Static view helpers. setState swaps an input's background drawable by validity. setDashboardType
 * and unitOf map each DashboardType to its label string and its unit string, in the same case
 * order.
 */
package app.core;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.model.DashboardType;

import com.litzmo.smartz.R;

/** The app's own binding adapters. */
public final class SpeedBindingAdapter {
    /**
     * The private constructor keeps this class a holder of static methods only.
     */
    private SpeedBindingAdapter() {}

    /** Frames an input as valid (the main block) or invalid (the fail block). */
    public static void setState(EditText editText, boolean valid) {
        editText.setBackgroundResource(valid ? R.drawable.edit_block_main : R.drawable.edit_block_fail);
    }
    /** Labels a ride dashboard tile with its metric's name; a null type leaves the label as it is. */
    public static void setDashboardType(TextView textView, DashboardType type) {
        if (type == null) return;
        int name;
        switch (type) {
            case SPEED: name = R.string.speed; break;
            case DISTANCE: name = R.string.distance; break;
            case TRIP_TIME: name = R.string.trip_time; break;
            case ALTITUDE: name = R.string.altitude; break;
            case CALORIE: name = R.string.calorie; break;
            case CADENCE: name = R.string.cadence; break;
            // Any type without its own case, assist level included, falls to default and gets the
            // assist-level label.
            default: name = R.string.assist_level; break;
        }
        textView.setText(name);
    }

    /** The unit a ride dashboard tile shows for its metric; the assist level has none. */
    public static String unitOf(Context context, DashboardType type) {
        // Unlike setDashboardType, this method does not check for a null type; switching on a null
        // enum throws a NullPointerException.
        switch (type) {
            case SPEED: return context.getString(R.string.fmt_kmh);
            case DISTANCE: return context.getString(R.string.fmt_km);
            case TRIP_TIME: return context.getString(R.string.fmt_h_m_s);
            case ALTITUDE: return context.getString(R.string.fmt_m);
            case CALORIE: return context.getString(R.string.fmt_k_cal);
            case CADENCE: return context.getString(R.string.fmt_rpm);
            // Types without a case, such as the assist level, get an empty unit string.
            default: return "";
        }
    }
}
