/*
 * Fetches the next page for MenutipMod and merges it. It advances the page counter that matches
 * the current mode and appends any loaded dish missing from dishList. It copies ordered quantities
 * onto the loaded dishes, then refreshes the current adapter and ends the list's loading state.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.bean.BooK;

class MenutipModFilterRunnable implements Runnable {
    final MenutipMod menutipMod;

    MenutipModFilterRunnable(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    public void run() {
        // A category view, whose searchKey was set by MenutipModCategoryClickListener, advances
        // totalCount; the unfiltered view advances pendingCount. Each counter is incremented
        // before the call, so a counter reset to 0 requests page 1 first.
        if (this.menutipMod.searchKey != "") {
            this.menutipMod.totalCount++;
            this.menutipMod.loadDishes(this.menutipMod.totalCount, this.menutipMod.searchKey);
        } else {
            this.menutipMod.pendingCount++;
            this.menutipMod.loadDishes(this.menutipMod.pendingCount, this.menutipMod.searchKey);
        }
        if (!(this.menutipMod.dishesOfType == null || this.menutipMod.dishesOfType.size() == 0)) {
            for (int i = 0; i < this.menutipMod.dishesOfType.size(); i++) {
                BooK dishItem = (BooK) this.menutipMod.dishesOfType.get(i);
                Boolean exsit = Boolean.valueOf(false);
                // The inner scan compares ids against all of dishList, so duplicates are skipped.
                // For example, loaded ids 4, 5, 6 with dishList holding 5 append only 4 and 6.
                for (int j = 0; j < this.menutipMod.dishList.size(); j++) {
                    if (((BooK) this.menutipMod.dishList.get(j)).getId() == ((BooK) this.menutipMod.dishesOfType.get(i)).getId()) {
                        exsit = Boolean.valueOf(true);
                    }
                }
                if (!exsit.booleanValue()) {
                    this.menutipMod.dishList.add(dishItem);
                }
                // Every ordered entry with the same id sets the loaded dish's num, so the last
                // matching entry in orderedDishes decides the shown count.
                if (!(this.menutipMod.orderedDishes == null || this.menutipMod.orderedDishes.size() == 0)) {
                    for (int t = 0; t < this.menutipMod.orderedDishes.size(); t++) {
                        if (((BooK) this.menutipMod.orderedDishes.get(t)).getId() == ((BooK) this.menutipMod.dishesOfType.get(i)).getId()) {
                            ((BooK) this.menutipMod.dishesOfType.get(i)).setNum(((BooK) this.menutipMod.orderedDishes.get(t)).getNum());
                        }
                    }
                }
            }
        }
        // The adapter is refreshed in place rather than rebuilt.
        this.menutipMod.dishAdapter.notifyDataSetChanged();
        this.menutipMod.stopListLoading();
    }
}
