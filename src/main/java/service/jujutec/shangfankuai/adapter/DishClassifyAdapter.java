/*
 * Shows dish categories in a list, each row with a name, an order number, and delete and modify
 * actions. Delete clicks go through showDeleteConfirm, which builds a dialog whose confirm, cancel
 * and dismiss listeners all reach back into this adapter's dialog field and session data. Modify
 * clicks pass the row's category to the listener registered with setOnModifyDishClassifyListener.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.CanMenuType;

public class DishClassifyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Must be set through setOnModifyDishClassifyListener before any modify click, because
	 * ModifyClickListener calls it directly.
	 */
	OnModifyDishClassifyListener listener;
	private AlertDialog.Builder dialogBuilder;
	/**
	 * Holds the confirmation dialog while it is open; DismissListener sets it to null once it
	 * closes.
	 */
	public Dialog dialog;
	List<CanMenuType> dishClassifies;// 菜品类
	/**
	 * handler, restId, userId and sessionKey are read by ConfirmDeleteListener to start the delete
	 * task.
	 */
	Handler handler;
	int restId;
	String userId;
	String sessionKey;

	public DishClassifyAdapter(Context context,
			List<CanMenuType> dishClassifies, Handler handler, int operatetag,
			int restId, String userId, String sessionKey) {
		this.context = context;
		this.dishClassifies = dishClassifies;
		this.handler = handler;
		this.restId = restId;
		this.userId = userId;
		this.sessionKey = sessionKey;
		inflater = LayoutInflater.from(context);
	}

	class ViewHolder {
		private TextView nameView;// 菜品类名称
		private TextView idView;// ID
		private TextView deleteView;// 删除
		private TextView modifyView;// 修改
	}

	/**
	 * A new dialog is built on each call, so the confirm listener holds the position of the row
	 * that was clicked.
	 */
	final void showDeleteConfirm(int position) {
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("你确定要删除吗？");
		dialogBuilder.setPositiveButton("确定", new ConfirmDeleteListener(
				this, position));
		dialogBuilder.setNegativeButton("取消", new CancelDeleteListener(this));
		dialog = dialogBuilder.create();
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.show();
	}

	@Override
	public int getCount() {
		return this.dishClassifies.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dishClassifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are recycled through a ViewHolder kept in the view's tag; the click listeners
		// are replaced on every bind so that they carry the current position.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.classify_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.caiping);
			holder.idView = (TextView) convertView.findViewById(R.id.id);
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.delete_text);
			holder.modifyView = (TextView) convertView
					.findViewById(R.id.change_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(this.dishClassifies.get(position)
				.getBtype_name());
		// This column shows the category's topOrder value, not its id.
		holder.idView.setText(this.dishClassifies.get(position).getTopOrder() + "");
		holder.deleteView.setOnClickListener(new DeleteClickListener2(this,
				position));
		holder.modifyView.setOnClickListener(new ModifyClickListener(this,
				position));
		return convertView;
	}

	public void setOnModifyDishClassifyListener(OnModifyDishClassifyListener l) {
		listener = l;
	}

	public interface OnModifyDishClassifyListener {
		void onModifyDishClassify(CanMenuType dishClassify);
	}

}
