package app.binding;

import android.view.View;

import androidx.databinding.d_2;
import androidx.databinding.m_2;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InfoListBinding3 extends m_2 {

    public final AppBarBinding appBarLayout;

    public final RecyclerView infoList;


    /**
     * appBarLayout is an included child binding; InfoListBindingImpl reports its changes through
     * id 0 in n().
     */
    public InfoListBinding3(d_2 component, View view, AppBarBinding appBarBinding, RecyclerView recyclerView) {
        super(1, view, component);
        this.appBarLayout = appBarBinding;
        this.infoList = recyclerView;
    }
}
