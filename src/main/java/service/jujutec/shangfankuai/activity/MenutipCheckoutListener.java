/*
 * Checkout button for Menutip. With nothing ordered it shows a toast and stays on the screen.
 * Otherwise it opens Menuiden, passing the ordered dishes under "selectedlist" together with the
 * restaurant id, order id, restaurant name and customer id.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class MenutipCheckoutListener implements View.OnClickListener {
    final Menutip menutip;

    MenutipCheckoutListener(Menutip menutip) {
        this.menutip = menutip;
    }

    public void onClick(View v) {
        // orderedDishes must be non-null here, because size() is called on it. An empty list ends
        // the click before any Intent is built.
        if (this.menutip.orderedDishes.size() == 0) {
            Toast.makeText(this.menutip, "您还未选!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this.menutip, Menuiden.class);
        // The cast requires orderedDishes to be an ArrayList at runtime, or a ClassCastException
        // is thrown.
        intent.putParcelableArrayListExtra("selectedlist", (ArrayList) this.menutip.orderedDishes);
        intent.putExtra("rest_id", this.menutip.restId);
        intent.putExtra("order_id", this.menutip.orderId);
        intent.putExtra("restname", this.menutip.getIntent().getStringExtra("restname"));
        intent.putExtra("customer_id", this.menutip.userId);
        intent.putExtras(intent);
        this.menutip.startActivity(intent);
    }
}
