/*
 * Raises the guest count by one, and an empty field starts at 1.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class IncreaseCountClickListener implements View.OnClickListener {
    final BookActivity activity;

    IncreaseCountClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		if(activity.guestCountEdit.getText().toString().equals("")){
			activity.guestCountEdit.setText("1");
		}else{
			// Non-numeric text throws NumberFormatException, and "4" becomes "5".
			int guestCount=Integer.valueOf(activity.guestCountEdit.getText().toString())+1;
			activity.guestCountEdit.setText(Integer.toString(guestCount));
		}
    }
}
