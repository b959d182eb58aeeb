/*
 * UI-thread handler for the menu screen, driven in two steps. On message 0, with dishTypes loaded,
 * it toasts if there are none; otherwise it shows them in smallTypeList, selects the first and
 * starts MenutipPageThread. On message 1, with dishesOfType loaded, it copies the ordered
 * quantities onto those dishes. It then shows them through a new MenuAdapter, or toasts when the
 * list is empty.
 */
package service.jujutec.shangfankuai.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import service.jujutec.shangfankuai.adapter.DishTypeAdapter;
import service.jujutec.shangfankuai.adapter.MenuAdapter;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class MenutipHandler extends Handler {
    final Menutip activity;

    MenutipHandler(Menutip menutip) {
        activity = menutip;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0)
            if (activity.dishTypes.size() == 0)
                Toast.makeText(activity, "\u6CA1\u6709\u5206\u7C7B", Toast.LENGTH_LONG).show();
            else {
                activity.dishTypeAdapter = new DishTypeAdapter(activity.activity, activity.dishTypes);
                activity.smallTypeList.setAdapter(activity.dishTypeAdapter);
                activity.smallTypeList.setSelection(0);
                (new MenutipPageThread(this)).start();
            }
        if (message.what == 1) {
            // dishList now refers to the same list object as dishesOfType, so the quantity changes
            // below show through both.
            activity.dishList = activity.dishesOfType;
            // copy the ordered quantities onto the dishes of the shown type
            if (activity.orderedDishes != null && activity.orderedDishes.size() != 0)
                for (int i = 0; i < activity.orderedDishes.size(); i++) {
                    // Dishes are matched by id. For example, an ordered dish with id 12 and num 3
                    // sets num 3 on each shown dish with id 12, and dishes with no match keep
                    // their own num.
                    for (int j = 0; j < activity.dishesOfType.size(); j++)
                        if (((BooK) activity.orderedDishes.get(i)).getId() == ((BooK) activity.dishesOfType.get(j)).getId())
                            ((BooK) activity.dishesOfType.get(j)).setNum(((BooK) activity.orderedDishes.get(i)).getNum());

                }

            if (activity.dishesOfType.size() <= 0)
                Toast.makeText(activity, "\u6CA1\u6709\u83DC\u54C1", Toast.LENGTH_LONG).show();
            else {
                // refreshSelectedCount is called before the adapter is built, and its result is
                // passed in.
                activity.dishAdapter = new MenuAdapter(activity.activity, activity.dishesOfType, activity.orderedDishes, activity.selectCountView, activity.refreshSelectedCount());
                activity.listView.setAdapter(activity.dishAdapter);
            }
            // The progress dialog closes in both branches, including the empty one.
            ServiceDialogHelper.closeDialog();
        }
    }
}
