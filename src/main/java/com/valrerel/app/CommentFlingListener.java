/*
 * Gesture listener for CommentActivity that reports a fling as handled only for a fast, mostly
 * horizontal swipe to the right.
 */
package com.valrerel.app;

import android.view.MotionEvent;

class CommentFlingListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final CommentActivity activity;

    CommentFlingListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // E.g. velocityX 2000 with velocityY -300 returns true, while velocityX -2000 returns
        // false.
        return velocityX > 1500F && Math.abs(velocityY) < 500F;
    }
}
