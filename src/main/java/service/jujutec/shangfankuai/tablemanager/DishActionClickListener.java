package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

/**
 * Opens the adapter's delete confirmation for the dish at position.
 */
class DishActionClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter d;

            DishActionClickListener( DishesManageActivity.DishAdapter d, int position ) {
				this.d = d;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            d.showDeleteDialog(position);
        }
        }
