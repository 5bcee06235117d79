package com.valrerel.app;

import android.view.MotionEvent;

class CommentFlingListener extends android.view.GestureDetector.SimpleOnGestureListener
{
    final CommentActivity activity;

    CommentFlingListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // True only for a rightward fling faster than 1500 px/s with vertical speed under 500.
        return f > 1500F && Math.abs(f1) < 500F;
    }
}
