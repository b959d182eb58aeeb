/*
 * Fills the province field when a province row is tapped in the fragment's list, then starts a
 * city load for that province and closes the popup. The province code sent to LoadCityTask is the
 * row position plus one, so position 0 sends "1" and position 9 sends "10".
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;

import service.jujutec.shangfankuai.tablemanager.task.LoadCityTask;

class AddFragmentItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owning fragment, whose province list, text view, handler and popup this listener uses.
     */
    final AddFragment fragment;

    AddFragmentItemClickListener(AddFragment addFragment) {
        this.fragment = addFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = (String)this.fragment.provinceList.get(position);
        this.fragment.provinceView.setText(name);
        // LoadCityTask gets the fragment's handler, the value 1000 and the province code, and runs
        // on its own thread.
        new LoadCityTask(this.fragment.handler, 1000, new StringBuilder(String.valueOf(position + 1)).toString()).start();
        // The popup is only dismissed when it exists, so a tap with no popup open still updates
        // the field.
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
    }
}
