/*
 * Shows its image scaled to fit the view and centred, and lets a pinch zoom it from the fitted
 * size up to five times that. A new drawable, a new view size or a scale gesture each end in
 * refreshImageMatrix. That method rebuilds the whole matrix from zoomScale instead of adjusting
 * the previous one, so zoom is always centred and there is no panning.
 */
package com.drarira.tamilcalendar.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image is fitted and centred, and zoomed with a pinch. zoomScale 1 is the
 * fitted image; refreshImageMatrix applies zoomScale.
 */
public class TouchImageView extends ImageView {
    public static final float MAX_ZOOM = 5f;
    /**
     * Multiplier on top of the fitted scale; the gesture listener keeps it between 1 and MAX_ZOOM.
     */
    public float zoomScale = 1f;
    public ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is what makes setImageMatrix take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped after multiplying: at 4.5, a factor of 1.2 gives 5.4, which is stored as
                // 5. Zooming out never goes below the fitted size.
                zoomScale = Math.max(1f, Math.min(MAX_ZOOM, zoomScale * detector.getScaleFactor()));
                refreshImageMatrix();
                return true;
            }
        });
    }

    public void refreshImageMatrix() {
        Drawable drawable = getDrawable();
        // Skipped until the view has a width and the drawable has a size, which avoids dividing by
        // zero. onSizeChanged calls this again once the view is sized.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        // Takes the smaller ratio so the whole image fits: a 1000x500 image in a 500x500 view
        // gives 0.5.
        float fit = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        float scale = fit * zoomScale;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the image: at scale 0.5 the 500x250 image moves 0 across and 125 down.
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refreshImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshImageMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the event is consumed; otherwise ImageView's usual handling
        // decides.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
