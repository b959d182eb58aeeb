/*
 * Item-click listener for MenuClassificationActivity; its onItemClick has an empty body, so a
 * click on a category item changes nothing here.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类别项目点击事件监听器
 *
 */
class MenuClassItemClickListener implements AdapterView.OnItemClickListener {

    final MenuClassificationActivity activity;

    MenuClassItemClickListener(MenuClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
