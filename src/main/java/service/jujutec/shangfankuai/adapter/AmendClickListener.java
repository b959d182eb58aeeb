/*
 * Click handler for a department row's amend button; it only shows a long toast, built with the
 * owning adapter's context, naming the clicked row's position.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

//修改
class AmendClickListener implements View.OnClickListener {
	final DepartmentAdapter adapter;
	private final int position;

	AmendClickListener(DepartmentAdapter departmentAdapter, int position) {
		this.adapter = departmentAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.makeLongText(adapter.context, "修改:" + position);
	}
}
