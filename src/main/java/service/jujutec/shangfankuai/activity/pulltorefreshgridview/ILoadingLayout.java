package service.jujutec.shangfankuai.activity.pulltorefreshgridview;

/**
 * 下拉头部显示的文字
 */
public interface ILoadingLayout {

	/** 下拉时的提示 */
	void setPullLabel(CharSequence pullLabel);

	/** 刷新时的提示 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** 拉到一定距离、松手即可刷新时的提示 */
	void setReleaseLabel(CharSequence releaseLabel);

	/** 上次刷新时间 */
	void setLastUpdatedLabel(CharSequence label);
}
