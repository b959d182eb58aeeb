/*
 * Shows the new-restaurant layout and keeps a reference to its add_res text view; this class sets
 * no text or listener on that view.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;

public class NewRestaurantActivity extends Activity {

	private TextView addResView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_restaurant);
        addResView = (TextView) findViewById(R.id.add_res);
    }

}
