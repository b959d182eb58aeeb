/*
 * Report screen with a date range and a category popup. onCreate finds the views and sets this
 * activity as their click listener. It shows today in both labels as "yyyy年MM月dd日", while fromDate
 * and toDate hold the same day as "yyyy-MM-dd". onClick opens a DatePickerDialog for either label,
 * with listeners that take this activity. The category row opens a popup built with this as its
 * click listener, so taps on popup items come back to onClick, which toasts the category and
 * dismisses the popup.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.request.ToastUtil;

public class GoodsStateMentActivity extends Activity implements View.OnClickListener {
	private RelativeLayout fenlei;

	private ImageView ivright;


	// DatePickerDialog
	private Calendar calendar = Calendar.getInstance();
	String fromDate;
	String toDate;
	String  dayText;
	String monthText;
	int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
	// TextView
	TextView fromDateView, toDateView;
	private Button dayButton;
	private Button monthRadio;
	private PopupWindow mpopupWnd;

	
	/************************************ 初始化 ******************************************/
	private void setListeners(){

		fenlei.setOnClickListener(this);

		fromDateView.setOnClickListener(this);
		
		toDateView.setOnClickListener(this);
		
		dayButton.setOnClickListener(this);
		
		monthRadio.setOnClickListener(this);
		
		
		
		
	}
	private void initViews(){
		fenlei = (RelativeLayout) findViewById(R.id.fenlei);
		fromDateView = (TextView) findViewById(R.id.search_from);
		toDateView=(TextView) findViewById(R.id.search_to);
		ivright=(ImageView) findViewById(R.id.ivright);
		
		dayButton = (Button) findViewById(R.id.day_radio);
		monthRadio = (Button) findViewById(R.id.month_radio);
	}
	
	/************************************ 实现点击事件 ******************************************/
	@Override
	public void onClick(View v ) {
		switch (v.getId()) {
		case R.id.search_from:

			new DatePickerDialog(GoodsStateMentActivity.this,
					new GoodsStateMentStartDateListener(this),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.search_to:
			Calendar calendar2 = Calendar.getInstance();
			new DatePickerDialog(GoodsStateMentActivity.this,
					new GoodsStateMentEndDateListener(this),
					calendar2.get(Calendar.YEAR),
					calendar2.get(Calendar.MONTH),
					calendar2.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.fenlei:

			// Passing this routes clicks on the popup's items back into this same onClick.
			mpopupWnd= PopWindowFactory.createFenleiPopWindow( GoodsStateMentActivity.this, R.layout.popwindowfenlei, this);
			
			// Anchored below the tapped row, offset 7 px right and 8 px down.
			mpopupWnd.showAsDropDown(v, 7, 8);
			break;
		// The dismiss relies on mpopupWnd, which only the fenlei branch assigns.
		case R.id.recai:
			ToastUtil.makeLongText(this, "热菜");
			mpopupWnd.dismiss();
			break;
		case R.id.liangcai:
			ToastUtil.makeLongText(this, "凉菜");
			mpopupWnd.dismiss();
			break;
		case R.id.zhongcan:
			ToastUtil.makeLongText(this, "中餐");
			mpopupWnd.dismiss();
			break;

		default:
			break;
		}

	}

	/************************************ 创建时就初始化 ******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_state_ment);

		initViews();
		setListeners();
		
		// 用SimpleDateFormat设置显示格式
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
		// Two formats for the same date: one for display and one held in fromDate and toDate.
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		// 获得当前系统日期
		Date myDate = new Date(System.currentTimeMillis());
		// 给sdf和时间绑定
		String dayAlt = sdf1.format(myDate);
		String dayStl = sdf2.format(myDate);
		fromDateView.setText(dayAlt);
		toDateView.setText(dayAlt);
		fromDate=dayStl;
		toDate=dayStl;
		// 设置TextView为当前系统日期
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.goods_state_ment, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
