/*
 * Closes the product introduction screen on a click by finishing the ProductIntroductionActivity
 * it holds.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class ProductIntroCloseListener implements View.OnClickListener {
    final ProductIntroductionActivity activity;

    ProductIntroCloseListener(ProductIntroductionActivity productintroductionactivity) {
        activity = productintroductionactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
