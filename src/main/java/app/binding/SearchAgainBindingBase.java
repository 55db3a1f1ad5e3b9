/*
 * Holds the search-again button of its layout in a final field for BluetoothSearchBinding and
 * passes zero observed fields to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SearchAgainBindingBase extends ViewDataBinding {

    public final Button searchAgainButton;

    public SearchAgainBindingBase(DataBindingComponent _bindingComponent, View _root
        , android.widget.Button searchButton
    ) {
        super(_bindingComponent, _root, 0);
        this.searchAgainButton = searchButton;
    }
}
