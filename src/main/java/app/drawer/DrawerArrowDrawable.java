/*
 * Draws three bars that morph into a back arrow as progress goes from 0 to 1. The constructor
 * reads color, thickness, gap and lengths from the theme's drawer arrow toggle style. draw
 * interpolates each stroke's length, angle and offset with lerp, builds one path centred at the
 * origin, then moves it to the bounds' centre and rotates it. setProgress, setAlpha and
 * setColorFilter invalidate the drawable so the next draw shows the change.
 */
package app.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.R;

import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawerArrowDrawable extends Drawable {
    /**
     * The 45-degree angle, in radians, that the two head strokes reach at full progress.
     */
    public static final float ARROW_ANGLE = (float) Math.toRadians(45.0);
    public final float arrowHeadLength;
    public final float arrowShaftLength;
    public final float barLength;
    public final int drawableSize;
    public final Paint paint = new Paint();
    public final Path path = new Path();
    /**
     * Fixed at 2, so draw uses its default branch and mirrors the arrow only when the layout
     * direction is RTL.
     */
    public final int direction = 2;

    /**
     * Half the stroke width times cos 45°; for a stroke of 4 this is about 1.41. It trims the
     * shaft ends and sets where the head strokes start at full progress.
     */
    public float headOffset;
    public float gapBetweenBars;
    public float progress;
    public boolean spinBars;

    public DrawerArrowDrawable(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                null,
                R.styleable.DrawerArrowToggle,
                R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        // An unset color reads as 0, fully transparent; invalidation runs only when the value
        // changes.
        int color = a.getColor(R.styleable.DrawerArrowToggle_color, 0);
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }
        float strokeWidth = a.getDimension(R.styleable.DrawerArrowToggle_thickness, 0f);
        if (paint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
            headOffset = (float) (strokeWidth / 2.0f * Math.cos(ARROW_ANGLE));
            invalidateSelf();
        }
        boolean spin = a.getBoolean(R.styleable.DrawerArrowToggle_spinBars, true);
        if (spinBars != spin) {
            spinBars = spin;
            invalidateSelf();
        }
        // Rounded to whole pixels, so a gap of 2.6 becomes 3.
        float gap = Math.round(a.getDimension(R.styleable.DrawerArrowToggle_gapBetweenBars, 0f));
        if (gap != gapBetweenBars) {
            gapBetweenBars = gap;
            invalidateSelf();
        }
        drawableSize = a.getDimensionPixelSize(R.styleable.DrawerArrowToggle_drawableSize, 0);
        barLength = Math.round(a.getDimension(R.styleable.DrawerArrowToggle_barLength, 0f));
        arrowHeadLength = Math.round(a.getDimension(R.styleable.DrawerArrowToggle_arrowHeadLength, 0f));
        arrowShaftLength = a.getDimension(R.styleable.DrawerArrowToggle_arrowShaftLength, 0f);
        // All attributes are read before recycling, because a recycled TypedArray must not be used
        // again.
        a.recycle();
    }

    /* Interpolates between start and end by the given fraction. */
    public static float lerp(float start, float end, float fraction) {
        // For example, lerp(10, 20, 0.25) gives 12.5.
        return (end - start) * fraction + start;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Whether the arrow is mirrored for the configured direction and layout direction
        boolean flipRtl;
        switch (direction) {
            case 0 -> flipRtl = false;
            case 1 -> flipRtl = true;
            case 3 -> flipRtl = DrawableCompat.getLayoutDirection(this) == 0;
            default -> flipRtl = DrawableCompat.getLayoutDirection(this) == 1;
        }
        // The diagonal of a square whose side is arrowHeadLength, so each 45° head stroke spans
        // that length on both axes; a side of 9 gives about 12.73.
        float diagonalLength = (float) Math.sqrt(arrowHeadLength * arrowHeadLength * 2.0f);
        float firstBarLength = lerp(barLength, diagonalLength, progress);
        float secondBarLength = lerp(barLength, arrowShaftLength, progress);
        float headOffsetLerp = Math.round(lerp(0f, headOffset, progress));
        float angleLerp = lerp(0f, ARROW_ANGLE, progress);
        float rotationStart = flipRtl ? 0f : -180f;
        float rotationEnd = flipRtl ? 180f : 0f;
        // The bars turn half a circle over the full progress, from -180 to 0 normally or from 0 to
        // 180 when mirrored.
        float barRotation = lerp(rotationStart, rotationEnd, progress);
        float ax = Math.round(firstBarLength * Math.cos(angleLerp));
        float ay = Math.round(firstBarLength * Math.sin(angleLerp));
        path.rewind();
        float gap = gapBetweenBars;
        // At progress 0 the outer bars sit gap plus stroke away from the middle bar, and at 1 they
        // meet near it. With gap 3, stroke 2, headOffset 0.71 and progress 0.5, this gives (−0.71
        // − 5)·0.5 + 5 ≈ 2.15.
        float offsetY = lerp(gap + paint.getStrokeWidth(), -headOffset, progress);
        path.moveTo(-secondBarLength / 2.0f + headOffsetLerp, 0f);
        path.rLineTo(secondBarLength - headOffsetLerp * 2.0f, 0f);
        path.moveTo(-secondBarLength / 2.0f, offsetY);
        path.rLineTo(ax, ay);
        path.moveTo(-secondBarLength / 2.0f, -offsetY);
        path.rLineTo(ax, -ay);
        path.close();
        canvas.save();
        float strokeWidth = paint.getStrokeWidth();
        float totalHeight = bounds.height() - (3.0f * strokeWidth);
        // Finds the vertical centre of the middle bar. Integer division by 4 followed by doubling
        // drops odd remainders so the centre lands on whole pixels. With height 24, stroke 2 and
        // gap 3: 18 − 6 = 12, 12/4·2 = 6, and 3 + 3 + 6 = 12.
        float centerY = strokeWidth * 1.5f
                + gapBetweenBars
                + (int) (totalHeight - (2.0f * gapBetweenBars)) / 4 * 2;
        canvas.translate(bounds.centerX(), centerY);
        if (spinBars) {
            // The rotation is negated when mirrored so the spin turns the opposite way.
            float rotate = barRotation * (flipRtl ? -1 : 1);
            canvas.rotate(rotate);
        } else if (flipRtl) {
            canvas.rotate(180f);
        }
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawableSize;
    }

    @Override
    public int getIntrinsicWidth() {
        return drawableSize;
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the paint's color and alpha can be partly
        // transparent.
        return -3;
    }

    @Override
    public void setAlpha(int alpha) {
        // An unchanged alpha skips the redraw.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }
}
