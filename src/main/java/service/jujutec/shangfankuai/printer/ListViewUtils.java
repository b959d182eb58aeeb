package service.jujutec.shangfankuai.printer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	
	public static void setListViewHeightBasedOnChildren(ListView listView) { 
        // 获取listview的adapter 
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) { 
            return; 
        } 
       
        int totalHeight = 0; // 计算所有children的高度 
        // measure(0, 0) passes UNSPECIFIED specs, so each item is measured without the ListView's
        // width constraint.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // 获取listview的每一个item 
            View listItem = listAdapter.getView(i, null, listView); 
            // 获取item的宽高 
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度      
        } 
        // Layout params must already exist, as they do once the ListView sits in a parent layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
        // Dividers sit only between items, hence count - 1. For example, 3 items of 50 px with 2
        // px dividers give 150 + 2*2 = 154. An empty adapter yields a height of zero.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1); 
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度 
        listView.setLayoutParams(params); 
    } 
}
