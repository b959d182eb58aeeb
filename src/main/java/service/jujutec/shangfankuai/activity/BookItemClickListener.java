/*
 * Toggles the "item_check" flag of the tapped entry in the activity's popItems list. It then
 * rebuilds remarkBuffer from the "item_text" of every checked entry and refreshes popAdapter. Each
 * entry must hold a Boolean under "item_check", because unboxing a missing value throws.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class BookItemClickListener implements AdapterView.OnItemClickListener{

	private final BookActivity1 activity;
	
	BookItemClickListener(BookActivity1 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		HashMap<String, Object> popItem = (HashMap<String, Object>) activity.popItems.get(position);
		if((boolean) popItem.get("item_check")){
			popItem.put("item_check", false);
		}else{
			popItem.put("item_check", true);
		}
		activity.popItems.set(position, popItem);
		// 拼接所有选中项的文字，以逗号分隔
		activity.remarkBuffer = new StringBuffer();
		for(int i=0;i<activity.popItems.size();i++){
			HashMap<String, Object> item = (HashMap<String, Object>) activity.popItems.get(i);
			if((boolean) item.get("item_check")){
				activity.remarkBuffer.append(item.get("item_text")+",");
			}
		}
		// Drops the trailing comma from the loop, so checked texts A and B turn "A,B," into "A,B".
		// With nothing checked the buffer stays empty.
		if(activity.remarkBuffer.length()>0){
			activity.remarkBuffer.deleteCharAt(activity.remarkBuffer.length() - 1);
		}
		activity.popAdapter.notifyDataSetChanged();
	}

}
