/*
 * Lists staff and switches between view and edit modes. onClick swaps the visibility of the
 * toolbar images and rebuilds the StaffAdapter2 with the current editing flag. The add-staff and
 * see-staff dialogs use transparent windows and are closed by their own listener objects, each
 * built with this activity. Tapping a list item goes to StaffItemClickListener.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.StaffAdapter2;

public class StaffActivity extends Activity implements View.OnClickListener{
	
	Dialog addStaffDialog;
	private Button serviceBackButton;
	private ListView staffList;
	private StaffAdapter2 staffAdapter;
	private ImageView addStaffButton;
	private ImageView editButton;
	private ImageView editFinishButton;
	private ImageView nullDianImage;
	private ImageView dianImage;
	private LinearLayout staffLine;
	private TextView deleteStaffText;
	/**
	 * Passed to each new StaffAdapter2. onCreate starts in view mode.
	 */
	private boolean editing =false;
	Dialog seeStaffDialog;

	private void bindViews() {
		serviceBackButton = (Button) findViewById(R.id.service_back);
		staffList = (ListView) findViewById(R.id.staff_list);
		addStaffButton = (ImageView) findViewById(R.id.add_staff);
		editButton= (ImageView) findViewById(R.id.edit);
		editFinishButton = (ImageView) findViewById(R.id.edit_finish);
		nullDianImage = (ImageView) findViewById(R.id.null_dian);
		dianImage = (ImageView) findViewById(R.id.dian);
		deleteStaffText = (TextView) findViewById(R.id.delete_staff);
		staffLine = (LinearLayout) findViewById(R.id.line_staff);
		
		serviceBackButton.setOnClickListener(this);
		addStaffButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		editFinishButton.setOnClickListener(this);
		deleteStaffText.setOnClickListener(this);
		staffLine.setOnClickListener(this);
	}
	
	/**
	 * 弹出查看员工对话框
	 */
	final void showSeeStaffDialog(){
		// A new dialog is built on every call. Tapping outside or the close image dismisses it,
		// which fires StaffKeyDismissListener.
		seeStaffDialog = new Dialog(this);
		seeStaffDialog.setCanceledOnTouchOutside(true);
		// 监听对话框关闭事件
		DialogInterface.OnDismissListener onDismiss = new StaffKeyDismissListener(this);
		seeStaffDialog.setOnDismissListener(onDismiss);
		seeStaffDialog.show();
		Window window = seeStaffDialog.getWindow();
		// The content view is set after show(). A fully transparent background leaves only the
		// layout visible.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setContentView(R.layout.dialog_see_staff);
		ImageView dismissImage = (ImageView) window.findViewById(R.id.close);
		dismissImage.setOnClickListener(new StaffKeyDismissClickListener(this));
		
	}
	private void showAddStaffDialog() {
		addStaffDialog = new Dialog(this);
		addStaffDialog.setCanceledOnTouchOutside(true);
		// 监听对话框关闭事件
		DialogInterface.OnDismissListener onDismiss = new StaffDialogDismissListener(this);
		addStaffDialog.setOnDismissListener(onDismiss);
		addStaffDialog.show();
		Window window = addStaffDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setContentView(R.layout.dialog_add_staff);
		ImageView dismissImage = (ImageView) window.findViewById(R.id.close);
		dismissImage.setOnClickListener(new StaffDialogDismissClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_back:
			finish();
			break;
		case R.id.add_staff:
			// While addStaffDialog is non-null, further presses do nothing, so one add dialog is
			// open at a time.
			if (addStaffDialog == null)
				showAddStaffDialog();
			break;
		case R.id.edit:
			editButton.setVisibility(View.GONE);
			addStaffButton.setVisibility(View.GONE);
			editFinishButton.setVisibility(View.VISIBLE);
			nullDianImage.setVisibility(View.GONE);
			dianImage.setVisibility(View.VISIBLE);
			staffLine.setVisibility(View.VISIBLE);
			editing = true;
			// The adapter is replaced rather than updated, so the list redraws in edit mode.
			staffAdapter = new StaffAdapter2(this, editing);
			staffList.setAdapter(staffAdapter);
			break;
		case R.id.edit_finish:
			editButton.setVisibility(View.VISIBLE);
			addStaffButton.setVisibility(View.VISIBLE);
			editFinishButton.setVisibility(View.GONE);
			nullDianImage.setVisibility(View.VISIBLE);
			dianImage.setVisibility(View.GONE);
			staffLine.setVisibility(View.GONE);
			editing = false;
			staffAdapter = new StaffAdapter2(this, editing);
			staffList.setAdapter(staffAdapter);
			break;
		// Clicks on delete_staff and line_staff are registered but fall here, so this method does
		// nothing for them.
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff);
		bindViews();
		// Item clicks are handled by a separate listener that receives this activity.
		staffAdapter = new StaffAdapter2(this, editing);
		staffList.setAdapter(staffAdapter);
		staffList.setOnItemClickListener(new StaffItemClickListener(this));
	}
}
