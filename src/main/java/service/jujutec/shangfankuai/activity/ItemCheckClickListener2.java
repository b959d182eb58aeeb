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
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        HashMap hashmap = (HashMap)activity.optionList.get(i);
        // item_check must hold a Boolean, or this cast throws.
        if(((Boolean)hashmap.get("item_check")).booleanValue())
            hashmap.put("item_check", false);
        else
            hashmap.put("item_check", true);
        activity.optionList.set(i, hashmap);
        // Rebuilt from scratch on each click, joining the checked item_text values in list order.
        activity.buffer = new StringBuffer();
        for(int j = 0; j < activity.optionList.size(); j++)
        {
            HashMap hashmap1 = (HashMap)activity.optionList.get(j);
            if(((Boolean)hashmap1.get("item_check")).booleanValue())
                activity.buffer.append((new StringBuilder(String.valueOf(hashmap1.get("item_text")))).append(",").toString());
        }

        // Drops the trailing comma, so "A,B," becomes "A,B". With nothing checked the buffer stays
        // empty.
        if(activity.buffer.length() > 0)
            activity.buffer.deleteCharAt(activity.buffer.length() - 1);
        activity.popAdapter.notifyDataSetChanged();
    }
}
