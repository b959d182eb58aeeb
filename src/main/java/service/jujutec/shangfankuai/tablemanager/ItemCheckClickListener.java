/*
 * Toggles the tapped remark item, rebuilds remarkBuffer as the comma-separated item_text of every
 * checked item, then refreshes the popup list.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ItemCheckClickListener implements AdapterView.OnItemClickListener {
    final BookActivity activity;

    ItemCheckClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		HashMap<String, Object> item=(HashMap<String, Object>) activity.popItems.get(position);
		// item_check must already hold a Boolean. The same map is updated in place and then set
		// back at its position.
		if((Boolean)item.get("item_check")){
			item.put("item_check", false);
		}else{
			item.put("item_check", true);
		}
		activity.popItems.set(position, item);
		// rebuild the comma separated text of all checked items
		activity.remarkBuffer=new StringBuffer();
		for(int i=0;i<activity.popItems.size();i++){
			item=(HashMap<String, Object>) activity.popItems.get(i);
			if((Boolean)item.get("item_check")){
				activity.remarkBuffer.append(item.get("item_text")+",");
			}
		}
		// This drops the trailing comma the loop leaves. With items A and C checked, "A,C,"
		// becomes "A,C"; with none checked the buffer stays empty.
		if(activity.remarkBuffer.length()>0){
			activity.remarkBuffer.deleteCharAt(activity.remarkBuffer.length()-1);
		}
		activity.popAdapter.notifyDataSetChanged();
    }
}
