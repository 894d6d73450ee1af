// Stands in for the com.barozzi.core framework: a ListView as tall as all of its rows.
package com.barozzi.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the full height of its rows, for use inside a scrolling parent.
 */
public class AutoExpandListView extends ListView {

    public AutoExpandListView(Context context) {
        super(context);
    }

    public AutoExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
