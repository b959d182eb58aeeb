package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DishIconClickListener implements View.OnClickListener {
        final DishesManageActivity c;
         private final int position;

            DishIconClickListener( DishesManageActivity c, int position ) {
                this.c = c;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            // position counts from 1, so position - 1 indexes dishes.
            c.showPicture(c.dishes.get(position - 1).getDish_icon());
        }
        }
