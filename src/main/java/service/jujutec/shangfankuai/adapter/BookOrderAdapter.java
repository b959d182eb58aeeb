/*
 * Lists the books of an order in a ListView and keeps three summary views (total, discount and
 * amount payable) in step with the list. The add button's listener changes a book's quantity in
 * the shared books list and then calls refreshView. refreshView rewrites the order's XML file in
 * the app's files directory when that file already exists, recomputes the totals under the chosen
 * discount mode, and rebinds the list with a fresh adapter over the same list and views.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.QueueXmlHelper;
import service.jujutec.shangfankuai.bean.BooK;

public class BookOrderAdapter extends BaseAdapter {

	/**
	 * Shared with the row listeners, which edit quantities in place.
	 */
	List<BooK> books;
	private TextView totalView;
	private TextView discountView;
	/**
	 * Running sums filled in by refreshView; each new adapter starts them at zero, and refreshView
	 * installs a new adapter after summing.
	 */
	private double total = 0f;
	private double discountTotal = 0f;
	Activity activity;
	/**
	 * Set by every getView call to the quantity view of the row bound most recently;
	 * AddBookClickListener writes to it.
	 */
	TextView quantityView;
	private ListView listView;
	/**
	 * When true, the discount is each book's per-unit discount times its quantity, summed;
	 * otherwise discountType and discountRate decide.
	 */
	private boolean discountByItem;
	private int discountType;
	private TextView sumView;
	/**
	 * Read as a whole-number percentage when discountType is 0, or as the text before the first
	 * ';' when discountType is 3; Integer.valueOf throws NumberFormatException on any other text.
	 */
	private String discountRate;
	QueueXmlHelper xmlWriter;
	String fileName;

	public BookOrderAdapter(Activity activity, List<BooK> books,
			TextView totalView, TextView discountView, TextView sumView,
			ListView listView, String fileName, boolean discountByItem,
			int discountType, String discountRate) {
		this.activity = activity;
		this.books = books;
		this.totalView = totalView;
		this.discountView = discountView;
		this.listView = listView;
		this.xmlWriter = new QueueXmlHelper(this.activity);
		this.fileName = fileName;
		this.discountByItem = discountByItem;
		this.sumView = sumView;
		this.discountType = discountType;
		this.discountRate = discountRate;
	}

	/**
	 * Writes the books through QueueXmlHelper.pullCreateXml, which returns a file name, then
	 * checks for that file under the app's files directory and shows a success or failure toast;
	 * the three caught exception types are only logged.
	 */
	private void saveXml(String name, List<BooK> books) {
		// 验证XmlPull保存文件
		try {
			String res = xmlWriter.pullCreateXml(name, books);
			File file = null;
			String path = "/data/data/" + activity.getPackageName() + "/files/";
			file = new File(path + res);
			if (file.exists()) {
				Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file is only rewritten when name.xml already exists: it is deleted and then recreated
	 * from the current books, so a missing file is not created here.
	 */
	void refreshView() {
		File file = new File("/data/data/" + activity.getPackageName()
				+ "/files/" + this.fileName + ".xml");
		if (file.exists()) {
			file.delete();
			saveXml(this.fileName, this.books);
		}
		// Example for type 0 with rate "10": books at 20 × 2 and 5 × 1 give total 45 and discount
		// 45 × 10 / 100 = 4.5, so the payable amount shown is 40.5.
		for (int i = 0; i < this.books.size(); i++) {
			double price = this.books.get(i).getPrice();
			double discount = this.books.get(i).getDiscount();
			int num = this.books.get(i).getNum();
			double sum = price * num;
			double di = discount * num;
			if (this.discountByItem) {
				this.total = this.total + sum;
				this.discountTotal = this.discountTotal + di;
			} else {
				if (this.discountType == 0) {
					this.total = this.total + sum;
					this.discountTotal = this.total * Integer.valueOf(this.discountRate) / 100;
				} else if (this.discountType == 3 && !this.discountRate.split(";")[0].contains(",")) {
					this.total = this.total + sum;
					this.discountTotal = this.total * Integer.valueOf(this.discountRate.split(";")[0]) / 100;
				} else {
					this.total = this.total + sum;
					this.discountTotal = this.total;
				}
			}
		}
		// A new adapter over the same list and views is installed, so the ListView redraws every
		// row with the changed quantities.
		BookOrderAdapter bookOrderAdapter = new BookOrderAdapter(this.activity,
				this.books, this.totalView, this.discountView, this.sumView,
				this.listView, this.fileName, this.discountByItem,
				this.discountType, this.discountRate);
		this.listView.setAdapter(bookOrderAdapter);
		// Each value is rounded to one decimal place: Math.round(37.46 * 10.0) / 10.0 gives 37.5.
		this.totalView.setText(Math.round(this.total * 10.0) / 10.0 + "");
		this.discountView.setText((Math.round(this.discountTotal * 10.0) / 10.0 + ""));
		this.sumView.setText(Double.toString(Math.round((this.total - this.discountTotal) * 10.0) / 10.0));
	}

	@Override
	public int getCount() {
		return this.books.size();
	}

	@Override
	public Object getItem(int position) {
		return this.books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call rather than reusing convertView; even and odd rows
		// get the two background colours.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.menu_finaldish, null);
		if (position % 2 == 0) {
			view.setBackgroundResource(R.color.back_color_0);
		} else {
			view.setBackgroundResource(R.color.back_color_1);
		}
		TextView nameView = (TextView) view.findViewById(R.id.finaldish_name);
		TextView costView = (TextView) view.findViewById(R.id.finaldish_price);
		quantityView = (TextView) view.findViewById(R.id.finaldish_num);
		TextView sumView = (TextView) view
				.findViewById(R.id.finaldish_littlesum);
		Button addButton = (Button) view.findViewById(R.id.finaldish_dish_add);
		Button reduceButton = (Button) view
				.findViewById(R.id.finaldish_dish_minus);
		// Each listener captures this row's position and subtotal view, so a click changes the
		// book at that index.
		addButton.setOnClickListener(new AddBookClickListener(this, position, sumView));
		reduceButton.setOnClickListener(new OrderItemClickListener(this, position, sumView));
		nameView.setText(this.books.get(position).getName());
		costView.setText(this.books.get(position).getPrice() + "");
		quantityView.setText(Integer.toString(this.books.get(position).getNum()));
		sumView.setText(this.books.get(position).getPrice()* this.books.get(position).getNum() + "");
		return view;
	}

}
