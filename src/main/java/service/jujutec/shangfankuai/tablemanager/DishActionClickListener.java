/*
 * Opens the adapter's delete dialog for the row position captured at construction, passing it to
 * showDeleteDialog unchanged, so it refers to whatever row holds that index when clicked.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.view.View;

class DishActionClickListener implements View.OnClickListener {
        private final int position;
          final  DishesManageActivity.DishAdapter adapter;

            DishActionClickListener( DishesManageActivity.DishAdapter adapter, int position ) {
				this.adapter = adapter;
				this.position = position;
            }
         @Override
        public void onClick(View v) {
            adapter.showDeleteDialog(position);
        }
        }
