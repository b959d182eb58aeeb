/*
 * Shows one XListView filled by a BuyListAdapter that is built with this activity as its context;
 * nothing happens after onCreate.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.os.Bundle;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.BuyListAdapter;
import service.jujutec.shangfankuai.listview.XListView;

public class BuyrRegisterActivity extends Activity{

	private XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyr_register);
		// The cast requires buy_listview in activity_buyr_register to be an XListView.
		listView=(XListView) findViewById(R.id.buy_listview);
		BuyListAdapter adapter=new BuyListAdapter(this);
		listView.setAdapter(adapter);
	}

	

}
