package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import service.jujutec.shangfankuai.daobean.DishesBean;

class MenutipModCheckoutListener implements View.OnClickListener {
    final MenutipMod menutipMod;

    MenutipModCheckoutListener(MenutipMod menutipMod) {
        this.menutipMod = menutipMod;
    }

    /**
     * Same as the Menutip checkout, but it targets MenuidenMod, which reads the ordered dishes as
     * DishesBean items under "LstRightMenu", and sends no customer_id.
     */
    public void onClick(View v) {
        if (this.menutipMod.orderedDishes.size() == 0) {
            Toast.makeText(this.menutipMod, "您还未选!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this.menutipMod, MenuidenMod.class);
        intent.putExtra("LstRightMenu", DishesBean.fromBooks(this.menutipMod.orderedDishes));
        intent.putExtra("rest_id", this.menutipMod.restId);
        intent.putExtra("order_id", this.menutipMod.orderId);
        intent.putExtra("restname", this.menutipMod.getIntent().getStringExtra("restname"));
        intent.putExtras(intent);
        this.menutipMod.startActivity(intent);
    }
}
