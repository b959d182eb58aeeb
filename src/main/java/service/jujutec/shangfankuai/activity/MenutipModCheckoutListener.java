package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class MenutipModCheckoutListener implements View.OnClickListener {
    final MenutipMod menutipMod;

    MenutipModCheckoutListener(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    /**
     * Same as the Menutip checkout, but it targets MenuidenMod and sends no customer_id.
     */
    public void onClick(View arg0) {
        if (this.menutipMod.orderedDishes.size() == 0) {
            Toast.makeText(this.menutipMod, "您还未选!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this.menutipMod, MenuidenMod.class);
        // The cast needs orderedDishes to be an ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("selectedlist", (ArrayList) this.menutipMod.orderedDishes);
        intent.putExtra("rest_id", this.menutipMod.restId);
        intent.putExtra("order_id", this.menutipMod.orderId);
        intent.putExtra("restname", this.menutipMod.getIntent().getStringExtra("restname"));
        intent.putExtras(intent);
        this.menutipMod.startActivity(intent);
    }
}
