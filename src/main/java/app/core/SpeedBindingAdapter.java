package app.core;

import android.widget.EditText;

import com.litzmo.smartz.R;

/** The app's own binding adapters. */
public final class SpeedBindingAdapter {
    private SpeedBindingAdapter() {}

    /** Frames an input as valid (the main block) or invalid (the fail block). */
    public static void setState(EditText editText, boolean valid) {
        editText.setBackgroundResource(valid ? R.drawable.edit_block_main : R.drawable.edit_block_fail);
    }
}
