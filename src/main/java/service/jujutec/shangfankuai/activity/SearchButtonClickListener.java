/*
 * Checks the search box and starts an order search. Empty text gets a toast. With text and a
 * non-empty restId, it opens a loading dialog and runs SearchQueryThread, whose handler message
 * later closes that dialog.
 */
package service.jujutec.shangfankuai.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.printer.ServiceDialogHelper;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchButtonClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.searchInput.getText().toString().equals("")) {
            Toast.makeText(activity, "请输入搜索内容", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // When restId is empty, a click with text does nothing and shows no message.
            if (!TextUtils.isEmpty(activity.restId)) {
                ServiceDialogHelper.openDialog(activity, "正在加载，请稍后...");
                Thread queryThread = new SearchQueryThread(this);
                queryThread.start();
            }
        }
    }
}
