package com.soldania.epg.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.soldania.epg.android.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. Only the items around the current one are built (views from the
 * adapter, kept in an unattached LinearLayout and drawn by this view), so the item count may be
 * as large as Integer.MAX_VALUE. Touch drags and flings scroll it; it always settles on a whole
 * item.
 */
public class WheelView extends View {
	/**
	 * Milliseconds of the snap to the nearest whole item.
	 */
	private static final int JUSTIFY_DURATION = 400;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem;
	/** Pixels the items are moved down from their rest position around currentItem. */
	private int scrollingOffset;
	private int itemHeight;
	private boolean scrollingPerformed;
	private float lastTouchY;
	private int lastScrollY;

	private final LinearLayout itemsLayout;
	/** Item range held by itemsLayout; empty (first > last) until built. */
	private long builtFirst = 0, builtLast = -1;
	private final List<View> recycled = new ArrayList<View>();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint linePaint = new Paint();

	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				// The fling starts at 0, so computeScroll measures its deltas from 0.
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/** Number of items shown at once; the current one is in the middle. */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		// Views of the old adapter are dropped, not reused for the new one.
		itemsLayout.removeAllViews();
		recycled.clear();
		builtFirst = 0;
		builtLast = -1;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows the item without animation and tells the changing listeners. An index outside the
	 * adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		// Any leftover offset is dropped, so the item sits exactly in the middle.
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	private void changeItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangeListener listener : changingListeners) {
				listener.onValueChanged(this, old, index);
			}
		}
	}

	/** Fills itemsLayout with the visible items plus one on each side, and lays them out. */
	private void buildItems(int width) {
		int half = visibleItems / 2;
		// e.g. item 10 current, 5 visible: items 7..13 are built; at item 0 only 0..3.
		long first = Math.max(0L, (long) currentItem - half - 1);
		// 1L keeps the count and the sums from overflowing int.
		long last = Math.min(viewAdapter.getItemsCount() - 1L, (long) currentItem + half + 1);
		if (first != builtFirst || last != builtLast) {
			for (int i = 0; i < itemsLayout.getChildCount(); i++) {
				recycled.add(itemsLayout.getChildAt(i));
			}
			itemsLayout.removeAllViews();
			for (long i = first; i <= last; i++) {
				// Views of the old range are reused from the end of recycled; the adapter gets
				// null once none are left.
				View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
				itemsLayout.addView(viewAdapter.getItem((int) i, cached, itemsLayout));
			}
			builtFirst = first;
			builtLast = last;
		}
		// Unspecified height lets each row take its natural height. itemHeight comes from the
		// first row, so all rows are taken to be equally tall.
		itemsLayout.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingH = getPaddingLeft() + getPaddingRight();
		int width = paddingH, height = getPaddingTop() + getPaddingBottom();
		if (viewAdapter != null) {
			// Unspecified width makes the wheel as wide as its widest item.
			buildItems(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			width += itemsLayout.getMeasuredWidth();
			height += itemHeight * visibleItems;
		}
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Run on every draw at the real width; the views are only rebuilt when the item range has
		// moved.
		buildItems(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY));
		// e.g. item 1 current, 5 visible, offset 0: the range would start at -2 but starts at 0,
		// so item 0 is drawn one item height down and the top slot stays blank.
		int half = visibleItems / 2;
		// The item before the first visible one sits one item height above the top, moved by
		// the scroll offset; items missing at the ends of the range leave blank slots.
		long top = scrollingOffset - itemHeight + (builtFirst - ((long) currentItem - half - 1)) * itemHeight;
		canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), getPaddingTop() + top);
		itemsLayout.draw(canvas);
		canvas.restore();
		// lines above and below the current item
		int currentTop = getPaddingTop() + half * itemHeight;
		canvas.drawLine(0, currentTop, getWidth(), currentTop, linePaint);
		canvas.drawLine(0, currentTop + itemHeight, getWidth(), currentTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A new touch stops any fling or snap in progress.
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getY() - lastTouchY);
			if (distance != 0) {
				startScrolling();
				doScroll(distance);
				// Only whole pixels are consumed, so fractions carry over to the next move.
				lastTouchY += distance;
			}
			break;
		default:
			break;
		}
		// A fling settles through computeScroll; only a release without a fling snaps from here.
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			onScrollEnd();
		}
		// Always consumes the touch, so move and up events keep coming.
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			if (scroller.isFinished()) {
				onScrollEnd();
			} else {
				invalidate();
			}
		}
	}

	/**
	 * Moves the items by delta pixels; every whole item passed changes the current item. Past
	 * either end of the items the wheel stops on the end item.
	 */
	private void doScroll(int delta) {
		// itemHeight is 0 before the first build; this also avoids dividing by it.
		if (itemHeight == 0) {
			return;
		}
		scrollingOffset += delta;
		// e.g. item height 40, offset 95: two items passed, the current item drops by 2, 15 px
		// left. Division truncates toward zero, so -95 likewise gives -2 and -15.
		int count = scrollingOffset / itemHeight;
		long pos = (long) currentItem - count;
		// Past an end the offset is dropped, so the wheel stops on the end item without overshoot.
		if (pos < 0 || pos >= viewAdapter.getItemsCount()) {
			pos = pos < 0 ? 0 : viewAdapter.getItemsCount() - 1;
			scrollingOffset = 0;
		} else {
			scrollingOffset -= count * itemHeight;
		}
		changeItem((int) pos);
		invalidate();
	}

	/** After a drag or fling: scrolls to the nearest whole item, or reports the end of scrolling. */
	private void onScrollEnd() {
		// Also reached when the snap finishes; listeners hear of the end only once per scroll.
		if (scrollingOffset == 0) {
			if (scrollingPerformed) {
				scrollingPerformed = false;
				for (WheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			invalidate();
			return;
		}
		int distance = -scrollingOffset;
		// Offsets past half an item snap on to the next item. With height 40, offset 25 scrolls 15
		// further and offset 15 scrolls back 15.
		if (scrollingOffset > itemHeight / 2) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollingOffset;
		}
		// The snap starts at 0, so computeScroll's deltas start fresh.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		invalidate();
	}

	private void startScrolling() {
		// Guarded so a drag and the fling after it count as one scroll.
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}
}
