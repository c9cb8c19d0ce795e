/*
 * A NestedScrollView that does not intercept touch streams drifting sideways, leaving horizontal
 * gestures to its children; vertical handling stays with the parent.
 */
package com.renmetix.androidcore.android

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.widget.NestedScrollView

import kotlin.math.abs

class CustomNestedScrollView(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs) {

    private var downX = 0f
    private var touchSlop = 0

    init {
        // Scaled for screen density, so the threshold is the same physical distance on every
        // device.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean {
        if (motionEvent != null) {
            // Horizontal moves past the touch slop are not intercepted,
            // so only vertical scrolling is taken over here
            when (motionEvent.action) {
                // Remembers where the gesture starts; each MOVE is measured against this x.
                MotionEvent.ACTION_DOWN -> downX = motionEvent.x
                MotionEvent.ACTION_MOVE -> {
                    val xDiff: Float = abs(motionEvent.x - downX)
                    // Example: slop 8, down at x=100, move to x=110 gives xDiff 10 > 8, so the
                    // child keeps the gesture.
                    if (xDiff > touchSlop) {
                        return false
                    }
                }
            }
        }

        // DOWN, small moves and other actions fall through to NestedScrollView's own interception
        // logic.
        return super.onInterceptTouchEvent(motionEvent)
    }
}
