package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Rows of BuyrRegisterActivity's list. The screen loads no data, so the list starts and stays
 * empty.
 */
public class BuyListAdapter extends ArrayAdapter<String> {

	public BuyListAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}
}
