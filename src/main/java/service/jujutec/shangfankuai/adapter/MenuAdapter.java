/*
 * Shows menu dishes as rows, each with name, price, discount and a quantity field, plus add and
 * remove buttons. The state is shared with AddDishClickListener and RemoveDishClickListener
 * through package-private fields: menuItems, selectedItems, count and countView. Those listeners
 * change the fields directly. Each tap moves count by one and rewrites countView as "(n)".
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.imagecache.ImageLoader;

public class MenuAdapter extends BaseAdapter {
	private Activity activity;
	private ImageLoader imageLoader;
	/**
	 * The dishes shown, one per row. Listeners update each dish's num here by row position.
	 */
	List<BooK> menuItems;
	TextView countView;
	/**
	 * The dishes the user has picked, matched to menuItems by id. Add appends a dish and removing
	 * it to zero drops it.
	 */
	List<BooK> selectedItems;

	/**
	 * The running total shown in countView. It starts from the constructor's value and changes by
	 * one on each add or remove tap.
	 */
	int count;

	public MenuAdapter(Activity activity, List<BooK> menuItems,
			List<BooK> selectedItems, TextView countView, int count) {
		this.activity = activity;
		this.menuItems = menuItems;
		this.selectedItems = selectedItems;
		this.countView = countView;
		this.count = count;
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each bind creates
		// fresh views and listeners.
		View vi = LayoutInflater.from(activity).inflate(R.layout.menu_item, null);
		// Both branches set the same background, so even and odd rows look alike.
		if (position % 2 == 0) {
			vi.setBackgroundResource(R.drawable.around_item_back_0);
		} else
			vi.setBackgroundResource(R.drawable.around_item_back_0);

		ImageView dishimg = (ImageView) vi.findViewById(R.id.imenu);
		dishimg.setVisibility(View.GONE);
		TextView dishname = (TextView) vi.findViewById(R.id.menu_item_dishname);
		TextView dishprice = (TextView) vi
				.findViewById(R.id.menu_item_dishprice);

		TextView dishdiscount = (TextView) vi
				.findViewById(R.id.menu_item_dishdiscount);

		final EditText dishnum = (EditText) vi.findViewById(R.id.dishnum);
		Button addButton = (Button) vi.findViewById(R.id.OneDish);
		Button removeButton = (Button) vi.findViewById(R.id.MoreDish);
		String name = menuItems.get(position).getName();
		double price = menuItems.get(position).getPrice();
		double discount = menuItems.get(position).getDiscount();
		
		dishimg.setOnClickListener(new MenuImageClickListener(this));
		// The quantity field is written only when num is not zero; otherwise it keeps the text
		// from the layout.
		if (menuItems.get(position).getNum() != 0) {
			dishnum.setText(menuItems.get(position).getNum() + "");
		}

		dishname.setText(name);
		dishprice.setText(Double.toString(price));
		dishdiscount.setText(Double.toString(discount));

		// Each listener captures this row's position and its own quantity field, so taps act on
		// this dish alone.
		addButton.setOnClickListener(new AddDishClickListener(this, dishnum,
				position));
		removeButton.setOnClickListener(new RemoveDishClickListener(this, dishnum,
				position));

		return vi;
	}

	/**
	 * Scans the list in order and compares ids with ==. On a match it copies item's num onto the
	 * entry it found and stops, so it updates as well as tests. An empty list gives false. For
	 * example, if the list holds id 7 with num 2 and item has id 7 with num 3, the entry becomes 3
	 * and the method returns true.
	 */
	public boolean isAdded(BooK item, List<BooK> items) {
		boolean found = false;
		for (int i = 0; i < items.size(); i++) {
			if (item.getId() == items.get(i).getId()) {
				items.get(i).setNum(item.getNum());
				found = true;
				break;
			}
		}
		return found;
	}
}
