/*
 * Decrements the person count on click, never going below 1.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class BookDecreaseListener implements View.OnClickListener {
    final BookActivity1 host;

    BookDecreaseListener(BookActivity1 bookActivity1) {
        host = bookActivity1;
    }

    @Override
    public void onClick(View v) {

        // An empty field is left unchanged, and non-numeric text would throw when parsed.
        if (!host.personCountEdit.getText().toString().equals("")) {
            int sCurNum = Integer.valueOf(host.personCountEdit.getText().toString());
            // "3" becomes "2", while "1" stays "1".
            if (sCurNum > 1) {
                sCurNum--;
            }
            host.personCountEdit.setText(Integer.toString(sCurNum));
        }
    }
}
