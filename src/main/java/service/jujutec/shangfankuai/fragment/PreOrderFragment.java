/*
 * Shows a restaurant's orders page by page in a pull-to-load list, with search by order number and
 * a filter popup. The int given to the constructor chooses the request in LoadDate. OrderLoadTask
 * fixes pageIndex when it is created, fetches that page in the background, replaces or extends the
 * orders list, and reports the adapter's count to the host activity, which must implement
 * MessageSender. Refresh, load-more, the adapter callback and onStart reset or advance pageIndex
 * and call LoadDate; popup choices set takeoutFilter first. A progress dialog is open while each
 * load runs.
 */
package service.jujutec.shangfankuai.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.PreorderAdapter;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.callbacks.MessageSender;
import service.jujutec.shangfankuai.callbacks.Refreshable;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.listview.XListView.IXListViewListener;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.request.CanOrderHelper;

@SuppressLint("ValidFragment")
public class PreOrderFragment extends BaseFragment implements OnClickListener {

	private EditText searchInput;

	TextView spinner;
	PreorderAdapter orderAdapter;
	PopupWindow popupWindow;
	private Button searchButton;
	private XListView listView;
	private OrderLoadTask loadTask;

	private String resId;
	private List<CanOrder> orders;
	private List<CanOrder> cachedOrders;

	private String[] classifyNames;
	/**
	 * Labels for the filter popup, copied into filterList in onActivityCreated.
	 */
	private String[] filterItems = { "全部", "店内", "外卖", "预订" };
	ArrayList<String> filterList = new ArrayList<String>();
	private String statusFlag = "false";
	private String sortField = "orderTime";
	/**
	 * 1-based page number for the next OrderLoadTask; 1 means the list is replaced rather than
	 * extended.
	 */
	int pageIndex = 1;
	private String pageSize = "10";
	private String orderStatus = "0";
	private String orderType = "0";
	/**
	 * Empty for all, "1" for takeout and "0" for dine-in; set by the popup cases in onClick before
	 * a reload.
	 */
	String takeoutFilter = "";
	/**
	 * Counts onStart calls, so the first start, which follows onCreateView's own LoadDate, doesn't
	 * load a second time.
	 */
	private int startCount = 0;

	/**
	 * Set in LoadDate; true selects one of the by-max requests in OrderLoadTask.
	 */
	private boolean useMaxPaging = true;

	/**
	 * The only constructor. For a type other than 0, 1 or 2, LoadDate starts no task.
	 */
	public PreOrderFragment(int type) {
		this.type = type;
	}

	private OnClickListener filterClickListener = new PreOrderFilterClickListener(
			this);
	private int type;

	// The fragment type selects the task argument and the paging mode.
	@Override
	public void LoadDate() {
		// Types 0 and 1 differ only in the task argument: "0" or "1" goes to
		// doGetCanOrdersWithPageByMax together with takeoutFilter. Type 2 passes an empty
		// argument, but with max paging off that argument is not read.
		if (type == 0) {
			orderStatus = "4";
			orderType = "0";
			useMaxPaging = true;
			loadTask = new OrderLoadTask();
			loadTask.execute("0");
		} else if (type == 1) {
			orderStatus = "4";
			orderType = "0";
			useMaxPaging = true;
			loadTask = new OrderLoadTask();
			loadTask.execute("1");
		} else if (type == 2) {
      this.orderStatus = "4";
      this.orderType = "0";
      this.useMaxPaging = false;
      this.loadTask = new OrderLoadTask();
      this.loadTask.execute("");
    }
  }

  @Override
  public void initView(View view) {
    this.spinner = ((TextView)view.findViewById(R.id.tv_adapter_preorder_spinner));
    this.searchButton = ((Button)view.findViewById(R.id.bt_adapter_preorder_search));
    this.searchInput = ((EditText)view.findViewById(R.id.et_adapter_preorder_search));
    this.listView = ((XListView)view.findViewById(R.id.lv_adapter_preorder_list));
    this.listView.setPullLoadEnable(true);
    this.listView.setPullRefreshEnable(true);
    this.orderAdapter = new PreorderAdapter(getActivity(), this.type);
    this.listView.setAdapter(this.orderAdapter);
    this.orderAdapter.setCallBackOfList(new RefreshCallback());
    this.orders = new ArrayList();
    this.cachedOrders = new ArrayList();
    this.classifyNames = getActivity().getResources().getStringArray(R.array.classfy);
    // The fragment must carry a "res_id" argument before its view is created.
    this.resId = getArguments().getString("res_id");
  }

  @Override
  public void onActivityCreated(Bundle paramBundle) {
    super.onActivityCreated(paramBundle);
    setListener();
    for (int j = 0; j < this.filterItems.length; j++) {
      String str = this.filterItems[j];
      this.filterList.add(str);
    }
    // The cast requires the host activity to implement MessageSender; OrderLoadTask calls it after
    // every load.
    this.callback = ((MessageSender)getActivity());
  }

  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
    default:
      return;
    case R.id.bt_adapter_preorder_search:
      String str = this.searchInput.getText().toString().trim();
      if ((str == null) || (str.equals(""))) {
        Toast.makeText(getActivity(), "请输入订单号", Toast.LENGTH_SHORT).show();
        return;
      }
      OrderSearchTask localOrderSearchTask = new OrderSearchTask();
      localOrderSearchTask.execute(str);
      return;
    case R.id.tv_adapter_preorder_spinner:
      // Drop-down width matches the spinner text view, so it must be read after layout, which a
      // click guarantees.
      this.popupWindow = PopWindowFactory.createPopWindowTongyong(getActivity(), this.filterList, this.filterClickListener, this.spinner.getWidth(), "#ffffff", "#333333", "18");
      this.popupWindow.showAsDropDown(paramView, 0, 5);
      return;
    case R.id.tv_popwindow_all:
      this.takeoutFilter = "";
      LoadDate();
      return;
    case R.id.tv_popwindow_takeout:
      this.takeoutFilter = "1";
      LoadDate();
      return;
    case R.id.tv_popwindow_dine:
      this.takeoutFilter = "0";
      LoadDate();
      return;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Later starts, such as returning from another screen, go back to page 1 and reload.
    if (this.startCount != 0) {
      this.pageIndex = 1;
      LoadDate();
    }
    this.startCount = (1 + this.startCount);
  }

  @Override
  public void setListener() {
    this.searchButton.setOnClickListener(this);
    this.spinner.setOnClickListener(this);
    this.listView.setXListViewListener(new LoadMoreListener());
    this.listView.setOnItemClickListener(new PreOrderItemClickListener(this));
  }

  @Override
  public View viewCreate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    return paramLayoutInflater.inflate(R.layout.fragment_preorder, null);
  }

	/**
	 * Load-more advances one page, which OrderLoadTask appends; refresh goes back to page 1, which
	 * replaces the list.
	 */
	class LoadMoreListener implements IXListViewListener {
		@Override
		public void onLoadMore() {
			pageIndex++;
			LoadDate();
		}

		@Override
		public void onRefresh() {
			pageIndex = 1;
			LoadDate();
		}
	}

	/**
	 * A hit gives the adapter only the found orders and turns off both pulls, so paging can't mix
	 * pages into the search result until the next OrderLoadTask turns them back on.
	 */
	class OrderSearchTask extends AsyncTask<String, Integer, List<CanOrder>> {

		List<CanOrder> orders;

		@Override
		protected List<CanOrder> doInBackground(String... params) {
			orders = CanOrderHelper.doGetCanOrdersWithOrderId(params[0]);
			return orders;
		}

		@Override
		protected void onPostExecute(List<CanOrder> result) {
			super.onPostExecute(result);
			if (result.size() > 0) {
				orderAdapter.AddCanOrders(result);
				orderAdapter.notifyDataSetChanged();
				listView.setPullLoadEnable(false);
				listView.setPullRefreshEnable(false);
			} else {
				Toast.makeText(getActivity(), "订单查询失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Lets the adapter request a reload from page 1 through the Refreshable interface.
	 */
	class RefreshCallback implements Refreshable {

		@Override
		public void refresh() {
			pageIndex = 1;
			LoadDate();
		}

	}

	class OrderLoadTask extends AsyncTask<String, Integer, List<CanOrder>> {

		List<CanOrder> orders;
		/**
		 * Fixed when the task is constructed, so a later change to pageIndex changes neither the
		 * page fetched nor whether the list is replaced.
		 */
		private final int requestPage = pageIndex;

		@Override
		protected List<CanOrder> doInBackground(String... params) {
			// This local shadows the field: params[0] is the argument chosen by type, while the
			// field is read through PreOrderFragment.this.
			String takeoutFilter = params[0];
			if (useMaxPaging) {
				// An empty argument selects the takeout request; a non-empty one sends both the
				// argument and the field's value.
				if (TextUtils.isEmpty(takeoutFilter)) {
					orders = CanOrderHelper.doGetCanOrdersWithPageByMaxAndTakeout(
							resId, statusFlag, orderStatus, sortField,
							orderType, requestPage, pageSize, PreOrderFragment.this.takeoutFilter);
				} else {
					orders = CanOrderHelper.doGetCanOrdersWithPageByMax(resId,
							statusFlag, orderStatus, sortField, orderType,
							requestPage, pageSize, takeoutFilter,PreOrderFragment.this.takeoutFilter);
				}
			} else {
				orders = CanOrderHelper.doGetCanOrdersWithPage(resId,
						statusFlag, orderStatus, sortField, orderType,
						requestPage, pageSize, PreOrderFragment.this.takeoutFilter);
			}
			return orders;
		}

		@Override
		protected void onPostExecute(List<CanOrder> result) {
			super.onPostExecute(result);

			// A refresh shows only the new page; with a page size of 10, loading page 2 after page
			// 1 leaves up to 20 rows.
			if (requestPage == 1) {
				PreOrderFragment.this.orders.clear();
				PreOrderFragment.this.orders.addAll(result);
				orderAdapter.AddCanOrders(PreOrderFragment.this.orders);
				orderAdapter.notifyDataSetChanged();
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				PreOrderFragment.this.orders.addAll(result);
				orderAdapter.AddCanOrders(PreOrderFragment.this.orders);
				orderAdapter.notifyDataSetChanged();
				listView.stopLoadMore();
				listView.stopRefresh();
			}
			// A paged load turns paging back on after a search hit turned it off.
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			// Sends the adapter's row count as text together with this fragment's type.
			callback.sendMessage(orderAdapter.getCount() + "", type);
			ServiceDialogHelper.closeDialog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background fetch; the dialog is closed at the end
			// of onPostExecute.
			ServiceDialogHelper.openDialog(getActivity(), "正在查询订单,请稍后...");
		}
	}

}
