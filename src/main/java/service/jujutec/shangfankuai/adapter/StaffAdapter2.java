/*
 * Renders a fixed two-row staff list from the staff_item layout, and every row uses the same view
 * type, chosen by showDetail. Each row inflates the layout once and keeps its views in a
 * StaffViewHolder stored as the row's tag. In detail mode the edit image and the dian checkbox are
 * shown and their null counterparts are hidden, while the other mode keeps the layout's own
 * visibility. No data is bound to the text fields.
 */
package service.jujutec.shangfankuai.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

/**
 * CutPasteId is suppressed because both switch branches repeat the same findViewById calls on the
 * same layout.
 */
@SuppressLint("CutPasteId")
public class StaffAdapter2 extends BaseAdapter {

	public static class StaffViewHolder {
		public TextView numberText, accountText, nameText, sexText,
				permissionText, levelText;
		public ImageView nullEditImage, editStaffImage;
		public CheckBox dianCheckBox, nullDianCheckBox;

	}

	private Activity activity;
	private boolean showDetail;

	public StaffAdapter2(Activity activity, boolean showDetail) {
		super();
		this.activity = activity;
		this.showDetail = showDetail;
	}

	@Override
	public int getCount() {
		// Always two rows, and getItem returns null, so the list depends on no data source.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep recycled detail-mode and plain-mode rows apart, and getItemViewType must
	 * return a value below this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Depends only on showDetail, which is fixed at construction, so every row has the same
		// type.
		return showDetail ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		StaffViewHolder viewHolder = null;
		switch (type) {
		case 0:
			// A recycled convertView here always carries a StaffViewHolder tag, because both
			// branches set one on inflation.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.staff_item, null);
				viewHolder = new StaffViewHolder();

				viewHolder.numberText = (TextView) convertView
						.findViewById(R.id.number);
				viewHolder.accountText = (TextView) convertView
						.findViewById(R.id.account);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.sexText = (TextView) convertView
						.findViewById(R.id.sex);
				viewHolder.permissionText = (TextView) convertView
						.findViewById(R.id.permission);
				viewHolder.levelText = (TextView) convertView
						.findViewById(R.id.level);
				viewHolder.nullEditImage = (ImageView) convertView
						.findViewById(R.id.nulledit);
				viewHolder.editStaffImage = (ImageView) convertView
						.findViewById(R.id.edit_staff);
				viewHolder.dianCheckBox = (CheckBox) convertView
						.findViewById(R.id.dian);
				viewHolder.nullDianCheckBox = (CheckBox) convertView
						.findViewById(R.id.null_dian);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (StaffViewHolder) convertView.getTag();
			}

			break;

		case 1:
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.staff_item, null);
				viewHolder = new StaffViewHolder();

				viewHolder.numberText = (TextView) convertView
						.findViewById(R.id.number);
				viewHolder.accountText = (TextView) convertView
						.findViewById(R.id.account);
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder.sexText = (TextView) convertView
						.findViewById(R.id.sex);
				viewHolder.permissionText = (TextView) convertView
						.findViewById(R.id.permission);
				viewHolder.levelText = (TextView) convertView
						.findViewById(R.id.level);
				viewHolder.nullEditImage = (ImageView) convertView
						.findViewById(R.id.nulledit);
				viewHolder.editStaffImage = (ImageView) convertView
						.findViewById(R.id.edit_staff);
				viewHolder.dianCheckBox = (CheckBox) convertView
						.findViewById(R.id.dian);
				viewHolder.nullDianCheckBox = (CheckBox) convertView
						.findViewById(R.id.null_dian);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (StaffViewHolder) convertView.getTag();
			}

			// Applied on every bind, not only on inflation, so recycled rows also keep the
			// detail-mode visibility.
			viewHolder.nullEditImage.setVisibility(View.GONE);
			viewHolder.editStaffImage.setVisibility(View.VISIBLE);

			viewHolder.dianCheckBox.setVisibility(View.VISIBLE);
			viewHolder.nullDianCheckBox.setVisibility(View.GONE);

			break;
		}
		return convertView;
	}

}
