/*
 * Rebuilds Menutip's dish adapter from dishesOfType and orderedDishes, sets it on the list view,
 * then calls stopListLoading.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.adapter.MenuAdapter;

class MenutipRefreshRunnable implements Runnable {
    final Menutip menutip;

    MenutipRefreshRunnable(Menutip menutip) {
        this.menutip = menutip;
    }

    public void run() {
        // sequence is a static counter shared by all Menutip instances. Each run raises it by one
        // and stores the result in lastIndex, so 0 becomes 1 on the first run.
        Menutip.sequence = Menutip.sequence + 1;
        this.menutip.lastIndex = Menutip.sequence;
        this.menutip.dishAdapter = new MenuAdapter(this.menutip.activity, this.menutip.dishesOfType, this.menutip.orderedDishes, this.menutip.selectCountView, this.menutip.refreshSelectedCount());
        this.menutip.listView.setAdapter(this.menutip.dishAdapter);
        this.menutip.stopListLoading();
    }
}
