/*
 * The header row holds a LinearLayout whose height follows the drag, and the single footer holds a
 * tap-to-load text. onTouchEvent grows the header while the list is at its top. Release either
 * starts a refresh or springs the header back, and computeScroll applies the Scroller animation
 * frame by frame. refreshing and loadingMore stay true until the owner calls stopRefresh or
 * stopLoadMore, which blocks repeat callbacks in the meantime.
 */
package service.jujutec.shangfankuai.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部是列表的第一项（position 0），
 * 所以列表项的position要减1；底部"查看更多"在点击或滑到底部时加载下一页。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	// 拖动距离与头部高度的比例
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;

	private IXListViewListener listener;
	private Scroller scroller;
	private float lastY = -1;

	// 头部：headerContent的高度随下拉变化，文字固定在底部
	private LinearLayout headerContent;
	private TextView headerHintView;
	private TextView headerTimeView;
	private int headerContentHeight;
	private int headerState = STATE_NORMAL;
	private boolean enablePullRefresh = true;
	private boolean refreshing = false;

	// 底部：隐藏footerText时footerView高度为0
	private LinearLayout footerView;
	private TextView footerText;
	private boolean footerAdded = false;
	private boolean enablePullLoad = false;
	private boolean loadingMore = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		// Registered through super because load-more depends on these callbacks.
		// setOnScrollListener is not overridden, so a caller setting its own listener replaces
		// this one.
		super.setOnScrollListener(this);
		// dp rounds to the nearest pixel: at density 1.5, 60 dp gives 90.5, truncated to 90 px.
		// This height is both the pull threshold and the height held during a refresh.
		headerContentHeight = dp(60);

		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		headerContent.setPadding(0, 0, 0, dp(8));
		headerHintView = new TextView(context);
		headerHintView.setText("下拉刷新");
		headerHintView.setTextColor(Color.GRAY);
		headerTimeView = new TextView(context);
		headerTimeView.setTextColor(Color.GRAY);
		headerTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerContent.addView(headerHintView);
		headerContent.addView(headerTimeView);
		LinearLayout headerView = new LinearLayout(context);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setTextColor(Color.GRAY);
		footerText.setText("查看更多");
		// While the text is gone, the footer wraps to zero height until setPullLoadEnable shows
		// it.
		footerText.setVisibility(View.GONE);
		footerView.addView(footerText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		footerText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且要在设置adapter之前加上
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否可以下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerHintView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		headerTimeView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否显示"查看更多" */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			// Re-enabling also clears an unfinished load, so the footer accepts taps again.
			loadingMore = false;
			footerText.setText("查看更多");
			footerText.setVisibility(View.VISIBLE);
		} else {
			footerText.setVisibility(View.GONE);
		}
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerText.setText("查看更多");
		}
	}

	/** 头部显示的刷新时间 */
	public void setRefreshTime(String time) {
		headerTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	private void startLoadMore() {
		if (!enablePullLoad || loadingMore) {
			return;
		}
		loadingMore = true;
		footerText.setText("加载中...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		if (state == headerState) {
			return;
		}
		switch (state) {
		case STATE_READY:
			headerHintView.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			headerHintView.setText("正在加载...");
			break;
		default:
			headerHintView.setText("下拉刷新");
			break;
		}
		headerState = state;
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// Adds the scaled delta to the current height, clamped at 0 by setHeaderHeight. While
		// refreshing, the hint text is left alone.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (enablePullRefresh && !refreshing) {
			setHeaderState(getHeaderHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	// 松手后头部回到0，正在刷新时停在头部内容高度
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// There is nothing to animate when the header is already collapsed, or when a refresh is
		// running and the header is at or below its content height.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		// Animates from the current height to the final one, and computeScroll copies each step
		// into the header. From 200 px while refreshing, with a 90 px content height, the delta is
		// −110.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers moves that arrive without a seen ACTION_DOWN: the first such move then has a
		// delta of 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Applies only while the header row is visible. Once the header is open, upward moves
			// (negative delta) shrink it too.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past the content height starts a refresh only once, until stopRefresh
				// clears refreshing.
				if (enablePullRefresh && !refreshing
						&& getHeaderHeight() > headerContentHeight) {
					refreshing = true;
					setHeaderState(STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			setHeaderHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
