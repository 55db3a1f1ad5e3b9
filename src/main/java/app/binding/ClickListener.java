/*
 * Forwards a view click to a ClickHandler, tagged with the source id it was built with, so one
 * handler can tell many views apart.
 */
package app.binding;

import android.view.View;

import callback.ClickHandler;

/** The data-binding generated click listener: hands each click on to its binding with its source id. */
public final class ClickListener implements View.OnClickListener {
    private final int sourceId;
    private final ClickHandler listener;

    public ClickListener(int sourceId, int kind, ClickHandler listener) {
        this.sourceId = sourceId;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The handler receives only the id; the clicked view itself is not passed on.
        listener.onClick(sourceId);
    }
}
