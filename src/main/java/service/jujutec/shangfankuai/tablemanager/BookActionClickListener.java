/*
 * Opens BookActivity's dish dialog on any click; the clicked view is ignored.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class BookActionClickListener implements View.OnClickListener {

    final BookActivity bookActivity;

    BookActionClickListener(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void onClick(View v) {
        bookActivity.showDishDialog();
    }
}
