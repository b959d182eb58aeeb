/*
 * Turns a downward drag at the top of the child view into a refresh request. onInterceptTouchEvent
 * claims the gesture once the finger has moved down past the touch slop while isReadyForPullStart
 * holds. onTouchEvent then sizes the header to half the drag; on release it either starts a
 * refresh and notifies the listener, or collapses the header. No new drag starts until
 * onRefreshComplete clears the refreshing state, and LoadingHeader holds the labels and the
 * threshold.
 */
package service.jujutec.shangfankuai.activity.pulltorefreshgridview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 竖直的LinearLayout：上面是下拉头部，下面是可刷新的视图（T）。
 * 视图已在顶部时往下拉，拉过头部高度松手即开始刷新，刷新完调用onRefreshComplete收起头部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 可以拉动的方向 */
	public static enum Mode {
		/** 只能从顶部下拉 */
		PULL_FROM_START
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Only onPullDownToRefresh is ever called, because the only mode pulls from the top.
	 */
	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// 拖动距离与头部高度的比例
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final LoadingHeader header;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	/**
	 * True from a release past the threshold until onRefreshComplete; while it is set, touches are
	 * not intercepted.
	 */
	private boolean refreshing = false;
	/**
	 * Set once a drag is claimed in onInterceptTouchEvent; onTouchEvent ignores events while it is
	 * false.
	 */
	private boolean beingDragged = false;
	/**
	 * Y value the pull is measured from: the ACTION_DOWN point, moved to where the drag was
	 * claimed so the slop is not counted in the header height.
	 */
	private float initialY;
	/**
	 * Minimum downward movement in pixels before a drag counts as a pull, taken from
	 * ViewConfiguration.
	 */
	private final int touchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// 布局里的内边距等属性交给refreshableView
		setPadding(0, 0, 0, 0);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingHeader(context);
		addView(header, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// createRefreshableView is called from this constructor before subclass field initializers
		// run, so an implementation should rely only on context and attrs.
		refreshableView = createRefreshableView(context, attrs);
		// Added after the header so it sits below it; height 0 with weight 1 gives it all
		// remaining space.
		addView(refreshableView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** refreshableView是否已滚到顶部 */
	protected abstract boolean isReadyForPullStart();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		// The two listener kinds exclude each other: setting one clears the other, so only one is
		// ever notified.
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** includeStart：下拉头部；includeEnd：上拉尾部（没有尾部） */
	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		// includeEnd has no effect because there is no footer.
		if (includeStart && mode == Mode.PULL_FROM_START) {
			proxy.addLayout(header);
		}
		// Each call returns a new proxy; labels set through any of them stay in the same header.
		return proxy;
	}

	/** 刷新结束，收起头部 */
	public final void onRefreshComplete() {
		// Does nothing when no refresh is running, so a stray call does not collapse a header
		// during a pull.
		if (refreshing) {
			refreshing = false;
			header.reset();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During a refresh, every touch goes to the child.
		if (refreshing || mode != Mode.PULL_FROM_START) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with a slop of 16 px at the top of the list, a finger moving down from 100
			// to 120 claims the drag and moves initialY to 120. Upward moves never claim it.
			if (!beingDragged && ev.getY() - initialY > touchSlop && isReadyForPullStart()) {
				initialY = ev.getY();
				beingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		// Returning true takes the rest of the gesture from the child, which then receives
		// ACTION_CANCEL.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!beingDragged) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Example: 150 px below initialY gives a 75 px header; moving above initialY gives a
			// negative value, which setContentHeight clamps to 0.
			header.pull((int) ((ev.getY() - initialY) / FRICTION));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			// A refresh starts only when the header ended taller than contentHeight; otherwise it
			// collapses.
			if (header.isReleaseToRefresh()) {
				refreshing = true;
				header.refreshing();
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				} else if (onRefreshListener2 != null) {
					onRefreshListener2.onPullDownToRefresh(this);
				}
			} else {
				header.reset();
			}
			return true;
		}
		// Any other action during a claimed drag, such as an extra pointer, is consumed too.
		return true;
	}

	/** 下拉头部：contentView的高度随下拉变化，文字在底部 */
	private static class LoadingHeader extends LinearLayout implements ILoadingLayout {
		/**
		 * The only child; its height follows the pull and its labels sit at its bottom.
		 */
		private final LinearLayout contentView;
		private final TextView hintView;
		private final TextView timeView;
		private final int contentHeight;
		private CharSequence pullLabel = "下拉刷新";
		private CharSequence refreshingLabel = "正在刷新...";
		private CharSequence releaseLabel = "松手刷新";

		LoadingHeader(Context context) {
			super(context);
			// Threshold height: 60 dp in pixels, rounded; for example, density 2.0 gives 120.
			contentHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
			contentView = new LinearLayout(context);
			contentView.setOrientation(LinearLayout.VERTICAL);
			contentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			// Bottom padding of an eighth of that height, 15 px at density 2.0, lifts the labels
			// off the lower edge.
			contentView.setPadding(0, 0, 0, contentHeight / 8);
			hintView = new TextView(context);
			hintView.setTextColor(Color.GRAY);
			hintView.setText(pullLabel);
			timeView = new TextView(context);
			timeView.setTextColor(Color.GRAY);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			// Hidden until setLastUpdatedLabel receives a non-null label.
			timeView.setVisibility(View.GONE);
			contentView.addView(hintView);
			contentView.addView(timeView);
			// Starts at height 0, so the header stays collapsed until it is pulled.
			addView(contentView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0));
		}

		private void setContentHeight(int height) {
			ViewGroup.LayoutParams lp = contentView.getLayoutParams();
			lp.height = Math.max(0, height);
			contentView.setLayoutParams(lp);
		}

		void pull(int height) {
			setContentHeight(height);
			// The hint switches to the release text once the height passes contentHeight.
			hintView.setText(isReleaseToRefresh() ? releaseLabel : pullLabel);
		}

		boolean isReleaseToRefresh() {
			// The comparison is strict, so a height of exactly contentHeight is not far enough;
			// the refreshing state holds at exactly that height.
			return contentView.getLayoutParams().height > contentHeight;
		}

		void refreshing() {
			setContentHeight(contentHeight);
			hintView.setText(refreshingLabel);
		}

		void reset() {
			setContentHeight(0);
			hintView.setText(pullLabel);
		}

		public void setPullLabel(CharSequence label) {
			pullLabel = label;
			// Shown at once because the pull label is the idle text.
			hintView.setText(label);
		}

		public void setRefreshingLabel(CharSequence label) {
			// Only stored here; it appears at the next refreshing() call.
			refreshingLabel = label;
		}

		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			timeView.setText(label);
			// null hides the time line; any other value shows it.
			timeView.setVisibility(label == null ? View.GONE : View.VISIBLE);
		}
	}
}
