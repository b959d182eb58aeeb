/*
 * Lowers the guest count in guestCountEdit by one but never below 1, and leaves an empty field
 * unchanged.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DecreaseCountClickListener implements View.OnClickListener {
    final BookActivity activity;

    DecreaseCountClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		if(!activity.guestCountEdit.getText().toString().equals("")){
			// Non-numeric text makes Integer.valueOf throw NumberFormatException. Values of 1 or
			// less are written back unchanged, so 0 stays 0.
			int guestCount=Integer.valueOf(activity.guestCountEdit.getText().toString());
			if(guestCount>1){
				guestCount--;
			}
			activity.guestCountEdit.setText(Integer.toString(guestCount));
		}
    }
}
