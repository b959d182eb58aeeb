/*
 * Drives MenutipMod's two-step menu load on the handler's thread. Message 0 comes after categories
 * are loaded: with none it shows a toast; otherwise it fills the category list and starts
 * MenutipCategoryLoadThread. That thread loads the first dish page and sends message 1. Message 1
 * makes the loaded dishes the full dishList, copies ordered quantities onto them, and shows them
 * in a new MenuAdapter, or shows a toast when there are none. It then closes the progress dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.adapter.DishTypeAdapter;
import service.jujutec.shangfankuai.adapter.MenuAdapter;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class MenutipMessageHandler extends Handler {
    final MenutipMod menutipMod;

    MenutipMessageHandler(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    public void handleMessage(Message mes) {
        if (mes.what == 0) {
            // With no categories, no dish load is started, so this branch does not lead to message
            // 1.
            if (this.menutipMod.dishTypes.size() == 0) {
                Toast.makeText(this.menutipMod, "没有分类", Toast.LENGTH_LONG).show();
            } else {
                this.menutipMod.dishTypeAdapter = new DishTypeAdapter(this.menutipMod.activity, this.menutipMod.dishTypes);
                this.menutipMod.smallTypeList.setAdapter(this.menutipMod.dishTypeAdapter);
                // Selection starts on row 0, which matches the all-dishes page loaded by the
                // thread started next.
                this.menutipMod.smallTypeList.setSelection(0);
                new MenutipCategoryLoadThread(this).start();
            }
        }
        if (mes.what == 1) {
            // dishList and dishesOfType become the same list object here. Changes made through
            // either name, such as the quantities set below, affect both.
            this.menutipMod.dishList = this.menutipMod.dishesOfType;
            if (!(this.menutipMod.orderedDishes == null || this.menutipMod.orderedDishes.size() == 0)) {
                for (int i = 0; i < this.menutipMod.orderedDishes.size(); i++) {
                    for (int j = 0; j < this.menutipMod.dishesOfType.size(); j++) {
                        if (((BooK) this.menutipMod.orderedDishes.get(i)).getId() == ((BooK) this.menutipMod.dishesOfType.get(j)).getId()) {
                            ((BooK) this.menutipMod.dishesOfType.get(j)).setNum(((BooK) this.menutipMod.orderedDishes.get(i)).getNum());
                        }
                    }
                }
            }
            if (this.menutipMod.dishesOfType.size() == 0) {
                Toast.makeText(this.menutipMod, "没有菜品", Toast.LENGTH_LONG).show();
            } else {
                this.menutipMod.dishAdapter = new MenuAdapter(this.menutipMod.activity, this.menutipMod.dishesOfType, this.menutipMod.orderedDishes, this.menutipMod.selectCountView, this.menutipMod.refreshSelectedCount());
                this.menutipMod.listView.setAdapter(this.menutipMod.dishAdapter);
            }
            // The dialog is closed whether or not any dishes were found.
            ServiceDialogHelper.closeDialog();
        }
    }
}
