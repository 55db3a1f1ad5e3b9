/*
 * Holds the camera preview, the QR code mask, a floating action button and a hint text of a scan
 * layout in final fields. It passes zero observed fields to the superclass; ScanFragmentBinding
 * fills the fields from its mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tw.com.prinevia.bikonnect2.utils.view.QrCodeMaskView;

public abstract class ScanBindingBase extends ViewDataBinding {

    public final FloatingActionButton flashButton;

    public final QrCodeMaskView maskView;

    public final PreviewView previewView;

    public final TextView scanHintView;

    public ScanBindingBase(DataBindingComponent _bindingComponent, View _root
        , FloatingActionButton flashButton
        , QrCodeMaskView maskView
        , PreviewView previewView
        , TextView scanHint
    ) {
        super(_bindingComponent, _root, 0);
        this.flashButton = flashButton;
        this.maskView = maskView;
        this.previewView = previewView;
        this.scanHintView = scanHint;
    }
}
