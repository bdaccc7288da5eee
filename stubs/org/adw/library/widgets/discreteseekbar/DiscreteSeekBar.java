// Stand-in for DiscreteSeekBar's org.adw.library.widgets.discreteseekbar.DiscreteSeekBar (not served): a plain
// SeekBar between app:dsb_min and app:dsb_max (defaults 0 and 100), starting at app:dsb_value.
// Uses SeekBar's own minimum (API 26+), so setProgress clamps into [min, max] and getProgress is the value.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.jalrerex.jalrerex.R;

/**
 * A SeekBar here; the real DiscreteSeekBar extends View and draws its own value indicator.
 */
public class DiscreteSeekBar extends SeekBar {

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar);
        int min = a.getInt(R.styleable.DiscreteSeekBar_dsb_min, 0);
        int max = a.getInt(R.styleable.DiscreteSeekBar_dsb_max, 100);
        int value = a.getInt(R.styleable.DiscreteSeekBar_dsb_value, min);
        a.recycle();
        setMax(max);
        setMin(min);
        setProgress(value);
    }
}
