/*
 * Shows a dish's picture through activity.showPicture. The position is one-based: position 1 shows
 * the icon of activity.dishes element 0.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DishIconClickListener implements View.OnClickListener {
        final DishesManageActivity activity;
         private final int position;

            DishIconClickListener( DishesManageActivity activity, int position ) {
                this.activity = activity;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            activity.showPicture(activity.dishes.get(position - 1).getDish_icon());
        }
        }
