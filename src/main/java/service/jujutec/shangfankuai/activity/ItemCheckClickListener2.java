/*
 * Click listener for the option list. It flips the clicked row's item_check flag, then rebuilds
 * activity.buffer as the comma-joined item_text of every checked row, in list order. It finishes
 * by refreshing popAdapter so the check marks redraw.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ItemCheckClickListener2 implements AdapterView.OnItemClickListener {

    final MenuidenMod activity;

    ItemCheckClickListener2(MenuidenMod menuidenmod1) {
        activity = menuidenmod1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Each row is a map whose item_check value is read as a Boolean.
        HashMap item = (HashMap)activity.optionList.get(position);
        if(((Boolean)item.get("item_check")).booleanValue())
            item.put("item_check", false);
        else
            item.put("item_check", true);
        activity.optionList.set(position, item);
        activity.buffer = new StringBuffer();
        for(int j = 0; j < activity.optionList.size(); j++)
        {
            HashMap option = (HashMap)activity.optionList.get(j);
            if(((Boolean)option.get("item_check")).booleanValue())
                activity.buffer.append((new StringBuilder(String.valueOf(option.get("item_text")))).append(",").toString());
        }

        // Each checked text is appended with a trailing comma, so the last comma is removed here.
        // Checked rows A and C give "A,C", and with none checked the buffer stays empty.
        if(activity.buffer.length() > 0)
            activity.buffer.deleteCharAt(activity.buffer.length() - 1);
        activity.popAdapter.notifyDataSetChanged();
    }
}
