package com.soldania.epg.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle per page of the bound pager, the current page's circle filled. The indicator is the
 * pager's page-change listener and passes every change on to the listener set on it.
 */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/** Page the pager is scrolled to, and how far towards the next one (0..1). */
	private int currentPage;
	private float pageOffset;
	/** Page last selected; drawn instead of the scroll position when snap is on. */
	private int snapPage;
	private boolean snap;
	private int scrollState;
	private final float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4 dp; e.g. density 2 gives 8 px.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		pagePaint.setColor(0xFFBBBBBB);
		fillPaint.setColor(0xFF666666);
	}

	/** When true, the filled circle moves only when a page is selected, not while scrolling. */
	public void setSnap(boolean snap) {
		this.snap = snap;
		invalidate();
	}

	/** Moves the bound pager and the indicator to the page. */
	public void setCurrentItem(int item) {
		// Needs setViewPager first, since viewPager is null until then.
		viewPager.setCurrentItem(item);
		currentPage = item;
		snapPage = item;
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// Replaces any listener already on the pager; other listeners go through
		// setOnPageChangeListener on the indicator.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		snapPage = currentPage;
		requestLayout();
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Always kept, so snap mode draws the selected page even while scrolling.
		snapPage = position;
		// a page set without scrolling moves the circle here
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Kept so onPageSelected can tell a scroll from a direct page set.
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private int getPageCount() {
		// Without a pager or adapter the count is 0: nothing is drawn and the view measures as
		// padding plus one.
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// e.g. 5 pages with r = 8: 80 + 32 + 1 = 113 px plus padding; the extra pixel covers
		// rounding down.
		int count = getPageCount();
		// circles 2r wide with r between them
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Centres are 3r apart, so their row spans (count − 1) · 3r and is centred in the content
		// width.
		float span = (count - 1) * 3 * radius;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - span) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * 3 * radius, cy, radius, pagePaint);
		}
		// Without snap the filled circle slides between centres: page 1 at offset 0.5 sits halfway
		// to page 2.
		float page = snap ? snapPage : currentPage + pageOffset;
		canvas.drawCircle(left + page * 3 * radius, cy, radius, fillPaint);
	}
}
