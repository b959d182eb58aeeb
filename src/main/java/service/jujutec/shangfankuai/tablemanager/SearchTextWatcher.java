/*
 * Runs a local search as searchEdit's text changes. The trimmed key toggles clearButton's
 * visibility. When the key is non-empty, activity.dishes is replaced with the results of
 * dishDao.getDishesByIdOrName and the adapter is refreshed. An empty key only hides the button and
 * leaves the current list unchanged.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

import service.jujutec.shangfankuai.daobean.DishesBean;

class SearchTextWatcher implements TextWatcher {
        final DishesManageActivity activity;

            SearchTextWatcher( DishesManageActivity activity ) {
                this.activity = activity;
            }
         @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Reads searchEdit rather than s, so the key is the whole field trimmed: " ab "
            // searches for "ab".
            String key = activity.searchEdit.getText().toString().trim();
            if (key.isEmpty()) {
                activity.clearButton.setVisibility(View.INVISIBLE);
				
            } else {
                if (key.length() > 0) {
					activity.clearButton.setVisibility(View.VISIBLE);
                } else {
                    activity.clearButton.setVisibility(View.INVISIBLE);
                }
                activity.dishes.clear();
				// restId is parsed as an int on every keystroke, so a non-numeric restId throws
				// NumberFormatException here.
				List<DishesBean> disheslist = activity.dishDao.getDishesByIdOrName(activity, key, -1,
						Integer.parseInt(activity.restId));
				activity.dishes.addAll(disheslist);
				activity.dishAdapter.notifyDataSetChanged();
            }
        }
        }
