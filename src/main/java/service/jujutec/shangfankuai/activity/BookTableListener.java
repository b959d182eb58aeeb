package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

/**
 * Opens table management in "开台" mode and sets the static application.tableMode to "分配桌台" before the
 * screen starts.
 */
class BookTableListener implements View.OnClickListener {
    final BookActivity1 activity;

    BookTableListener(BookActivity1 bookactivity1) {
        activity = bookactivity1;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, TableManagerActivity.class);
        intent.putExtra("title", "开台");
        application.tableMode = "分配桌台";
        activity.startActivity(intent);
    }
}
