/*
 * Raises a menu row's dish quantity by one when its add button is tapped. It keeps four things in
 * step: the row's text field, the shared running total and its "(n)" label in MenuAdapter, the
 * dish's num in menuItems, and the adapter's selected list.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;
import android.widget.EditText;

class AddDishClickListener implements View.OnClickListener {

    final MenuAdapter adapter;
    private final EditText numberInput;
    private final int position;

    AddDishClickListener(MenuAdapter adapter, EditText numberInput, int position) {
        this.adapter = adapter;
        this.numberInput = numberInput;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the count from the field's text. Text that is empty or not a number throws
        // NumberFormatException here, before any state changes.
        int oldnum = Integer.valueOf(numberInput.getText().toString());
        int newnum = oldnum + 1;
        adapter.count++;
        adapter.countView.setText("(" + adapter.count + ")");
        // Set newnum to dishnum
        numberInput.setText(Integer.toString(newnum));
        // update menuItems list
        adapter.menuItems.get(position).setNum(newnum);
        // add new dish to list
        if (!adapter.isAdded(adapter.menuItems.get(position), adapter.selectedItems))
            adapter.selectedItems.add(adapter.menuItems.get(position));
    }
}
