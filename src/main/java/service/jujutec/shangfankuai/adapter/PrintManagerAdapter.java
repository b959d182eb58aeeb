/*
 * Shows each map in items as a row whose text comes from "item_text" and whose checkbox is ticked
 * from the Boolean under "item_check". Rows are reused through a PrintItemHolder tag. getItem and
 * getItemId return fixed values (null and 0), so callers read items directly.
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

public class PrintManagerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, so later changes the caller makes to this list appear after the list view
	 * refreshes.
	 */
	private List<HashMap<String, Object>> items;
	
	public PrintManagerAdapter(Context context, List<HashMap<String, Object>> items) {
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
		PrintItemHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(this.context).inflate(R.layout.printmanager_dialog_item,null);
			holder=new PrintItemHolder();
			
			holder.itemText=(TextView)convertView.findViewById(R.id.item_text);
			holder.itemCheck=(CheckBox)convertView.findViewById(R.id.item_check);
			
			convertView.setTag(holder);
		}else{
			holder=(PrintItemHolder)convertView.getTag();
		}
		
		HashMap<String, Object> map = items.get(position);
		holder.itemText.setText((String) map.get("item_text"));
		// Each map must hold a Boolean under "item_check"; a missing value fails on unboxing, and
		// a value of another type fails on the cast.
		holder.itemCheck.setChecked((Boolean) map.get("item_check"));
		
		return convertView;
	}
	
	static class PrintItemHolder{
		TextView itemText;
		CheckBox itemCheck;
	}
}
