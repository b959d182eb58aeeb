/*
 * Resets the remark picker. It starts a new remarkBuffer, writes the fixed text into remarkEdit,
 * unchecks every popup item and closes the popup if one exists.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

import java.util.HashMap;

class ClearCheckClickListener2 implements View.OnClickListener {
    final BookActivity activity;

    ClearCheckClickListener2(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		activity.remarkBuffer=new StringBuffer();
		activity.remarkEdit.setText("无");
		for(int i=0;i<activity.popItems.size();i++){
			HashMap<String, Object> item=(HashMap<String, Object>) activity.popItems.get(i);
			// Each item must hold a Boolean under item_check, because a missing value makes the
			// unboxing throw NullPointerException.
			if((Boolean)item.get("item_check")){
				item.put("item_check", false);
			}
			activity.popItems.set(i, item);
		}
		if(activity.popupDialog!=null){
			activity.popupDialog.dismiss();
		}
    }
}
