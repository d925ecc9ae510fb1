package com.github.mikephil.charting.animation;

/*
 * Stand-in for MPAndroidChart (not served here): only the members that the app calls. The chart
 * views hold the data that the app gives them and draw it plainly.
 */
public class Easing {

    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = input ->
            input < 0.5f ? 2 * input * input : 1 - (float) Math.pow(-2 * input + 2, 2) / 2;

    public static final EasingFunction EaseInCubic = input -> input * input * input;
}
