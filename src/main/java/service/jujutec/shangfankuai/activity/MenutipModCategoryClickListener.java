/*
 * Handles a tap on a category row in MenutipMod and rebuilds the dish list for it. It resets the
 * row backgrounds to grey and makes the tapped one white, then copies ordered quantities onto
 * dishList by id. Either dishList (position 0) or a freshly loaded first page of the chosen
 * category then becomes dishesOfType. The searchKey and totalCount set here are what
 * MenutipModFilterRunnable reads when fetching later pages.
 */
package service.jujutec.shangfankuai.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.MenuAdapter;
import service.jujutec.shangfankuai.bean.BooK;

class MenutipModCategoryClickListener implements AdapterView.OnItemClickListener {
    final MenutipMod menutipMod;

    MenutipModCategoryClickListener(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    /**
     * Category switch for MenutipMod. Unlike the Menutip version, it sets the row highlight before
     * pageNum.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getChildCount covers only the row views the list currently holds, so just those are
        // reset to grey.
        int i = 0;
        while (i < this.menutipMod.smallTypeList.getChildCount()) {
            View childAt = this.menutipMod.smallTypeList.getChildAt(i);
            childAt.setBackgroundColor(Color.parseColor("#e8e8e8"));
            i++;
        }
        view.setBackgroundColor(this.menutipMod.getResources().getColor(R.color.white));
        this.menutipMod.pageNum = position;
        this.menutipMod.dishesOfType = new ArrayList();
        // Quantities move by id from orderedDishes onto dishList, so position 0, which shows
        // dishList directly, reflects the current order. For example, an ordered dish with id 12
        // and num 3 makes the dishList entry with id 12 show 3.
        if (!(this.menutipMod.orderedDishes == null || this.menutipMod.orderedDishes.size() == 0)) {
            for (int orderedIndex = 0; orderedIndex < this.menutipMod.orderedDishes.size(); orderedIndex++) {
                for (int j = 0; j < this.menutipMod.dishList.size(); j++) {
                    if (((BooK) this.menutipMod.orderedDishes.get(orderedIndex)).getId() == ((BooK) this.menutipMod.dishList.get(j)).getId()) {
                        ((BooK) this.menutipMod.dishList.get(j)).setNum(((BooK) this.menutipMod.orderedDishes.get(orderedIndex)).getNum());
                    }
                }
            }
        }
        if (this.menutipMod.pageNum == 0) {
            // dishList is shared rather than copied, and the empty searchKey makes the filter
            // runnable page with pendingCount.
            this.menutipMod.dishesOfType = this.menutipMod.dishList;
            this.menutipMod.searchKey = "";
        } else {
            this.menutipMod.dishesOfType = new ArrayList();
            // The filter runnable increments totalCount before loading, so the first further page
            // fetched for this category is 1.
            this.menutipMod.totalCount = 0;
            // position indexes dishTypes, so the category rows must appear in the same order as
            // dishTypes. The entry stored here is what loadDishes filters by.
            this.menutipMod.searchKey = (String) this.menutipMod.dishTypes.get(position);
            // Page 0 is fetched right away on this thread, and the loop below reads its dishes
            // from dishesOfType.
            this.menutipMod.loadDishes(0, this.menutipMod.searchKey);
            if (!(this.menutipMod.orderedDishes == null || this.menutipMod.orderedDishes.size() == 0)) {
                for (i = 0; i < this.menutipMod.orderedDishes.size(); i++) {
                    for (int j = 0; j < this.menutipMod.dishesOfType.size(); j++) {
                        if (((BooK) this.menutipMod.orderedDishes.get(i)).getId() == ((BooK) this.menutipMod.dishesOfType.get(j)).getId()) {
                            ((BooK) this.menutipMod.dishesOfType.get(j)).setNum(((BooK) this.menutipMod.orderedDishes.get(i)).getNum());
                        }
                    }
                }
            }
        }
        // dishesOfType now refers to a different list, so a new adapter is built.
        // refreshSelectedCount() is called here to supply the adapter's last argument.
        this.menutipMod.dishAdapter = new MenuAdapter(this.menutipMod.activity, this.menutipMod.dishesOfType, this.menutipMod.orderedDishes, this.menutipMod.selectCountView, this.menutipMod.refreshSelectedCount());
        this.menutipMod.listView.setAdapter(this.menutipMod.dishAdapter);
    }
}
