/*
 * Shows staff rows as String arrays holding number, name, phone and level at indices 0 to 3. Each
 * row has a button that opens a level editor through LevelClickListener. LevelClickListener and
 * LevelEditCallback reach the package-visible rows, context and roles fields. The callback changes
 * a row's level entry in place and calls notifyDataSetChanged.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.request.ToastUtil;

// 员工管理
public class StaffAdapter extends BaseAdapter implements View.OnClickListener {
	List<String[]> rows;// 每行数据
	Context context;
	private LayoutInflater inflater;
	/**
	 * Role choices handed to the edit dialog; getView rebuilds the list, so it stays null until
	 * the first row is bound.
	 */
	List<String> roles;

	public StaffAdapter() {
		super();
	}

	public StaffAdapter(List<String[]> rows, Context context) {
		super();
		this.rows = rows;
		this.context = context;
		inflater = LayoutInflater.from(context);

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
		StaffViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_more_staff_pre_adapter, null);
			holder = new StaffViewHolder();
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.phonenum);
			holder.levelView = (TextView) convertView.findViewById(R.id.level);
			holder.levelButton = (Button) convertView
					.findViewById(R.id.amendlever);
			convertView.setTag(holder);
		} else {
			holder = (StaffViewHolder) convertView.getTag();
		}
		// Each row needs at least four entries; index 3 is also where LevelEditCallback writes the
		// new level.
		String[] row = rows.get(position);
		holder.numberView.setText(row[0]); // 工号
		holder.nameView.setText(row[1]);// 姓名
		holder.phoneView.setText(row[2]);// 电话
		holder.levelView.setText(row[3]);// 等级
		// A new three-entry list replaces the old one on every bind; LevelClickListener reads the
		// field at click time and so gets the most recent list.
		roles = new ArrayList<String>();
		roles.add("经理");
		roles.add("店长");
		roles.add("前台");
		// The row array itself is passed, so the dialog gets the name and level as they stand when
		// the button is clicked.
		holder.levelButton.setOnClickListener(new LevelClickListener(this, position, row));
		return convertView;
	}

	static class StaffViewHolder {
		public TextView numberView;
		public TextView nameView;
		public TextView phoneView;
		public TextView levelView;
		public Button levelButton;
	}

	/**
	 * Shows a long toast only for the amend id; other ids are ignored.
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
}
