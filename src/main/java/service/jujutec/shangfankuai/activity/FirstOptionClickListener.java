package service.jujutec.shangfankuai.activity;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
    final BookActivity1 host;

    FirstOptionClickListener(BookActivity1 bookActivity1) {
        host = bookActivity1;
    }

    @Override
    public void onClick(View v) {

        // An empty field is left alone. Otherwise the count goes up by one: 2 becomes 3.
        if (!host.personCountEdit.getText().toString().equals("")) {
            int sCurNum = Integer.valueOf(host.personCountEdit.getText().toString());
            sCurNum++;
            host.personCountEdit.setText(Integer.toString(sCurNum));
        }
    }
}
