/*
 * Pull-to-refresh handler for the table grid in CreateDeskNumberFragment. Pulling down stamps the
 * current date and time as the last-updated label, resets page to 1 and reloads. Pulling up
 * advances page by one and loads again. Both start a new TableLoadTask, an inner class bound to
 * the fragment.
 */
package service.jujutec.shangfankuai.fragment;

import android.text.format.DateUtils;
import android.util.Log;
import android.widget.GridView;

import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase;

class TablePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final CreateDeskNumberFragment fragment;

    TablePullRefreshListener(CreateDeskNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(
                fragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.page = 1;
        // A new instance is made each time, because an AsyncTask can be executed only once.
        fragment.new TableLoadTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        Log.d("tga", "xiala");
        fragment.page++;
        fragment.new TableLoadTask().execute();
    }
}
