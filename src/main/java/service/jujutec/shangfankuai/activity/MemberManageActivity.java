/*
 * Lists the members for resId ten per page from the web service, optionally filtered by the mobile
 * number typed into the search field, and opens the add or edit screen for members. getMembers is
 * the only loader: search, pull-refresh and initData request page 1, which replaces the list,
 * while load-more requests the next page and appends it. When a page beyond 1 fails, pageNo is
 * rolled back. members is the list given to the adapter and edited in place, and an edit result
 * with request code 2 either replaces one row or reloads page 1.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.MemberAdapter;
import service.jujutec.shangfankuai.bean.Member;
import service.jujutec.shangfankuai.common.IWebDataCallback;
import service.jujutec.shangfankuai.common.WebDataClient;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.listview.XListView.IXListViewListener;
import service.jujutec.shangfankuai.util.ActivityAnimationUtil;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;

public class MemberManageActivity extends BaseActivity implements OnItemClickListener, IXListViewListener {

	XListView memberListView;
	List<Member.Response.ResMember> members;
	MemberAdapter memberAdapter;
	int pageNo = 1;
	private EditText mobileInput;
	private Button searchButton;
	TextView noDataView;


	/**
	 * Ends both list animations, whichever gesture started the load.
	 */
	final void stopListViewRefresh() {
		memberListView.stopRefresh();
		memberListView.stopLoadMore();
	}

	/**
	 * Starts this screen from another activity and plays the shared enter animation.
	 */
	public static void enterMemberManagActivity(Activity activity) {
		activity.startActivity(new Intent(activity, MemberManageActivity.class));
		ActivityAnimationUtil.doActivityEnterAnimation(activity);
	}

	@Override
	protected void onRightButtonClick() {
		// Opens the editor in mode 0 with no member and position -1.
		AddOrModifyMemberActivity.enterAddMemberActivity(this, 0, null, -1);	
	}

	@Override
	protected void onBackButtonClick() {
		this.finish();
		ActivityAnimationUtil.doActivityExitAnimation(this);
	}

	@Override
	public View getContentView() {
		return View.inflate(this, R.layout.activity_member_manage, null);
	}

	/**
	 * The mobile filter is read from the input when the request is made and appended to the query
	 * as typed.
	 */
	public void getMembers(String res_id, final int page) {
		if (!isNetConnect()) {
			showToast(R.string.network_unavaiable);
			stopListViewRefresh();
			// Without a network, a page beyond 1 is rolled back, so the next load-more asks for
			// the same page again: a failed page 3 leaves pageNo at 2, and the next load-more
			// requests 3.
			if (page > 1)
				pageNo = page - 1;
			ProgressDialogUtil.closeProgressDialog();
		} else {
			ProgressDialogUtil.showProgressDialog(this, "正在加载会员信息", "请稍后...");
			String url = "Action=canResMember&cmd=search&page_size=10&res_id=" + res_id + "&mobile=" + mobileInput.getText().toString() + "&page_no=" + page;
			LogUtils.e("url: " + url);
			WebDataClient.getInstance().getDataFromWeb(url, new IWebDataCallback<Member>() {

				@Override
				public void LoadDataCompleted(Member msg) {
					stopListViewRefresh();
					// A response counts as successful only when it is non-null and its status is
					// 0. Anything else hides the list and shows the no-data view on page 1.
					if (msg != null && msg.getResponse() != null && msg.getResponse().getResultFlag() == 0) {
						// Page 1 replaces the list; later pages append to it.
						if (page == 1)
							members.clear();

						if (msg == null || msg.getResponse() == null || msg.getResponse().getCanresMemberList() == null || msg.getResponse().getCanresMemberList().isEmpty()) {
							// An empty page 1 shows the no-data view, while an empty later page
							// only shows the no-more-data toast.
							if (page == 1) {
								noDataView.setVisibility(View.VISIBLE);
								showToast(getString(R.string.no_member_data_tips));
							} else {
								showToast(getString(R.string.no_more_data_tips));
							}
						} else {
							members.addAll(msg.getResponse().getCanresMemberList());
							noDataView.setVisibility(View.GONE);
							memberListView.setVisibility(View.VISIBLE);
						}
						memberAdapter.notifyDataSetChanged();
					} else {
						// Applies the same rollback as the offline case; on page 1 the list is
						// hidden behind the no-data view.
						if (page > 1) {
							pageNo = page - 1;
						} else {
							noDataView.setVisibility(View.VISIBLE);
							memberListView.setVisibility(View.GONE);
						}
						showToast(getString(R.string.load_page_fail_tips));
					}
					ProgressDialogUtil.closeProgressDialog();
				}

			}, Member.class);
		}
	}

	@Override
	public void initData() {
		members = new LinkedList<Member.Response.ResMember>();
		memberAdapter = new MemberAdapter(this, members);
		memberListView.setAdapter(memberAdapter);
		getMembers(resId, 1);
	}

	@Override
	public void initView() {
		setTitleText("会员管理");
		setRightButtonImage(R.drawable.add2);
		memberListView = (XListView) findViewById(R.id.listview);
		mobileInput = (EditText) findViewById(R.id.member_mobile);
		searchButton = (Button) findViewById(R.id.search);
		noDataView = (TextView) findViewById(R.id.tv_no_data);

		memberListView.setPullLoadEnable(true);
		memberListView.setPullRefreshEnable(true);
		memberListView.setXListViewListener(this);
		memberListView.setOnItemClickListener(this);

		// setListener
		searchButton.setOnClickListener(this);
		// This listener replaces the activity, which was set as item listener just above; both
		// open the editor in mode 1. Position 1 maps to members index 0, and that index is also
		// sent to the editor as the position.
		memberListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddOrModifyMemberActivity.enterAddMemberActivity(MemberManageActivity.this, 1, members.get(position - 1),position -1);	
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 with a member replaces the row at pos (default 0); without a member, page
		// 1 is reloaded.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			Member.Response.ResMember member = data.getParcelableExtra("member");
			if (member != null) {
				int pos = data.getIntExtra("pos", 0);
				members.set(pos, member);
				memberAdapter.notifyDataSetChanged();
			} else {
				getMembers(resId, 1);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search: {
			pageNo = 1;
			getMembers(resId, pageNo);
		}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AddOrModifyMemberActivity.enterAddMemberActivity(this, 1, members.get(position - 1), position - 1);
	}

	@Override
	public void onLoadMore() {
		// pageNo advances before loading, and getMembers rolls it back if the page fails.
		pageNo++;
		getMembers(resId, pageNo);
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		getMembers(resId, pageNo);
	}

}
