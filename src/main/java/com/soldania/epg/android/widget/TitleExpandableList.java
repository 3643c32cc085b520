package com.soldania.epg.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * ExpandableListView with a floating group title over its top rows. Where the title shows
 * comes from the adapter's ExpandableGroupCallback.getQQHeaderState.
 */
public class TitleExpandableList extends ExpandableListView {
	private View headerView;

	public TitleExpandableList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view drawn as the floating group title. */
	public void setHeaderView(View view) {
		headerView = view;
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not a child, so it is measured by hand; otherwise its measured size
			// stays 0 and nothing shows.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Rows are drawn first, so the header covers them.
		super.dispatchDraw(canvas);
		if (headerView != null && getExpandableListAdapter() instanceof ExpandableGroupCallback && getChildCount() > 0) {
			// Group and child of the top row; the child is -1 when the top row is a group row.
			long packed = getExpandableListPosition(getFirstVisiblePosition());
			int state = ((ExpandableGroupCallback) getExpandableListAdapter()).getQQHeaderState(
					getPackedPositionGroup(packed), getPackedPositionChild(packed));
			int height = headerView.getMeasuredHeight();
			// state 2: the title moves up with the bottom of the first row
			int top = 0;
			// e.g. header 60 px high, first row ending at 40: the header is drawn from -20 to 40.
			if (state == 2 && getChildAt(0).getBottom() < height) {
				top = getChildAt(0).getBottom() - height;
			}
			if (state != 0) {
				headerView.layout(0, top, headerView.getMeasuredWidth(), top + height);
				drawChild(canvas, headerView, getDrawingTime());
			}
		}
	}
}
