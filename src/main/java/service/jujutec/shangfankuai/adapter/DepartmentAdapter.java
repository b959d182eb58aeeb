/*
 * Shows department rows, each a String array with the name at index 0 and a number at index 1,
 * plus amend and delete buttons. getView attaches a fresh AmendClickListener and
 * DeleteClickListener bound to the row's position on every bind. Those listeners read this
 * adapter's package-visible context and listener fields.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;

// 部门管理
public class DepartmentAdapter extends BaseAdapter implements View.OnClickListener {
	private List<String[]> rows;// 每行数据
	Context context;
	private LayoutInflater inflater;
	OnAmendDeleteListener listener;

	public DepartmentAdapter() {
		super();
	}

	public DepartmentAdapter(List<String[]> rows, Context context,
			OnAmendDeleteListener listener) {
		super();
		this.rows = rows;
		this.context = context;
		// The inflater is built once from the context and reused for every new row view.
		inflater = LayoutInflater.from(context);
		this.listener = listener;

	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DepartmentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_more_bumenmanger_adapter, null);
			holder = new DepartmentViewHolder();
			holder.sectionView = (TextView) convertView
					.findViewById(R.id.section);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.amendButton = (Button) convertView.findViewById(R.id.amend);
			holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag();
		}
		// Each row array needs at least two entries; a shorter one throws
		// ArrayIndexOutOfBoundsException.
		String[] row = rows.get(position);
		holder.sectionView.setText(row[0]);// 部门名称
		holder.numberView.setText(row[1]);
		// The listeners are replaced on every bind, so a recycled view's buttons always act on the
		// row now shown, not the row it first held.
		holder.amendButton.setOnClickListener(new AmendClickListener(this, position));
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

	static class DepartmentViewHolder {
		public TextView sectionView;
		public TextView numberView;
		public Button amendButton;
		public Button deleteButton;
	}

	/**
	 * Switches on the clicked view's id: the amend id shows a long toast, and any other id does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.amend:
			ToastUtil.makeLongText(context, "修改");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Callback supplied by the owning screen; each method takes a row position and a string id.
	 * DeleteClickListener calls the delete method with the position's decimal string as that id.
	 */
	public interface OnAmendDeleteListener {
		void adapterbackforamend(int position, String dishid);
		void adapterbackfordelete(int position, String dishid);
	}

}
