/*
 * Closes the AboutUs screen: any click on the view it listens to finishes that activity.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

class AboutUsCloseListener implements View.OnClickListener {
    final AboutUs host;

    AboutUsCloseListener(AboutUs aboutUs) {
        host = aboutUs;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
