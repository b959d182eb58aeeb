/*
 * Shows the gender picked from a popup list in MoreCreateStaffActivity's gender field. The clicked
 * position is used as an index into the activity's genders list.
 */
package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.zxing.view.PopupItems;

class CreateStaffItemClickListener implements PopupItems.ItemClickListener {
    final MoreCreateStaffActivity moreCreateStaffActivity;

    CreateStaffItemClickListener(MoreCreateStaffActivity moreCreateStaffActivity) {
        this.moreCreateStaffActivity = moreCreateStaffActivity;
    }

    public void onItemClick(int position) {
        // A negative position leaves the field unchanged; any other accepted position is read
        // straight from genders.
        if (position >= 0 && position <= this.moreCreateStaffActivity.genders.size()) {
            this.moreCreateStaffActivity.genderView.setText((CharSequence) this.moreCreateStaffActivity.genders.get(position));
        }
    }
}
