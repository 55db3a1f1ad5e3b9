/*
 * RecyclerView row holder that only wraps the item view and keeps no references of its own.
 */
package app.bike;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectBikeViewHolder2 extends RecyclerView.ViewHolder {

    public SelectBikeViewHolder2(View view) {
        super(view);
    }
}
