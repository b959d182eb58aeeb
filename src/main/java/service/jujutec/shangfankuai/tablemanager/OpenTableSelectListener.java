package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;

class OpenTableSelectListener implements View.OnClickListener {
    final BookActivity activity;

    OpenTableSelectListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(activity, TableManagerActivity.class);
		intent.putExtra("title", "选择桌台");
		// The same title string is stored in the shared application.tableMode as well as in the
		// title extra.
		application.tableMode = "选择桌台";
		activity.startActivity(intent);
    }
}
