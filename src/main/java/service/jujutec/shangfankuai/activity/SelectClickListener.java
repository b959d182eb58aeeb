/*
 * Moves from scanning to the menu. With no dish ordered it shows a toast; otherwise it opens
 * Menuiden with the ordered dishes and their restaurant id.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import service.jujutec.shangfankuai.bean.BooK;

class SelectClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    SelectClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.orderedDishes.size() == 0) {
            Toast.makeText(activity, "还没有点餐", Toast.LENGTH_LONG)
                    .show();
        } else {
            Intent intent = new Intent();
            // The restaurant id is taken from the first dish only.
            intent.putExtra("rest_id",
                    "" + ((BooK) activity.orderedDishes.get(0)).getRest_id());
            // orderedDishes must be an ArrayList of BooK, or this cast throws ClassCastException.
            intent.putParcelableArrayListExtra("selectedlist",
                    (ArrayList<BooK>) activity.orderedDishes);
            intent.setClass(activity, Menuiden.class);
            activity.startActivity(intent);
        }
    }
}
