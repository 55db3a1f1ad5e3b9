package app.core;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** The data-binding text adapters under the name the bindings call them by. */
public final class BindingAdapters extends TextViewBindingAdapter {
}
