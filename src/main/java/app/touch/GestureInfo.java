/*
 * Exposes a touch region's corner points, label, index, count and bounding rectangle.
 */
package app.touch;

import android.graphics.Point;
import android.graphics.Rect;

public interface GestureInfo {
	Point[] getCorners();
	String getLabel();
	int getIndex();
	int getCount();
	Rect getBounds();
}
