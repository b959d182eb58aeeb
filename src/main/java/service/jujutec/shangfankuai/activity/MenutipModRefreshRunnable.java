/*
 * Rebuilds MenutipMod's dish adapter from dishesOfType and orderedDishes, sets it on the list
 * view, then calls stopListLoading.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.adapter.MenuAdapter;

class MenutipModRefreshRunnable implements Runnable {
    final MenutipMod menutipMod;

    MenutipModRefreshRunnable(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    public void run() {
        // sequence is static, so it is shared by all MenutipMod instances. Each run increments it
        // and copies the new value to lastIndex; for example, 4 becomes 5 and lastIndex is 5.
        MenutipMod.sequence = MenutipMod.sequence + 1;
        this.menutipMod.lastIndex = MenutipMod.sequence;
        this.menutipMod.dishAdapter = new MenuAdapter(this.menutipMod.activity, this.menutipMod.dishesOfType, this.menutipMod.orderedDishes, this.menutipMod.selectCountView, this.menutipMod.refreshSelectedCount());
        this.menutipMod.listView.setAdapter(this.menutipMod.dishAdapter);
        this.menutipMod.stopListLoading();
    }
}
