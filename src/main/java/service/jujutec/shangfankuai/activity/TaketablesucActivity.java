/*
 * Shows the screen after a table is taken and holds that order's details, copied from the starting
 * intent's string extras. The back button and the next button each get a listener built with this
 * activity. All fields except the buttons and tabToast are package-visible.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import service.jujutec.shangfankuai.R;

public class TaketablesucActivity extends Activity {
    private Button backButton, nextButton;
    private String tabToast;
    String tableNum;
    String restId, orderId, personNum, userId, remark, orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taketablesuc);

        // getStringExtra returns null for any extra the caller did not put, so every one of these
        // fields may be null.
        Intent intent = getIntent();
        restId = intent.getStringExtra("rest_id");
        orderId = intent.getStringExtra("order_id");
        tableNum = intent.getStringExtra("table_num");
        personNum = intent.getStringExtra("person_num");
        userId = intent.getStringExtra("user_id");
        remark = intent.getStringExtra("remark");
        tabToast = intent.getStringExtra("tabtoast");
        orderType = intent.getStringExtra("order_type");

        nextButton = (Button) findViewById(R.id.next);
        backButton = (Button) findViewById(R.id.btn_back);

        // Both listeners get a reference to this activity rather than copies of the order fields.
        backButton.setOnClickListener(new AssignTableClickListener(this));
        nextButton.setOnClickListener(new OrderDishesClickListener2(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.taketablesuc, menu);
        return true;
    }
}
