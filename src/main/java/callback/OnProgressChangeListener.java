/*
 * A single-method callback in which fromUser separates a user's drag from programmatic progress
 * changes.
 */
package callback;

/**
 * A binding that takes a seek bar's progress changes (its generated progress callback).
 */
public interface OnProgressChangeListener {
    void onProgressChanged(int progress, boolean fromUser);
}
