package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.tablemanager.TableManagerActivity;

// 分配桌台按钮监听
class AssignTableClickListener implements View.OnClickListener {
    final TaketablesucActivity activity;

    AssignTableClickListener(TaketablesucActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TableManagerActivity.class);
        intent.putExtra("title", "开台");
        // The title extra says "开台" but application.tableMode is set to "分配桌台". This screen finishes
        // afterwards, so Back skips it.
        application.tableMode = "分配桌台";
        activity.startActivity(intent);
        activity.finish();
    }
}
