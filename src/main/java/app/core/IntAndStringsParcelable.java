/*
 * Parcelable that holds an int and a string array and writes them in the safe-parcel layout, as
 * field ids 2 and 3; its CREATOR is DialogCallback variant 9.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.AbstractSafeParcelable;

public final class IntAndStringsParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntAndStringsParcelable> CREATOR = new DialogCallback(9);
    public int value;
    public String[] labels;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        final int token = SafeParcelWriter.beginObjectHeader(20293, dest);
        // The header for field 2 declares 4 bytes, which matches the single writeInt that follows.
        SafeParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(value);
        SafeParcelWriter.writeStringArray(dest, 3, labels);
        // Closes the object header opened with the token; this has to come after every field has
        // been written.
        SafeParcelWriter.finishObjectHeader(token, dest);
    }
}
