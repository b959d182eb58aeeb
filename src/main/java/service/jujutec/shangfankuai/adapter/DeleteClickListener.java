/*
 * Click handler for a department row's delete button: shows a long toast with the row position,
 * then reports the delete to the adapter's listener, passing the position both as an int and as
 * its decimal string.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

import service.jujutec.shangfankuai.request.ToastUtil;

//删除
class DeleteClickListener implements View.OnClickListener {
	final DepartmentAdapter adapter;
	private final int position;

	DeleteClickListener(DepartmentAdapter departmentAdapter, int position) {
		this.adapter = departmentAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.makeLongText(adapter.context, "删除:" + position);
		adapter.listener.adapterbackfordelete(position, position + "");
	}
}
