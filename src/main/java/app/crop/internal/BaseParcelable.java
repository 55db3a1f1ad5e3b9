/*
 * Gives the abstract base type for parcelable classes in this package.
 */
package app.crop.internal;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {}
