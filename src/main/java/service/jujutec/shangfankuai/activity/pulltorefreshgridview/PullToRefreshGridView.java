/*
 * Puts a GridView inside the pull-to-refresh base and lets a pull start only when the grid is
 * empty or scrolled fully to its top. Adapter and item click calls are passed straight on to that
 * inner grid.
 */
package service.jujutec.shangfankuai.activity.pulltorefreshgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可下拉刷新的GridView。布局里的numColumns、spacing、padding等属性交给里面的GridView。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The attrs also carry the layout's android:id; clearing it keeps the inner grid from
		// sharing that id with the wrapper.
		gridView.setId(View.NO_ID);
		return gridView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView gridView = getRefreshableView();
		// An empty grid has nothing to scroll, so a pull may start at once.
		if (gridView.getCount() == 0) {
			return true;
		}
		View first = gridView.getChildAt(0);
		// Position 0 alone is not enough: with the first row scrolled 10px under the top padding
		// its top is paddingTop - 10, so the pull waits. A null child means nothing is laid out
		// yet.
		return gridView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= gridView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
