/*
 * Loads the next page of dishes for Menutip and merges it into the shown data. It picks the page
 * counter by search mode and appends each loaded dish that dishList lacks. It then copies ordered
 * quantities onto the loaded dishes, refreshes the adapter and stops the list's loading state.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.bean.BooK;

class MenutipFilterRunnable implements Runnable {
    final Menutip menutip;

    MenutipFilterRunnable(Menutip menutip) {
        this.menutip = menutip;
    }

    public void run() {
        // Category browsing, where searchKey was set by a category tap, pages with totalCount; the
        // all-dishes view pages with pendingCount. Both are incremented before loading, so after a
        // reset to 0 the first extra page requested is 1.
        if (this.menutip.searchKey != "") {
            this.menutip.totalCount++;
            this.menutip.loadDishes(this.menutip.totalCount, this.menutip.searchKey);
        } else {
            this.menutip.pendingCount++;
            this.menutip.loadDishes(this.menutip.pendingCount, this.menutip.searchKey);
        }
        if (!(this.menutip.dishesOfType == null || this.menutip.dishesOfType.size() == 0)) {
            for (int i = 0; i < this.menutip.dishesOfType.size(); i++) {
                BooK dishItem = (BooK) this.menutip.dishesOfType.get(i);
                Boolean exsit = Boolean.valueOf(false);
                // Presence is checked by id, so a dish already in dishList is not added twice. For
                // example, if a page holds ids 7 and 9 and dishList already has 7, only 9 is
                // appended.
                for (int j = 0; j < this.menutip.dishList.size(); j++) {
                    if (((BooK) this.menutip.dishList.get(j)).getId() == ((BooK) this.menutip.dishesOfType.get(i)).getId()) {
                        exsit = Boolean.valueOf(true);
                    }
                }
                if (!exsit.booleanValue()) {
                    this.menutip.dishList.add(dishItem);
                }
                // Quantities come from orderedDishes by id, so a loaded dish that is already in
                // the order shows its ordered count.
                if (!(this.menutip.orderedDishes == null || this.menutip.orderedDishes.size() == 0)) {
                    for (int t = 0; t < this.menutip.orderedDishes.size(); t++) {
                        if (((BooK) this.menutip.orderedDishes.get(t)).getId() == ((BooK) this.menutip.dishesOfType.get(i)).getId()) {
                            ((BooK) this.menutip.dishesOfType.get(i)).setNum(((BooK) this.menutip.orderedDishes.get(t)).getNum());
                        }
                    }
                }
            }
        }
        // The existing adapter is refreshed in place rather than rebuilt.
        this.menutip.dishAdapter.notifyDataSetChanged();
        this.menutip.stopListLoading();
    }
}
