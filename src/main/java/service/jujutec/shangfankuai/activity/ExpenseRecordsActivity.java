/*
 * Lists spending records and lets the user pick a start and an end date. initData builds 20
 * generated records and today's date string. initViews needs both, for the adapter and for the two
 * date labels, so it must come after. onClick dispatches by view id: the create button opens
 * CreateExpenseRecordActivity. Each date label opens an AlertDialog that wraps a DatePicker set to
 * today, with listeners that take this activity. The inquiry button is registered but falls to the
 * default branch.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.UtilityBillAdapter;
import service.jujutec.shangfankuai.bean.SpendingRecord;

public class ExpenseRecordsActivity extends Activity implements
		View.OnClickListener {

	private Intent intent;

	private List<SpendingRecord> records;

	private ListView recordListView;

	private UtilityBillAdapter recordAdapter;

	private Button createButton;

	private Button inquiryButton;

	/** 获取日历类 */
	private Calendar calendar;
	/** 当前年 */
	private int year;
	/** 当前月 */
	private int month;
	/** 当前日期 */
	private int day;

	private String currentDate;

	Context context;

	private DatePicker datePicker;
	private AlertDialog.Builder dialogBuilder;

	TextView startTimeView;
	TextView endTimeView;
	String lastDate;
	/**
	 * Builds the calendar and records before the date string; initViews depends on both, so
	 * initData must run first.
	 */
	private void initData() {

		initCalendarAndRecords();
		initCurrentDate();

	}

	private void initCurrentDate() {
		// 用SimpleDateFormat设置显示格式
		Date date = new Date();
		SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = smp.format(date);

	}

	private void initCalendarAndRecords() {

		/************************************ 初始化日期 ******************************************/
		/** 初始化Calendar日历对象 */
		calendar = Calendar.getInstance();

		/** 初始化年月日 */
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, for example 0 for January, and DatePicker.init expects the
		// same.
		month = calendar.get(Calendar.MONTH);// Java月份才0开始算
		day = calendar.get(Calendar.DAY_OF_MONTH);

		/************************************ 初始化数据 ******************************************/
		records = new ArrayList<SpendingRecord>();

		// The concatenation is string-based after the first operand. For i = 0 the fields are
		// "20160804", "200", "1000" and "10000". For i = 19 they are "20160823", "2019", "10019"
		// and "100019".
		for (int i = 0; i < 20; i++) {

			SpendingRecord record = new SpendingRecord("" + (20160804 + i), ""
					+ 20 + i, "" + 100 + i, "" + 1000 + i);
			records.add(record);

		}

	}

	/************************************ 初始化控件 ******************************************/
	private void initViews() {

		createButton = (Button) findViewById(R.id.bt_crespind);
		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);
		
		inquiryButton = (Button) findViewById(R.id.bt_inquiries);
		
		createButton.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		inquiryButton.setOnClickListener(this);
		
		recordListView = (ListView) findViewById(R.id.ls_spind);
		// The adapter is given the same records list built in initData.
		recordAdapter = new UtilityBillAdapter(this, records,
				R.layout.spinding_item);
		
		recordListView.setAdapter(recordAdapter);

		recordListView.setOnItemClickListener(new ExpenseRecordsItemClickListener(this));

		// Both labels start at today's date in yyyy-MM-dd form.
		startTimeView.setText(currentDate);
		endTimeView.setText(currentDate);

	}

	/************************************ 点击事件 ******************************************/
	@Override
	public void onClick(View v) {
		// No case handles bt_inquiries, so clicks on it reach default and do nothing.
		switch (v.getId()) {
		case R.id.bt_crespind:
			intent=new Intent(ExpenseRecordsActivity.this,CreateExpenseRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.start_time:



			// Inflated with a null parent, because the view becomes the dialog's content.
			View datePickerView1 = LayoutInflater
					.from(ExpenseRecordsActivity.this).inflate(
							R.layout.datepicker, null, false);
			// The datePicker field is replaced each time a dialog opens, so it refers to the most
			// recently opened picker. The picker opens at the year, month and day captured in
			// initData, not at the date shown in the label.
			datePicker = (DatePicker) datePickerView1
					.findViewById(R.id.picker_dialog);

			/** 设置初始化时间 */
			datePicker.init(year, calendar.get(Calendar.MONTH)/* 符合Java月份 */,
					day, new StartDateSetListener(this));

			/** 将日期选择器初始化函数挂在alertDialog对话框上 */
			dialogBuilder = new AlertDialog.Builder(
					ExpenseRecordsActivity.this);
			dialogBuilder.setView(datePickerView1);
			// A null listener just dismisses the dialog without changing anything.
			dialogBuilder.setNegativeButton("取消", null);
			dialogBuilder.setPositiveButton("确定",new ExpenseRecordsNoteFillListener(this));
			dialogBuilder.create().show();

			break;
		case R.id.end_time:
			View datePickerView2 = LayoutInflater
					.from(ExpenseRecordsActivity.this).inflate(
							R.layout.datepicker, null, false);
			// Same flow as the start date, but with EndDateSetListener and
			// ExpenseRecordsTextFillListener.
			datePicker = (DatePicker) datePickerView2
					.findViewById(R.id.picker_dialog);
			/** 设置初始化时间 */
			datePicker.init(year, calendar.get(Calendar.MONTH)/* 符合Java月份 */,
					day, new EndDateSetListener(this));

			/** 将日期选择器初始化函数挂在alertDialog对话框上 */
			dialogBuilder = new AlertDialog.Builder(
					ExpenseRecordsActivity.this);
			dialogBuilder.setView(datePickerView2);
			dialogBuilder.setNegativeButton("取消", null);
			dialogBuilder.setPositiveButton("确定",
					new ExpenseRecordsTextFillListener(this));
			dialogBuilder.create().show();
			break;

		default:
			break;
		}

	}

	/************************************ 创建时就初始化 ******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expense_record);

		context = this;
		initData();
		initViews();
	}

}
