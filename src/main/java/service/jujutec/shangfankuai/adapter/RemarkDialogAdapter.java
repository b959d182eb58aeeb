/*
 * List adapter for a remark choice dialog. Each row is a label and a check box filled from a map
 * with the keys item_text (String) and item_check (Boolean).
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import service.jujutec.shangfankuai.R;

public class RemarkDialogAdapter extends BaseAdapter{
	private Context context;	
	private List<HashMap<String, Object>> items;
	
	public RemarkDialogAdapter(Context context,List<HashMap<String, Object>> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Row views are looked up once per inflated row and found again through the tag when the
		// row is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.remark_dialog_item, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_text);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> item = items.get(position);
		holder.nameView.setText((String)item.get("item_text"));
		// Unboxing throws NullPointerException if item_check is missing or null. The check state
		// is always reloaded from the map, so a toggle survives scrolling only if it is written
		// back into the map elsewhere.
		holder.checkBox.setChecked((boolean) item.get("item_check"));
		return convertView;
	}
	
	static class ViewHolder{
		TextView nameView;
		CheckBox checkBox;
	}

}
