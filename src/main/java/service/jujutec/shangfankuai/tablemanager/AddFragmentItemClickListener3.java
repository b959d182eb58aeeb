/*
 * Handles a tap in an area list by showing the chosen area on the given label, starting a
 * background slice load and closing the fragment's popup if one is open.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.net.URLEncoder;

import service.jujutec.shangfankuai.tablemanager.task.SliceLoadThread;

class AddFragmentItemClickListener3 implements AdapterView.OnItemClickListener {
    final AddFragment fragment;
    private final TextView label;

    AddFragmentItemClickListener3(final AddFragment fragment, final TextView text) {
        this.fragment = fragment;
        this.label = text;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
        // The tapped position indexes areaList directly, so that list must line up with the rows
        // the adapter shows.
        final String area = this.fragment.areaList.get(arg2);
        this.label.setText(area);
        // Sends the current city and slice texts, each encoded with the single-argument URLEncoder
        // (which uses the platform default charset), to the fragment's handler under code 1004.
        final SliceLoadThread loadThread = new SliceLoadThread(
                this.fragment.handler,
                1004, URLEncoder.encode(this.fragment.cityView.getText().toString()),
                URLEncoder.encode(this.fragment.sliceView.getText().toString()));
        loadThread.start();
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }

    }
}
