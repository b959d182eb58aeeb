/*
 * Shows the shift-handover report as three panels, staff shift, today statistics and succession,
 * with only one visible at a time. currentTab selects the panel and starts at 1 (today), and radio
 * changes are routed to TransfRadioListener. The succession panel lists six sample SuccessionInfo
 * records built in init, and its adapter is rebuilt each time that tab is shown. startQuery shows
 * a loading dialog and starts ReportService with task_type 2. refresh then dismisses the dialog
 * and, when the list it receives is not empty, redraws the current tab.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.TransferReportAdapter;
import service.jujutec.shangfankuai.activity.BaseActivity;
import service.jujutec.shangfankuai.bean.SuccessionInfo;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.service.ReportService;

/**
 * 类 名： MoreTransfActivity 描 述：更多中交接班报表界面类
 */
public class MoreTransfActivity extends BaseActivity {

	/**
	 * The values are 0 for staff, 1 for today and 2 for succession. changeRadio ignores any other
	 * value.
	 */
	int currentTab = 1;

	private View staffLayout;
	private View todayLayout;
	private View successionLayout;
	private ListView successionList;
	private RadioGroup radioGroup;
	private RadioButton staffShiftRadio;
	private RadioButton todayRadio;
	private RadioButton successionRadio;

	private TransferReportAdapter successionAdapter;
	private List<SuccessionInfo> records;
	private Intent serviceIntent;
	private LoadingDialog progressDialog;

	/*
	 * 切换显示的页面
	 */
	public void changeRadio(int currentTab) {
		switch (currentTab) {
		case 0:
			staffLayout.setVisibility(View.VISIBLE);
			todayLayout.setVisibility(View.GONE);
			successionLayout.setVisibility(View.GONE);

			break;
		case 1:
			staffLayout.setVisibility(View.GONE);
			todayLayout.setVisibility(View.VISIBLE);
			successionLayout.setVisibility(View.GONE);

			break;
		case 2:
			staffLayout.setVisibility(View.GONE);
			todayLayout.setVisibility(View.GONE);
			successionLayout.setVisibility(View.VISIBLE);
			// A new adapter over records is set each time this tab shows, so the list always
			// reflects the current records.
			successionAdapter = new TransferReportAdapter(this, records);
			successionList.setAdapter(successionAdapter);
			break;
		default:
			break;
		}

	}

	public void init() {
		staffLayout = this.findViewById(R.id.staff_layout);
		todayLayout = this.findViewById(R.id.today_layout);
		successionLayout = this.findViewById(R.id.succession_layout);
		successionList = (ListView) this.findViewById(R.id.succession_lv);
		radioGroup = (RadioGroup) this.findViewById(R.id.transf_rg);
		staffShiftRadio = (RadioButton) this.findViewById(R.id.staff_shift_rb);
		todayRadio = (RadioButton) this.findViewById(R.id.today_statistics_rb);
		successionRadio = (RadioButton) this.findViewById(R.id.succession_rb);

		// These checked states match currentTab 1, so the radios and the visible panel agree at
		// start. They are set before setListerner attaches the listener, so no change callback
		// fires here.
		staffShiftRadio.setChecked(false);
		todayRadio.setChecked(true);
		successionRadio.setChecked(false);
		records = new ArrayList<SuccessionInfo>();
		for (int i = 0; i < 6; i++) {
			SuccessionInfo record = new SuccessionInfo();
			record.setCurent_money("100");
			record.setHand_cash("2999");
			record.setReserve_gold("200.00");
			record.setSuccession_date("12-01 13:09");
			record.setSuccession_people("张小心");
			records.add(record);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transf);
		init();
		// Must follow init, which finds radioGroup.
		setListerner();
		setOnClick(this);
		changeRadio(currentTab);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*
	 * 网络请求数据
	 */
	public void startQuery() {

		serviceIntent = new Intent(MoreTransfActivity.this, ReportService.class);
		serviceIntent.putExtra("task_type", 2);

		progressDialog = LoadingDialog.createDialog(this);
		progressDialog.setMessage("正在获取交接班报表，请稍后...");
		progressDialog.show();
		startService(serviceIntent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Only warns. The screen still opens without a network.
			ToastUtil.makeLongText(this, "没有网络");
		}
	}

	@Override
	public void refresh(List<?> datas) {
		// progressDialog is created only in startQuery, so this needs startQuery to have run
		// first.
		progressDialog.dismiss();
		if (LogUtils.isNotEmpty(datas)) {
			// The received list is only counted in this toast. changeRadio redraws the panels from
			// records.
			ToastUtil.makeLongText(this, "size:" + datas.size());
			changeRadio(currentTab);
		}

	}

	public void setListerner() {
		radioGroup.setOnCheckedChangeListener(new TransfRadioListener(this));
	}

}
