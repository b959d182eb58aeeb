/*
 * Handles a tap on a dish category in Menutip. It highlights the tapped row, copies ordered
 * quantities onto the dishes about to be shown, and puts a new MenuAdapter on the dish list.
 * Position 0 reuses the already loaded dishList with an empty search key. Any other position
 * resets paging, stores that category's dishTypes entry as searchKey and loads page 0 at once. The
 * searchKey and totalCount set here are what MenutipFilterRunnable later reads to fetch further
 * pages.
 */
package service.jujutec.shangfankuai.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.MenuAdapter;
import service.jujutec.shangfankuai.bean.BooK;

class MenutipCategoryClickListener implements AdapterView.OnItemClickListener {
    final Menutip menutip;

    MenutipCategoryClickListener(Menutip menutip) {
        this.menutip = menutip;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pageNum records the tapped position; the branch further down reads it to choose between
        // the full list and a category load.
        this.menutip.pageNum = position;
        this.menutip.dishesOfType = new ArrayList();
        int i = 0;
        // Every visible category row is reset to the grey background, so that only the tapped row ends up
        // white.
        while (i < this.menutip.smallTypeList.getChildCount()) {
            View childAt = this.menutip.smallTypeList.getChildAt(i);
            childAt.setBackgroundColor(Color.parseColor("#e8e8e8"));
            i++;
        }
        view.setBackgroundColor(this.menutip.getResources().getColor(R.color.white));
        // Quantities are matched by id and copied from orderedDishes onto dishList. A dish ordered
        // as 2 therefore shows 2 when position 0 displays dishList directly. Every dishList item
        // sharing an ordered id is updated.
        if (!(this.menutip.orderedDishes == null || this.menutip.orderedDishes.size() == 0)) {
            for (i = 0; i < this.menutip.orderedDishes.size(); i++) {
                for (int j = 0; j < this.menutip.dishList.size(); j++) {
                    if (((BooK) this.menutip.orderedDishes.get(i)).getId() == ((BooK) this.menutip.dishList.get(j)).getId()) {
                        ((BooK) this.menutip.dishList.get(j)).setNum(((BooK) this.menutip.orderedDishes.get(i)).getNum());
                    }
                }
            }
        }
        if (this.menutip.pageNum == 0) {
            // Position 0 shares the dishList object rather than copying it, and the empty
            // searchKey makes later paging use pendingCount.
            this.menutip.dishesOfType = this.menutip.dishList;
            this.menutip.searchKey = "";
        } else {
            this.menutip.dishesOfType = new ArrayList();
            // MenutipFilterRunnable increments totalCount before each category load, so resetting
            // it to 0 makes the next fetched page 1.
            this.menutip.totalCount = 0;
            this.menutip.searchKey = (String) this.menutip.dishTypes.get(position);
            // Page 0 of the chosen category is loaded right here. The quantity loop after it reads
            // the loaded dishes from dishesOfType.
            this.menutip.loadDishes(0, this.menutip.searchKey);
            if (!(this.menutip.orderedDishes == null || this.menutip.orderedDishes.size() == 0)) {
                for (int orderedIndex = 0; orderedIndex < this.menutip.orderedDishes.size(); orderedIndex++) {
                    for (int j = 0; j < this.menutip.dishesOfType.size(); j++) {
                        if (((BooK) this.menutip.orderedDishes.get(orderedIndex)).getId() == ((BooK) this.menutip.dishesOfType.get(j)).getId()) {
                            ((BooK) this.menutip.dishesOfType.get(j)).setNum(((BooK) this.menutip.orderedDishes.get(orderedIndex)).getNum());
                        }
                    }
                }
            }
        }
        // dishesOfType now refers to a new list or to dishList, so a new adapter is built around
        // it. refreshSelectedCount() is evaluated here to supply the adapter's last argument.
        this.menutip.dishAdapter = new MenuAdapter(this.menutip.activity, this.menutip.dishesOfType, this.menutip.orderedDishes, this.menutip.selectCountView, this.menutip.refreshSelectedCount());
        this.menutip.listView.setAdapter(this.menutip.dishAdapter);
    }
}
