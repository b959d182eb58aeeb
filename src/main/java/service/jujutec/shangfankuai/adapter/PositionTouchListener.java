/*
 * On finger lift, records the touched quantity field's tagged row as GridDishAdapter.focusPosition
 * so getView refocuses it. Returning false lets the EditText still handle the touch itself.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.MotionEvent;
import android.view.View;

class PositionTouchListener implements View.OnTouchListener {
    final GridDishAdapter adapter;

    PositionTouchListener(GridDishAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusPosition = (Integer) v.getTag();
        }
        return false;
    }
}
