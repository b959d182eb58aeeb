/*
 * Shows a staff page with six fixed sample rows in an XListView through a StaffAdapter. Nothing is
 * fetched, so onRefresh and onLoadMore only stop the pull indicators through onload. Back closes
 * the page, and home opens HomeActivity and then closes this one.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.StaffAdapter;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;

/**
 * 员工页面
 */
public class MoreStaffPreActivity extends Activity implements
		android.view.View.OnClickListener ,XListView.IXListViewListener{
    private StaffAdapter adapter;
    private XListView listView;
    private Button backButton;
    private Button homeButton;
    private List<String[]> staffList;
    private void initViews() {
	backButton = (Button) findViewById(R.id.service_back);
	homeButton = (Button) findViewById(R.id.btn_home);
	listView = (XListView) findViewById(R.id.manager);
	
    }
    /*停止加载和刷新*/
    public void onload() {
	// Both indicators are stopped, whichever gesture started, because no data is loaded.
	listView.stopLoadMore();
	listView.stopRefresh();
    }
    /*绑定监听器到控件*/
    private void bindListeners() {
	backButton.setOnClickListener(this);
	homeButton.setOnClickListener(this);
	
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.service_back:
	    finish();
	    break;
	case R.id.btn_home:
	    // HomeActivity starts first and this page finishes after it. The case then falls through
	    // into default, which only breaks.
	    startActivity(new Intent(MoreStaffPreActivity.this, HomeActivity.class));
	    finish();
	default:
	    break;
	}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_more_staff_pre);
	initViews();
	bindListeners();
	staffList = new ArrayList<String[]>();
	for (int i = 0; i < 6; i++) {
	    // Every row gets the same name, phone and role, with only the first string varying from
	    // "0" to "5".
	    String[] staff = new String[]{i+"","小明", "18888888888", "经理"};
	    staffList.add(staff);
	}
	adapter = new StaffAdapter(staffList, this);
	listView.setAdapter(adapter);
	
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.more_staff_pre, menu);
	return true;
    }
    @Override
    public void onLoadMore() {
	onload();
    }
    @Override
    public void onRefresh() {
	onload();
    }

}
