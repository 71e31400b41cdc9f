package com.miui.tsmclient.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Slides views that have a transition name vertically from their start screen position to their
 * end position. Both capture methods record only the on-screen Y. createAnimator moves the end
 * view back to the start position and animates its translationY to zero. It uses the transition's
 * duration and interpolator only when they are set.
 */
public class RecyclerViewTransition extends Transition {

    private static final String LOCATION_ON_SCREEN_Y = "locationOnScreenY";

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        String transitionName = ViewCompat.getTransitionName(transitionValues.view);
        // A view without a transition name records nothing, so createAnimator later returns null
        // for it.
        if (transitionName != null) {
            int[] location = new int[2];
            transitionValues.view.getLocationOnScreen(location);
            transitionValues.values.put(LOCATION_ON_SCREEN_Y, location[1]);
        }
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        String transitionName = ViewCompat.getTransitionName(transitionValues.view);
        if (transitionName != null) {
            int[] location = new int[2];
            transitionValues.view.getLocationOnScreen(location);
            transitionValues.values.put(LOCATION_ON_SCREEN_Y, location[1]);
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // Returning null skips the animation for this view, which happens when either side has no
        // captured Y.
        if (startValues == null || endValues == null || startValues.values.get(LOCATION_ON_SCREEN_Y) == null || endValues.values.get(LOCATION_ON_SCREEN_Y) == null) {
            return null;
        }

        final View endView = endValues.view;
        int startLocationOnScreenY = ((Number) startValues.values.get(LOCATION_ON_SCREEN_Y)).intValue();
        int endLocationOnScreenY = ((Number) endValues.values.get(LOCATION_ON_SCREEN_Y)).intValue();
        // The offset is applied before the animator starts, so the view first appears at its old
        // spot. For example, with start Y 400 and end Y 100, the view is shifted by 300 and then
        // animated from 300 down to 0.
        ViewCompat.setTranslationY(endView, (startLocationOnScreenY - endLocationOnScreenY));
        ValueAnimator positionAnimator = ValueAnimator.ofInt(startLocationOnScreenY - endLocationOnScreenY, 0);

        // A zero or unset duration leaves the animator's default duration in place.
        if (getDuration() > 0) {
            positionAnimator.setDuration(getDuration());
        }
        if (getInterpolator() != null) {
            positionAnimator.setInterpolator(getInterpolator());
        }

        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ValueAnimator.ofInt yields Integer values, so this cast matches the animator
                // built above.
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewCompat.setTranslationY(endView, currentValue);
            }
        });
        return positionAnimator;
    }
}
