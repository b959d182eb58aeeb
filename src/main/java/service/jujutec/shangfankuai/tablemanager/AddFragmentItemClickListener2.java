/*
 * Handles a pick from AddFragment's popup list: it writes the chosen cityList entry into a text
 * view, starts a background load that reports to the fragment's handler, and closes the popup.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.tablemanager.task.LoadAreaTask;
import service.jujutec.shangfankuai.tablemanager.task.SliceLoadThread;

class AddFragmentItemClickListener2 implements AdapterView.OnItemClickListener {
    final AddFragment fragment;
    private final TextView textView;

    AddFragmentItemClickListener2(AddFragment addfragment, TextView textview) {
        fragment = addfragment;
        textView = textview;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i indexes cityList directly, so the list must be in the same order as the
        // adapter's items.
        String s = (String) fragment.cityList.get(i);
        // The pick is written before the view texts are read below, so if textView is one of those
        // views, the new value is the one that gets encoded and sent.
        textView.setText(s);
        // An areaLevel below 5 starts SliceLoadThread with code 1004 and the city and area texts.
        // Otherwise LoadAreaTask runs with code 1002 and the province and city texts.
        if (fragment.areaLevel < 5) {
            (new SliceLoadThread(fragment.handler, 1004, URLEncoder.encode(fragment.cityView.getText().toString()), URLEncoder.encode(fragment.areaView.getText().toString()))).start();
        } else {
            LoadAreaTask loadareatask = new LoadAreaTask(fragment.handler, 1002, URLEncoder.encode(fragment.provinceView.getText().toString()), URLEncoder.encode(fragment.cityView.getText().toString()));
            loadareatask.start();
        }
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
    }
}
