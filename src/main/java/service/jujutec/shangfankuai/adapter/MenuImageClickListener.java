/*
 * Click handler set on each menu row's dish image. onClick is empty, so tapping the image does
 * nothing.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;

class MenuImageClickListener implements View.OnClickListener {
    final MenuAdapter adapter;

    MenuImageClickListener(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
