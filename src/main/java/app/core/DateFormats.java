/*
 * Formats an epoch-millisecond timestamp as a date string, using the yMMMd pattern built by a
 * helper for the device's default locale.
 */
package app.core;

import com.google.android.material.datepicker.d0_2;

import java.util.Date;
import java.util.Locale;

/** Date format utilities. */
public abstract class DateFormats {

  public static String formatDate(long milliseconds) {
    return d0_2.b("yMMMd", Locale.getDefault()).format(new Date(milliseconds));
  }
}
