/*
 * Manages the shop's group-buy coupons on one screen: searching redeemed coupons by a 12-character
 * code or, page by page, by a picked date; showing a coupon's details with an option to cancel its
 * redemption; and a pay dialog that lists usable coupons and redeems a chosen package coupon for
 * an entered amount. Each network call runs on its own worker thread, which calls
 * MeiTuanQuanService, parses the reply with MeiTuanQuanParser and passes the outcome to the single
 * handler as a message code. As a result, every view change happens back on the main thread, and
 * the handler stops flagged list animations and closes the progress dialog before acting on any
 * code. searchMode, pageNo, isRefreshing and isLoadingMore are shared by the click handlers, the
 * list callbacks and the handler, and they decide whether a result page replaces, extends or
 * clears the list. onCreate runs initViews before setSearchModeToNumber, so the screen starts in
 * code-search mode.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.MeiTuanQuanAdapter;
import service.jujutec.shangfankuai.bean.MeiTuanYanQuanBean;
import service.jujutec.shangfankuai.bean.MeiTuanYanQuanSearchBean;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.listview.XListView.IXListViewListener;
import service.jujutec.shangfankuai.service.MeiTuanQuanParser;
import service.jujutec.shangfankuai.service.MeiTuanQuanService;
import service.jujutec.shangfankuai.helper.PopupUtil;
import service.jujutec.shangfankuai.helper.PopupUtil.OnPopupListSelectedListener;
import service.jujutec.shangfankuai.helper.ProgressDialogUtil;
import service.jujutec.shangfankuai.view.CustomDialog;
import service.jujutec.shangfankuai.view.DatePickerDialog2;
import service.jujutec.shangfankuai.view.DatePickerDialog2.DatePickerListener;

/**
 * 美团券管理,联网方式
 */
public class MeiTuanQuanManageActivity extends Activity implements OnClickListener, IXListViewListener,
        DatePickerListener {

    private ImageView closeIcon;
    private TextView searchTypeView;
    TextView quanTitleView;
    TextView quanTypeView;
    TextView quanFaceValueView;
    TextView quanBuyMoneyView;
    TextView quanDateView;
    /**
     * 美团验券按钮
     */
    private TextView quanButton;
    /**
     * 查询的日期
     */
    TextView searchTimeView;
    /**
     * 查询的券码
     */
    EditText searchNumberInput;
    /**
     * 搜索按钮
     */
    private Button searchButton;
    XListView quanListViewX;
    TextView quanMemberView;
    Context context = this;
    PopupWindow dropDownPopup;
    /**
     * Labels for the search-type drop-down: index 0 switches to code search (searchMode 1), and
     * any other index switches to date search (searchMode 2).
     */
    private String[] searchTypes = { "券码查询", "历史查询" };
    /**
     * Pay dialog, rebuilt with a fresh content view each time showPayDialog runs.
     */
    service.jujutec.shangfankuai.view.CustomDialog payDialog;
    EditText payQuanInput;
    private Button verifyQuanButton;
    Button confirmPayButton;
    private Button cancelPayButton;
    RelativeLayout payByQuanLayout;
    RelativeLayout payByQuanChooseLayout;
    private DatePickerDialog2 datePickerDialog;
    ListView quanListView;
    /**
     * Result rows handed to quanAdapter. Both adapter click listeners first check that the clicked
     * position is below this list's size, then look up the coupon here by that position.
     */
    List<MeiTuanYanQuanSearchBean> searchResults = new ArrayList<MeiTuanYanQuanSearchBean>();
    /**
     * 查询条件
     */
    int searchMode;

    /**
     * Order id passed with every redemption; PayByQuanThread reads it on the worker thread when
     * the call is made.
     */
    String useQuanOrderId;

    /**
     * Looks up the pay dialog's views in the given inflated layout and stores them in activity
     * fields. After each new dialog these fields point at that dialog's views, so the handler's
     * 10021 and 10023 branches update the most recent dialog.
     */
    private void bindPayViews(View layout) {
        payQuanInput = (EditText) layout.findViewById(R.id.meituan_paybyquan_input);
        verifyQuanButton = (Button) layout.findViewById(R.id.meituan_paybyquan_yanzheng);
        confirmPayButton = (Button) layout.findViewById(R.id.confirm_bt_meituan_paybyquan);
        cancelPayButton = (Button) layout.findViewById(R.id.cancel_bt_meituan_paybyquan);
        payByQuanLayout = (RelativeLayout) layout.findViewById(R.id.meituan_paybyquan_rl);
        payByQuanChooseLayout = (RelativeLayout) layout.findViewById(R.id.meituan_paybyquan_choose_ll);
        quanTitleView = (TextView) layout.findViewById(R.id.meituan_yanquan_tittle);
        quanTypeView = (TextView) layout.findViewById(R.id.meituan_yanquan_type);
        quanFaceValueView = (TextView) layout.findViewById(R.id.meituan_yanquan_quanmianzhi);
        quanBuyMoneyView = (TextView) layout.findViewById(R.id.meituan_yanquan_buymoney);
        quanDateView = (TextView) layout.findViewById(R.id.meituan_yanquan_date);
        quanMemberView = (TextView) layout.findViewById(R.id.meituan_yanquan_nember);
        quanListView = (ListView) layout.findViewById(R.id.meituan_yanquan_lv);
        totalCountView = (TextView) layout.findViewById(R.id.total_count);
        reduceCountButton = (Button) layout.findViewById(R.id.btn_reduce_count);
        countInput = (EditText) layout.findViewById(R.id.count_input_et);
        addCountButton = (Button) layout.findViewById(R.id.btn_add_count);
    }

    TextView totalCountView;
    /**
     * 减少数量
     */
    Button reduceCountButton;
    EditText countInput;
    /**
     * 增加数量
     */
    Button addCountButton;
    /**
     * 验券查询所选的券
     */
    MeiTuanYanQuanBean selectedQuan;
    /**
     * True while a load-more page is pending. onLoadMore sets it; a new search, a refresh and the
     * handler's success branch clear it.
     */
    boolean isLoadingMore;

    /**
     * Opens the pay dialog only when a network is available; otherwise it only shows a toast. The
     * previous selection is dropped first, so the verify button does nothing until a package is
     * picked, and the handler fills the dialog's list under code 10021.
     */
    private void showPayDialog() {
        boolean netIsOK = NetworkUtil.isNetworkAvailable(this);
        if (netIsOK) {
            selectedQuan = null;
            payDialog = new CustomDialog(context, createPayView(), 0.9D, 0.9D);
            payDialog.showMyCustomDialog();
            // 查询本店可用的美团券（列在对话框里，并备好可选的套餐券）
            new QueryQuanMessageThread("").start();
        } else {
            ToastUtil.makeShortText(this, "网络未连接，无法使用美团券付款！");
        }
    }

    /**
     * Inflates the pay layout, binds its views through bindPayViews and wires the coupon field,
     * cancel and verify listeners. The returned view becomes the dialog content.
     */
    private View createPayView() {
        View payView = LayoutInflater.from(context).inflate(R.layout.dialog_meituan_paybyquan_layout, null);

        bindPayViews(payView);
        // Tapping the coupon field opens a drop-down of the three package choices, anchored below
        // the field.
        payQuanInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each pick yields one of the values 3, 4 or 5, and labels[args[0] - 3] turns it into
                // a label. For example, 4 gives index 1, "双人双拼套餐".
                dropDownPopup = PopupUtil.createPopupWindow(MeiTuanQuanManageActivity.this,
                        new int[] { 3, 4, 5 }, new OnPopupListSelectedListener() {
                            @Override
                            public void onPopupListSelected(int args[]) {
                                String labels[] = { "三人套餐", "双人双拼套餐", "双人单拼套餐" };
                                payQuanInput.setText(labels[args[0] - 3]);
                                payQuanInput.setTextColor(getResources().getColor(R.color.red));
                                // Picking a package swaps the chooser layout for the detail
                                // layout; the cancel button swaps them back.
                                payByQuanLayout.setVisibility(View.VISIBLE);
                                payByQuanChooseLayout.setVisibility(View.GONE);
                                // Maps the picked value to a slot of MEI_TUAN_MEMBER_QUAN: 3 takes
                                // slot 2, 4 takes slot 0 and 5 takes slot 1, so the slot order
                                // differs from the label order.
                                switch (args[0]) {
                                case 3:
                                    selectedQuan = (MeiTuanYanQuanBean) MeiTuanQuanService.MEI_TUAN_MEMBER_QUAN[2];
                                    break;
                                case 4:
                                    selectedQuan = (MeiTuanYanQuanBean) MeiTuanQuanService.MEI_TUAN_MEMBER_QUAN[0];
                                    break;
                                case 5:
                                    selectedQuan = (MeiTuanYanQuanBean) MeiTuanQuanService.MEI_TUAN_MEMBER_QUAN[1];
                                    break;
                                }
                                // A package missing from the latest reply has no coupon.
                                if (selectedQuan == null) {
                                    return;
                                }
                                // Fills the detail views from the chosen coupon. quanBuyMoneyView
                                // shows the bean's count, quanMemberView shows its minimum spend,
                                // and the total starts at 0.
                                quanTitleView.setText(selectedQuan.getDealTitle());
                                quanTypeView.setText(selectedQuan.getDealMenuString());
                                quanFaceValueView.setText(String.valueOf(selectedQuan.getDealValue()));
                                quanBuyMoneyView.setText(String.valueOf(selectedQuan.getCount()));
                                quanDateView.setText(selectedQuan.getCouponEndTime());
                                quanMemberView.setText(String.valueOf(selectedQuan.getMinConsume()));
                                totalCountView.setText(0 + "");
                            }
                        });
                dropDownPopup.showAsDropDown(payQuanInput);
            }
        });

        cancelPayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before the emptiness test. While a package is shown, the
                // first cancel clears the field and returns to the chooser; the next cancel finds
                // the field empty and dismisses the dialog.
                if (!TextUtils.isEmpty(payQuanInput.getText().toString().replace(" ", ""))) {
                    payQuanInput.setText("");
                    payByQuanLayout.setVisibility(View.GONE);
                    payByQuanChooseLayout.setVisibility(View.VISIBLE);
                } else {
                    payDialog.dismiss();
                }
            }
        });
        verifyQuanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a package with a coupon has been picked. The amount comes
                // from countInput with spaces stripped, and an empty value only shows a toast.
                // Otherwise the progress dialog stays up until the handler receives 10022 or
                // 10023, or until the thread's failure runnable runs.
                if (selectedQuan != null) {
                    String value = countInput.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.makeShortText(MeiTuanQuanManageActivity.this, "金额不能为空！");
                    } else {
                        int payValue = Integer.parseInt(value);
                        ProgressDialogUtil.showProgressDialog(context, "美团验券中...", "请稍后...");
                        new PayByQuanThread(selectedQuan.getCouponCode(), payValue).start();
                    }
                }
            }
        });
        return payView;
    }

    int searchMode2;

    private int pageOffset = 0;

    /**
     * Shows the search-type choices below the given view, as wide as that view. A pick writes the
     * label into the view, shows either the code field or the date field, sets searchMode, and
     * clears the current results, so rows from the other mode do not stay on screen.
     */
    private void showDropDown(final String[] strings, final TextView textView) {
        dropDownPopup = PopupUtil.createPopupWindow(this, strings, new OnPopupListSelectedListener() {
            @Override
            public void onPopupListSelected(int[] position) {
                textView.setText(strings[position[0]]);
                if (position[0] == 0) {
                    searchTimeView.setVisibility(View.GONE);
                    searchNumberInput.setVisibility(View.VISIBLE);
                    searchMode = 1;
                } else {
                    searchTimeView.setVisibility(View.VISIBLE);
                    searchNumberInput.setVisibility(View.GONE);
                    searchMode = 2;
                }
                quanAdapter.clearAll();
            }
        });
        dropDownPopup.setWidth(textView.getWidth());
        dropDownPopup.setHeight(LayoutParams.WRAP_CONTENT);
        dropDownPopup.showAsDropDown(textView);
    }

    MeiTuanQuanAdapter quanAdapter;
    /**
     * 是否是下拉刷新
     */
    private boolean isRefreshing;
    /**
     * Page size sent with every date search.
     */
    private int pageSize = 10;
    /**
     * Zero-based page index for date search. A new search and a refresh reset it to 0, and each
     * load-more increments it before requesting.
     */
    int pageNo = 0;

    /**
     * Binds the main screen's views, creates quanAdapter over searchResults, wires its two click
     * callbacks, and registers this activity as the click and list listener. Pull-to-refresh and
     * load-more start disabled; the handler enables load-more after a non-empty result page.
     */
    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.close_icon_meituanquan);
        searchTypeView = (TextView) findViewById(R.id.btn_search_type);
        quanButton = (TextView) findViewById(R.id.yanquan);
        searchTimeView = (TextView) findViewById(R.id.btn_search_time);
        searchNumberInput = (EditText) findViewById(R.id.search_number_et);
        searchButton = (Button) findViewById(R.id.search_quanma);
        quanAdapter = new MeiTuanQuanAdapter(context, searchResults);
        
        quanAdapter.setOnCheXiaoClickListener(new MeiTuanQuanAdapter.OnCheXiaoClickListener() {
            @Override
            public void onCheXiaoClick(int position) {
                // The cancel callback opens the detail dialog only for rows whose cancel status is
                // 1; taps on other rows are ignored.
                if (position < searchResults.size()) {
                    final MeiTuanYanQuanSearchBean quan = searchResults.get(position);
                    if (quan.getCouponCancelStatus() == 1) {
                        customDialog = new CustomDialog(context, buildQuanView(quan), 0.9D, 0.9D);
                        customDialog.showMyCustomDialog();
                    }
                }
            }
        });
        quanAdapter.setOnCItemClickListener(new MeiTuanQuanAdapter.OnCItemClickListener() {
			
			@Override
			public void onCItemClick(int position) {
            // A row tap opens the same detail dialog for any cancel status; buildQuanView disables
            // the cancel button itself when the status is not 1.
            if (position < searchResults.size()) {
                final MeiTuanYanQuanSearchBean quan = searchResults.get(position);
                customDialog = new CustomDialog(context, buildQuanView(quan), 0.9D, 0.9D);
                customDialog.showMyCustomDialog();
			}
			}
		});
        quanListViewX = (XListView) findViewById(R.id.meitaun_quan_lv);
        quanListViewX.setAdapter(quanAdapter);
        quanListViewX.setXListViewListener(this);
        closeIcon.setOnClickListener(this);
        searchTypeView.setOnClickListener(this);
        quanButton.setOnClickListener(this);
        searchTimeView.setOnClickListener(this);
        searchNumberInput.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        quanListViewX.setPullRefreshEnable(false);
        quanListViewX.setPullLoadEnable(false);
    }

    // 1: 按券码查询, 2: 按日期查询
    private void setSearchModeToNumber() {
        searchMode = 1;
    }

    /**
     * These values share one handler with 10021 to 10023. cheXiaoResultWhat is the code 5 that
     * CancelQuanThread sends and the handler matches.
     */
    private final int searchSuccessWhat = 0x3;
    private final int searchFailWhat = 0x4;
    private final int cheXiaoResultWhat = 0x5;

    /**
     * Requests page pageNo of date results for the date shown in searchTimeView. positiveListener
     * writes only digits and dashes, so text that still contains 点击 means no date has been chosen,
     * and then only a toast appears. The thread receives the values of pageNo and pageSize taken
     * at this moment.
     */
    private void searchByTime() {
        String searchTime = searchTimeView.getText().toString();
        if (searchTime.contains("点击")) {
            ToastUtil.makeShortText(context, "请点击选择搜索日期！");
        } else {
            ProgressDialogUtil.showProgressDialog(context, "正在加载,请稍后...");
            new SearchByTimeThread(searchTime, pageNo, pageSize).start();
        }
    }

    /**
     * Writes the picked date as year-month-day, padding a month or day below 10 with a leading
     * zero; for example, month 3 and day 15 become "-03-15". The search itself waits for the
     * search button.
     */
    @Override
    public void positiveListener() {
        String year = datePickerDialog.getYear() + "";
        String month, day;
        if (datePickerDialog.getMonth() >= 10) {
            month = datePickerDialog.getMonth() + "";
        } else {
            month = "0" + datePickerDialog.getMonth();
        }
        if (datePickerDialog.getDay() >= 10) {
            day = datePickerDialog.getDay() + "";
        } else {
            day = "0" + datePickerDialog.getDay();
        }
        String end_time = year + "-" + month + "-" + day;
        searchTimeView.setText(end_time);
    }

    /**
     * Cancelling the picker leaves the shown date unchanged.
     */
    @Override
    public void negativeListener() {
    }

    /**
     * Detail dialog for one search row. It is replaced on each row tap, and buildQuanView's
     * buttons read it at click time.
     */
    CustomDialog customDialog;

    /**
     * Routes clicks from the main screen's views. The search button dispatches on searchMode: mode
     * 2 restarts date search from page 0 with the list cleared.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.close_icon_meituanquan:
            finish();
            break;
        case R.id.yanquan:
            showPayDialog();
            break;
        case R.id.btn_search_type:
            showDropDown(searchTypes, searchTypeView);
            break;
        case R.id.btn_search_time:
            // Creates a new picker for each tap; this activity receives its positive and negative
            // callbacks.
            datePickerDialog = new DatePickerDialog2(context);
            datePickerDialog.setTimePickerDialogInterfaceListener(this);
            datePickerDialog.showDatePickerDialog2();
            break;
        case R.id.search_quanma:
            // A new search is never a load-more, so if its result is empty the handler clears the
            // list instead of keeping earlier rows.
            isLoadingMore = false;
            switch (searchMode) {
            case 1:
                String quanNumber = searchNumberInput.getText().toString();
                if (TextUtils.isEmpty(quanNumber)) {
                    ToastUtil.makeShortText(context, "券码不能为空！");
                } else if (quanNumber.length() != 12) {
                    ToastUtil.makeShortText(context, "券码必须为12为纯数字！");
                } else {
                    ProgressDialogUtil.showProgressDialog(context, "正在加载,请稍后...");
                    // Nothing clears the list before a code search, so a non-empty result is
                    // appended after any rows already shown.
                    new SearchByNumberThread(quanNumber).start();
                }
                break;
            case 2:
                pageNo = 0;
                quanAdapter.clearAll();
                searchByTime();
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds the detail view for one search row. For cancel status 1 the cancel button starts
     * CancelQuanThread with the coupon code, the getPzh value and the card number, then dismisses
     * customDialog. By click time that field holds the dialog this view was placed in, because the
     * caller assigns it right after this method returns.
     */
    private View buildQuanView(final MeiTuanYanQuanSearchBean quan) {
		View quanView = LayoutInflater.from(context).inflate(R.layout.dialog_show_meituan_quan_layout, null);
		TextView quanItemName = (TextView) quanView.findViewById(R.id.show_yanquan_item_name);
		TextView quanMember = (TextView) quanView.findViewById(R.id.show_yanquan_member);
		TextView quanStates = (TextView) quanView.findViewById(R.id.show_yanquan_states);
		TextView quanTrueMoney = (TextView) quanView.findViewById(R.id.show_yanquan_true_money);
		TextView quanPayMoney = (TextView) quanView.findViewById(R.id.show_yanquan_pay_money);
		TextView quanDate = (TextView) quanView.findViewById(R.id.show_yanquan_quan_date);
		Button chexiao = (Button) quanView.findViewById(R.id.detail_chexiao);
		Button cancel = (Button) quanView.findViewById(R.id.detail_cancle);
		quanItemName.setText(quan.getDealTittle());
		quanMember.setText(quan.getCouponCode());
		quanStates.setText(quan.getCouponStatusDesc());
		quanTrueMoney.setText(quan.getCouponBuyPrice() + "");
		quanDate.setText(quan.getCouponUseTime());
		quanPayMoney.setText(quan.getDealValue());
		int cxStatus = quan.getCouponCancelStatus();
		if (cxStatus == 1) {
			chexiao.setText("撤销");
			chexiao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					new CancelQuanThread(quan.getCouponCode(), quan.getPzh(), quan.getCardNo()).start();
					customDialog.dismiss();
				}
			});
		} else {
			chexiao.setText("不可撤销");
			chexiao.setEnabled(false);
		}
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});
		return quanView;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meituan_quan_manage);
        initViews();
        setSearchModeToNumber();
    }

    /**
     * Created on the activity's main thread, so every worker result is handled there. Each message
     * first ends any flagged pull-refresh or load-more animation and closes the progress dialog,
     * then acts on msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isRefreshing) {
                quanListViewX.setRefreshTime("刚刚");
                quanListViewX.stopRefresh();
            }
            if (isLoadingMore) {
                quanListViewX.stopLoadMore();
            }
            ProgressDialogUtil.closeProgressDialog();
            switch (msg.what) {
            case searchSuccessWhat:
                List<MeiTuanYanQuanSearchBean> temp = (List<MeiTuanYanQuanSearchBean>) msg.obj;
                // With a non-empty page, a refresh first clears the old rows and other searches
                // append. An empty or null page clears the list, except on load-more where pages
                // already shown stay, and disables load-more.
                if (temp != null && temp.size() > 0) {
                    if (isRefreshing) {
                        quanAdapter.clearAll();
                        isRefreshing = false;
                    }
                    if (isLoadingMore) {
                        isLoadingMore = false;
                    }
                    quanAdapter.addAll(temp);
                    // Load-more is enabled after any non-empty page, even a short last one; the
                    // next, empty page turns it off again.
                    quanListViewX.setPullLoadEnable(true);
                } else {
                    if (isLoadingMore) {
                        isLoadingMore = false;
                    } else {
                        quanAdapter.clearAll();
                    }
                    // The toast wording depends on the mode: a code search reports nothing found,
                    // and a date search reports no more data.
                    if (searchMode == 1) {
                        ToastUtil.makeShortText(context, "没有找到相关数据！");
                    } else {
                        ToastUtil.makeShortText(context, "亲，没有更多数据！");
                    }
                    quanListViewX.setPullLoadEnable(false);
                }
                break;
            case searchFailWhat:
                // The text is whatever the worker put in msg.obj: either the service's error
                // message or the network-failure text.
                ToastUtil.makeShortText(context, (String) msg.obj);
                quanListViewX.setPullLoadEnable(false);
                break;
            case 10022 : //美团券请求失败
            	ToastUtil.makeShortText(context, (String) msg.obj);
            	ProgressDialogUtil.closeProgressDialog();
            	break;
            case 10023 : //使用美团券支付成功
            	ToastUtil.makeShortText(context, (String) msg.obj);
            	ProgressDialogUtil.closeProgressDialog();
            	// After a successful redemption the amount field is cleared, so another verify tap
            	// shows the empty-amount toast until a new amount is typed.
            	countInput.setText("");
            	break;
			case 10021:
				// A non-null coupon list, even an empty one, replaces the dialog list's adapter;
				// only null shows the not-found toast.
				List<MeiTuanYanQuanBean> quans = (List<MeiTuanYanQuanBean>) msg.obj;
				if (quans !=null) {
					// 对话框的列表用自己的 adapter，quanAdapter 仍是查询结果列表的
					quanListView.setAdapter(new MeiTuanQuanAdapter(context, quans));
				} else {
					ToastUtil.makeShortText(MeiTuanQuanManageActivity.this, "找不到相关数据");
				}
				break;
			// Every cancel outcome, including a network failure, arrives under this code with its
			// own text.
			case cheXiaoResultWhat:
				ToastUtil.makeShortText(MeiTuanQuanManageActivity.this, (String) msg.obj);
				break;
            default:
                break;
            }
        }
    };

    /**
     * 查询美团券信息
     */
    class QueryQuanMessageThread extends Thread {
        private String quanCode;

        public QueryQuanMessageThread(String quanCode) {
            this.quanCode = quanCode;
        }

        @Override
        public void run() {
            super.run();
            boolean result = false;
            try {
                String quanMessage = MeiTuanQuanService.getMeiTuanQuanMessage(quanCode);
                Message message = handler.obtainMessage();
                if (!MeiTuanQuanService.isTuanGouOK(quanMessage)) {
                    message.what = 10022;
                    message.obj = MeiTuanQuanService.getErrorMessage(quanMessage);
                    result = true;
                } else {
                    message.what = 10021;
                    message.obj = MeiTuanQuanParser.getMeiTuanYanQuanData(quanMessage);
                    result = true;
                }
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.closeProgressDialog();
                            ToastUtil.makeShortText(context, "连接失败,请检查网络！");
                        }
                    });
                }
            }
        }
    }

    class PayByQuanThread extends Thread {
        private String quanCode;
        private int payValue;

        public PayByQuanThread(String quanCode, int payValue) {
            this.quanCode = quanCode;
            this.payValue = payValue;
        }

        @Override
        public void run() {
            super.run();
            boolean result = false;
            try {
                String payResult = MeiTuanQuanService.useMeiTuanQuan(quanCode, payValue, useQuanOrderId);
                Message message = handler.obtainMessage();
                boolean isSuccess = MeiTuanQuanService.isTuanGouOK(payResult);
                if (!isSuccess) {
                    message.what = 10022;
                    message.obj = "使用美团券支付失败！";
                    result = true;
                } else {
                    message.what = 10023;
                    message.obj = "使用美团券支付成功";
                    result = true;
                }
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.closeProgressDialog();
                            ToastUtil.makeShortText(context, "连接失败,请检查网络！");
                        }
                    });
                }
            }
        }
    }

    /**
     * 按照券码方式进行查询
     */
    class SearchByNumberThread extends Thread {
        private String quanNumber;

        public SearchByNumberThread(String quanNumber) {
            this.quanNumber = quanNumber;
        }

        @Override
        public void run() {
            super.run();
            try {
                String searchResultJson = MeiTuanQuanService.queryMeiTuanQuanByNumber(quanNumber);
                Message msg = handler.obtainMessage();
                boolean isSuccess = MeiTuanQuanService.isTuanGouOK(searchResultJson);
                if (isSuccess) {
                    msg.what = searchSuccessWhat;
                    msg.obj = MeiTuanQuanParser.getMEiTuanSearchQuanData(searchResultJson, 1);
                } else {
                    msg.what = searchFailWhat;
                    msg.obj = MeiTuanQuanService.getErrorMessage(searchResultJson);
                }
                msg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(searchFailWhat, "连接失败,请检查网络！").sendToTarget();
            }
        }
    }

    /**
     * 按照时间段方式进行查询
     */
    class SearchByTimeThread extends Thread {
        private String end_time;
        private int pageNo;
        private int pageSize;

        /**
         * Takes pageNo and pageSize by value, so later changes to the activity's fields do not
         * alter a request that is already running.
         */
        private SearchByTimeThread(String end_time, int pageNo, int pageSize) {
            this.end_time = end_time;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }

        @Override
        public void run() {
            super.run();
            try {
                String searchResultJson = MeiTuanQuanService.queryMeiTuanQuanByTime(end_time, pageNo, pageSize);
                Message msg = handler.obtainMessage();
                boolean isSuccess = MeiTuanQuanService.isTuanGouOK(searchResultJson);
                if (isSuccess) {
                    msg.what = searchSuccessWhat;
                    msg.obj = MeiTuanQuanParser.getMEiTuanSearchQuanData(searchResultJson, 2);
                } else {
                    msg.what = searchFailWhat;
                    msg.obj = MeiTuanQuanService.getErrorMessage(searchResultJson);
                }
                msg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(searchFailWhat, "连接失败,请检查网络！").sendToTarget();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (searchMode != 2) {
            quanListViewX.stopLoadMore();
            return;
        }
        pageNo++;
        isLoadingMore = true;
        searchByTime();
    }

    /**
     * Cancels a verified coupon, passing card number, coupon code and order number to
     * chexiaoYanQuan in that order. Success means the value extracted by getCheXiaoYanQuanMessage
     * equals "0"; null or any other value reports failure. Both outcomes and network errors use
     * cheXiaoResultWhat, and the search list is not reloaded afterwards.
     */
    class CancelQuanThread extends Thread {
        private String quanCode,orderNo;
        private String cardNo;

        public CancelQuanThread(String quanCode ,String orderNo,String cardNo) {
            this.quanCode = quanCode;
            this.orderNo = orderNo;
            this.cardNo = cardNo;
        }

        @Override
        public void run() {
            super.run();
            try {
                String cancelResult = MeiTuanQuanService.chexiaoYanQuan(cardNo, quanCode,orderNo);
                Message message = handler.obtainMessage();
                boolean isSuccess = "0".equals(MeiTuanQuanService.getCheXiaoYanQuanMessage(cancelResult));
                if (isSuccess) {
                    message.what = cheXiaoResultWhat;
                    message.obj = "验券撤销成功！";
                } else {
                    message.what = cheXiaoResultWhat;
                    message.obj = "验券撤销失败！";
                }
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(cheXiaoResultWhat, "连接失败,请检查网络！").sendToTarget();
            }
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 0;
        isRefreshing = true;
        isLoadingMore = false;
        searchByTime();
    }
}
