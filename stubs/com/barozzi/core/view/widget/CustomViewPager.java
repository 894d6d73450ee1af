// Stands in for the com.barozzi.core framework: a ViewPager that reports drags past its ends.
package com.barozzi.core.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Calls the listener when the user drags right on the first page or left on the last page,
 * at most once per gesture.
 */
public class CustomViewPager extends ViewPager {

    /** Told when the user swipes beyond the first or the last page. */
    public interface OnSwipeOutListener {
        boolean onPreviousPage();

        boolean onNextPage();
    }

    private final int touchSlop;
    private OnSwipeOutListener swipeOutListener;
    private float downX;
    private boolean swipeOutDone;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        swipeOutListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        checkSwipeOut(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        checkSwipeOut(ev);
        return super.onTouchEvent(ev);
    }

    private void checkSwipeOut(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swipeOutDone = false;
            return;
        }
        if ((action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
                || swipeOutDone || swipeOutListener == null || getAdapter() == null) {
            return;
        }
        float dx = ev.getX() - downX;
        if (getCurrentItem() == 0 && dx > touchSlop) {
            swipeOutDone = true;
            swipeOutListener.onPreviousPage();
        } else if (getCurrentItem() == getAdapter().getCount() - 1 && dx < -touchSlop) {
            swipeOutDone = true;
            swipeOutListener.onNextPage();
        }
    }
}
