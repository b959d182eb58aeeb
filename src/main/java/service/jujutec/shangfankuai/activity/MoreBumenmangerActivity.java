/*
 * Keeps an in-memory list of departments, each a pair of name and number, seeded with six entries
 * in onCreate and shown through a DepartmentAdapter. The create button opens a
 * DepartmentEditDialog, and its back() callback appends a department numbered one past the last
 * row. The adapter reports row actions back here: a delete removes that row and refreshes the
 * list, while an amend only shows the given text in a toast.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DepartmentAdapter;
import service.jujutec.shangfankuai.printer.DepartmentEditDialog;
import service.jujutec.shangfankuai.request.ToastUtil;

public class MoreBumenmangerActivity extends Activity implements
	android.view.View.OnClickListener ,DepartmentAdapter.OnAmendDeleteListener,DepartmentEditDialog.DepartmentEditCallback{
    private DepartmentAdapter adapter;
    private DepartmentEditDialog dialog;
    private ListView listView;
    private Button createButton;
    /**
     * Each element is {name, number}, with the number stored as a decimal string at index 1 so
     * back() can parse it and add one.
     */
    private List<String[]> departments = new ArrayList<String[]>();

    private void initViews() {
	listView = (ListView) findViewById(R.id.manager);
	createButton = (Button) findViewById(R.id.btn_create);
    }

    private void bindListeners() {
	createButton.setOnClickListener(this);
    }

    
    
    @Override
    public void adapterbackforamend(int position, String string) {
	ToastUtil.makeLongText(MoreBumenmangerActivity.this, string);
    }

    @Override
    public void adapterbackfordelete(int position, String string) {
	// The position comes from the adapter and must be a valid index; removing shifts every later
	// row up by one.
	departments.remove(position);
	adapter.notifyDataSetInvalidated();
    }

    @Override
    public void back(int which, String name) {
	ToastUtil.makeLongText(MoreBumenmangerActivity.this, name);
	// 新部门编号为最后一项编号加一，列表为空时从0开始
	String[] department = new String[]{name, departments.isEmpty() ? "0" : (Integer.parseInt(departments.get(departments.size()-1)[1])+1)+""};
	departments.add(department);
	adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_create:
	    // A fresh dialog is built on each click, with this activity as the callback, so the name
	    // entered arrives in back().
	    dialog = new DepartmentEditDialog(this, this);
	    dialog.show();
	    break;

	default:
	    break;
	}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_more_bumenmanger);
	initViews();
	for (int i = 0; i < 6; i++) {
	    String[] department = new String[]{"前台", i+""};
	    departments.add(department);
	}
	// The adapter is created only after seeding, so it first shows the six entries. This activity
	// is also passed as the listener for amend and delete.
	adapter = new DepartmentAdapter(departments, this, this);
	listView.setAdapter(adapter);
	bindListeners();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.more_bumenmanger, menu);
	return true;
    }

    

}
