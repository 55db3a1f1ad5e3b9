/*
 * Confirm handler shared by three picker dialogs, where the kind code decides how the pickers are
 * read. Kind 0 builds a float from two pickers, one giving the part before the point and the other
 * the digit after it. Kind 1 passes the selected list item and its index to a two-argument
 * callback. Any other kind passes the selected string and its index to a LambdaDispatcher. The
 * owner, data and callback fields change type with the kind, so a mismatched kind throws a
 * ClassCastException on click.
 */
package app.misc;

import android.content.DialogInterface;

import flow2.LambdaDispatcher;

import app.binding.NumberInputBinding;
import app.binding.PickerBinding;

import java.util.List;

import kotlin.Function;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PickerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Function callback;

    public PickerClickListener(Object owner, Object data, Function callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                NumberInputBinding numberInputBinding = (NumberInputBinding) this.owner;
                int value = numberInputBinding.floatNumberPicker.getValue();
                String str;
                // When the first picker is at or above the pair's second value, the fraction is
                // forced to 0. With a second value of 10, pickers at 10 and 5 give 10.0, while 9
                // and 5 give 9.5.
                if (value < ((Number) ((Pair) this.data).getSecond()).intValue()) {
                    str = numberInputBinding.floatNumberPicker.getValue() + "." + numberInputBinding.intNumberPicker.getValue();
                } else {
                    str = numberInputBinding.floatNumberPicker.getValue() + ".0";
                }
                float parseFloat = Float.parseFloat(str);
                Function1 function1 = (Function1) this.callback;
                // When no callback was supplied, the parsed value is dropped.
                if (function1 != null) {
                    function1.invoke(Float.valueOf(parseFloat));
                    return;
                }
                return;
            case 1:
                PickerBinding pickerBinding = (PickerBinding) this.data;
                Object obj = ((List) this.owner).get(pickerBinding.valuePicker.getValue());
                Integer valueOf = Integer.valueOf(pickerBinding.valuePicker.getValue());
                Function2 function2 = (Function2) this.callback;
                function2.invoke(obj, valueOf);
                return;
            default:
                int index = ((PickerBinding) this.owner).valuePicker.getValue();
                String item = (String) ((List) this.data).get(index);
                ((LambdaDispatcher) this.callback).invoke(item, index);
                return;
        }
    }
}
