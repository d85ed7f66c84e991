/*
 * Eases animation progress along a quarter sine wave, so motion starts fast and slows to rest at
 * the end.
 */
package com.hg.gunsandglory.graphics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The SinInterpolator follows the sin function.
 */
public class SinInterpolator extends AccelerateDecelerateInterpolator {

    public SinInterpolator() {
    }

    public SinInterpolator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getInterpolation(float input) {
        // Maps input 0..1 onto angles 0..π/2, so 0.5 yields about 0.707 and 1 yields 1.
        return (float) Math.sin(input * Math.PI / 2.0);
    }
}
