/*
 * Passes each label setter on to every layout added, so a single call updates all selected headers
 * at once. PullToRefreshBase.getLoadingLayoutProxy creates the instances and fills them.
 */
package service.jujutec.shangfankuai.activity.pulltorefreshgridview;

import java.util.ArrayList;
import java.util.List;

/**
 * 把文字设置转给选中的头部（下拉头部；没有上拉的尾部时为空，设置不起作用）
 */
public class LoadingLayoutProxy implements ILoadingLayout {

	private final List<ILoadingLayout> layouts = new ArrayList<ILoadingLayout>();

	LoadingLayoutProxy() {
	}

	void addLayout(ILoadingLayout layout) {
		// Null and repeated layouts are ignored, so each layout receives each label only once.
		if (layout != null && !layouts.contains(layout)) {
			layouts.add(layout);
		}
	}

	public void setPullLabel(CharSequence pullLabel) {
		for (ILoadingLayout layout : layouts) {
			layout.setPullLabel(pullLabel);
		}
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		for (ILoadingLayout layout : layouts) {
			layout.setRefreshingLabel(refreshingLabel);
		}
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		for (ILoadingLayout layout : layouts) {
			layout.setReleaseLabel(releaseLabel);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		for (ILoadingLayout layout : layouts) {
			layout.setLastUpdatedLabel(label);
		}
	}
}
