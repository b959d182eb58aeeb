/*
 * Lowers a menu row's dish quantity by one when its remove button is tapped. It updates the text
 * field, the shared count and its label, the dish's num in menuItems, and the matching entry in
 * selectedItems. When the quantity is zero it drops the dish from selectedItems.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;
import android.widget.EditText;

class RemoveDishClickListener implements View.OnClickListener {

    final MenuAdapter adapter;
    private final EditText numberInput;
    private final int position;

    RemoveDishClickListener(MenuAdapter adapter, EditText numberInput, int position) {
        this.adapter = adapter;
        this.numberInput = numberInput;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Same parse as the add handler: text that is not a number throws before anything changes.
        int num = Integer.valueOf(numberInput.getText().toString());
        // A field that already reads 0 is not lowered, so count never drops for a dish at zero.
        if (num > 0) {
            num--;
            adapter.count--;
            adapter.countView.setText("(" + adapter.count + ")");
            // Set new num to dishnum
            numberInput.setText(Integer.toString(num));
            // update menuItems list
            adapter.menuItems.get(position).setNum(num);
            // sync the count in the selected list
            for (int i = 0; i < adapter.selectedItems.size(); i++) {
                // Compares ids with ==, and every selected entry whose id matches gets the new
                // num.
                if (adapter.menuItems.get(position).getId() == adapter.selectedItems
                        .get(i).getId())
                    adapter.selectedItems.get(i).setNum(
                            adapter.menuItems.get(position).getNum());
            }
        }

        // Runs both when the step above has just reached zero and when the field already read 0.
        // For example, going from num 1 to 0 lowers it in the first block, then this block removes
        // the dish.
        if (num == 0) {
            numberInput.setText(Integer.toString(0));
            adapter.menuItems.get(position).setNum(num);
            // remove dish from the selected list
            for (int i = 0; i < adapter.selectedItems.size(); i++) {
                if (adapter.menuItems.get(position).getId() == adapter.selectedItems
                        .get(i).getId())
                    adapter.selectedItems.remove(adapter.selectedItems.get(i));
            }
        }

    }
}
