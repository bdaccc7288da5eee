/*
 * A RelativeLayout that Picasso can load into. Each of the three Target callbacks may replace the
 * view's background: the placeholder before loading, the bitmap on success, or the error image on
 * failure.
 */
package com.jalrerex.jalrerex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A layout that Picasso loads into: the loaded image becomes its background, so whatever the
 * layout holds is drawn on top of it. Picasso keeps targets weakly; the view is held by its
 * window, so the load is not lost.
 */
public class CustomLayout extends RelativeLayout implements Target {

    public CustomLayout(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructors are the ones layout inflation calls, with and without a
     * default style attribute.
     */
    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Wrapping the bitmap with the view's resources scales it for the screen density. As a
        // background it is stretched to the layout's bounds.
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Only an error image set on the request replaces the current background.
        if (errorDrawable != null) {
            setBackground(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // With no placeholder, the previous background stays while the image loads.
        if (placeHolderDrawable != null) {
            setBackground(placeHolderDrawable);
        }
    }
}
