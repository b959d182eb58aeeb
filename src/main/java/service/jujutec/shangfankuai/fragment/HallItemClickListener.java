/*
 * Handles clicks in a table option list by row position. Row 0 opens table dialog 0 if tableDialog
 * is null. Row 1 either dismisses tableDialogView or fills three DropDownPopup pickers from
 * string-array resources and opens dialog 1. Row 2 queues a DeleteTableThread for the selected
 * table on the fragment's shared executor, passing hall.handler and code 10017. Row 3 dismisses
 * tableDialogView.
 */
package service.jujutec.shangfankuai.fragment;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.tablemanager.task.DeleteTableThread;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;

class HallItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Checked only in row 1: "1" just closes the dialog view, and any other value builds the
     * editing pickers.
     */
    private final String mode;
    final HallFragment hall;

    HallItemClickListener(HallFragment hallFragment, String mode) {
        this.hall = hallFragment;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {

        switch (position) {
            case 0:
                // While tableDialog is set, a repeated click on row 0 opens no second dialog.
                if (hall.tableDialog == null) {
                    hall.showTableDialog(0);
                }
                break;
            case 1:
                if (mode.equals("1")) {
                    hall.tableDialogView.dismiss();
                } else {

                    String[] house_Items = null;
                    house_Items = hall.getResources().getStringArray(R.array.table_type);
                    // Each backing list is cleared before it is refilled, so repeated clicks do
                    // not pile up duplicate entries.
                    hall.houseList.clear();
                    for (int i = 0; i < house_Items.length; i++) {
                        hall.houseList.add(house_Items[i]);
                    }
                    hall.houseSpinnerPopup = new DropDownPopup(hall.getActivity());
                    hall.houseSpinnerPopup.refreshData(hall.houseList, 0);
                    // Each option listener receives this listener and reaches the fragment through
                    // its hall field.
                    hall.houseSpinnerPopup.setItemListener(new TableOptionListener1(this));

                    String[] status_Items = null;
                    status_Items = hall.getResources().getStringArray(R.array.table_statusfor);
                    hall.statusList.clear();
                    for (int i = 0; i < status_Items.length; i++) {
                        hall.statusList.add(status_Items[i]);
                    }
                    hall.statusSpinnerPopup = new DropDownPopup(hall.getActivity());
                    hall.statusSpinnerPopup.refreshData(hall.statusList, 0);
                    hall.statusSpinnerPopup.setItemListener(new TableOptionListener2(this));

                    String[] dish_Items = null;
                    dish_Items = hall.getResources().getStringArray(R.array.table_statusfor);
                    hall.dishIds.clear();
                    for (int i = 0; i < dish_Items.length; i++) {
                        hall.dishIds.add(dish_Items[i]);
                    }
                    hall.houseSpinner = new DropDownPopup(hall.getActivity());
                    hall.houseSpinner.refreshData(hall.dishIds, 0);
                    hall.houseSpinner.setItemListener(new TableOptionListener3(this));

                    hall.showTableDialog(1);
                }
                break;
            case 2:
                // selectedIndex must point at an existing row of tableList, or get throws
                // IndexOutOfBoundsException before any thread is queued.
                DeleteTableThread deleteTableThread = new DeleteTableThread(hall.handler, 10017,
                        hall.restaurantId, hall.userId, hall.tableList.get(hall.selectedIndex).getTable_id());
                HallFragment.executor.execute(deleteTableThread);

                break;
            case 3:
                hall.tableDialogView.dismiss();
                break;

        }

    }
}
