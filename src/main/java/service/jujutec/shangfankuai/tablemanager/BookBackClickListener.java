/*
 * Back handler for BookActivity. When openType is "kaitai" it returns to TableManagerActivity in
 * table-assignment mode; otherwise it only finishes the activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.myapplication.application;

class BookBackClickListener implements View.OnClickListener {

    final BookActivity bookActivity;

    BookBackClickListener(BookActivity bookActivity) {
        this.bookActivity = bookActivity;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so a null openType takes the plain finish path.
        if (bookActivity.openType != null
                && bookActivity.openType.equals("kaitai")) {
            Intent i = new Intent(bookActivity,
                    TableManagerActivity.class);
            i.putExtra("title", "选择桌台");
            // The shared application.tableMode is set before the next activity starts.
            application.tableMode = "分配桌台";
            bookActivity.startActivity(i);
            bookActivity.finish();
        } else {
            bookActivity.finish();
        }
    }
}
