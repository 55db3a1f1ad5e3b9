/*
 * Binds a card layout holding two text views to TitleContentBindingBase. fromRoot maps five slots:
 * the root, card_view, background, title and content. It passes slot 4 and then slot 3 to the base
 * constructor, tags the root with the binding and requests the first rebind. With no variables or
 * observables, executeBindings only clears the dirty flag, and hasPendingBindings reports whether
 * that flag is nonzero.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.litzmo.smartz.R;

public final class CardBinding extends TitleContentBindingBase
{

    public CardBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, TextView textview, TextView textview1)
    {
        super(bindingComponent, view, textview, textview1);
    }
    /**
     * Maps the root's views and builds the binding. DataBinderMapperImpl's case for this layout
     * calls it once the root's tag is checked.
     */
    public static CardBinding fromRoot(View view) {
        // Five slots: slot 0 is the root, and slots 1 to 4 follow viewIdMap.
        Object[] mapped = mapBindings(null, view, 5, null, viewIdMap);
        ConstraintLayout contentLayout = (ConstraintLayout) mapped[2];
        CardView card = (CardView) mapped[1];
        TextView descriptionText = (TextView) mapped[4];
        TextView titleText = (TextView) mapped[3];
        // Slot 4 (content) goes into the base's first text parameter and slot 3 (title) into its
        // second.
        CardBinding diagnosisCard = new CardBinding(null, view, descriptionText, titleText);
        // The field has no initializer and would start at 0, which hasPendingBindings treats as
        // clean. Setting -1 marks the binding dirty until invalidateAll sets it to 1.
        diagnosisCard.mDirtyFlags = -1L;
        ((ConstraintLayout) mapped[0]).setTag(null);
        // Tags the root view with this binding, so a later lookup on that view finds it.
        diagnosisCard.setRootTag(view);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        diagnosisCard.invalidateAll();
        return diagnosisCard;
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public long mDirtyFlags;
    public static final SparseIntArray viewIdMap;

    static
    {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.card_view, 1);
        viewIdMap.put(R.id.background, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.content, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
