/*
 * Lists the dishes of an existing order with name, price, quantity and line total, and sends
 * quantity changes to the server. The row buttons use AddDishClickListener2 and
 * MinusDishClickListener, which edit the shared dishes list, call refreshView to recompute the
 * totals and rebind the ListView, and call submitOrder. submitOrder builds an "id,num;id,num"
 * order string, recomputes the totals, calls the ApiService modify or delete endpoint and posts
 * the result flag to the handler as message 1000.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 点的菜品清单列表
 */
public class FinalDishAdapter extends BaseAdapter {
	/**
	 * Reassigned by every getView call, so it refers to the holder of the row bound most recently;
	 * the listeners write to its views.
	 */
	ViewHolder holder = null;

	public static class ViewHolder {
		public TextView nameView;
		public TextView priceView;
		public TextView numView;
		public TextView subtotalView;
		public View addButton;
		public View minusButton;
	}

	private LayoutInflater inflater;
	private Context context;
	private TextView subtotalView;
	private TextView totalView;
	private ListView listView;
	private boolean hasDiscount;
	private String tableName;
	private String orderId;
	private Handler handler;
	private String staffId;
	private String token;
	private int orderType = 0;
	private String peopleCount;
	/**
	 * Shared with the row listeners, which change quantities and remove entries in place.
	 */
	List<DishesBean> dishes;
	private StringBuffer orderBuffer;
	/**
	 * The last result_flag parsed from a server response by modifyOrder or deleteOrder.
	 */
	private int resultFlag;

	public FinalDishAdapter(Context context, List<DishesBean> dishes,
			String people, TextView subtotalView, TextView totalView,
			ListView listView, boolean hasDiscount, int orderType,
			String tableName, String orderId, String staffId, String token,
			Handler handler) {
		this.context = context;
		this.peopleCount = people;
		this.subtotalView = subtotalView;
		this.totalView = totalView;
		this.listView = listView;
		this.hasDiscount = hasDiscount;
		this.tableName = tableName;
		this.orderId = orderId;
		this.handler = handler;
		this.staffId = staffId;
		this.token = token;
		this.orderType = orderType;
		this.dishes = dishes;
		inflater = LayoutInflater.from(context);
	}

	// "0" 修改订单，否则删除订单
	final void submitOrder(String flag) {
		subtotal = 0;
		grandTotal = 0;
		if (flag.equals("0")) {
			orderBuffer = new StringBuffer();
			for (int i = 0; i < dishes.size() - 1; i++) {
				orderBuffer.append(dishes.get(i).getId()).append(",")
						.append(dishes.get(i).getNum()).append(";");
			}
			orderBuffer.append(dishes.get(dishes.size() - 1).getId())
					.append(",").append(dishes.get(dishes.size() - 1).getNum());
			orderString = orderBuffer.toString();
			for (int i = 0; i < dishes.size(); i++) {
				// Every branch gives the same result: subtotal is the sum of price times quantity
				// and grandTotal equals it, and the discount is sent as 0.
				double di = (double)dishes.get(i).getPrice() * dishes.get(i).getNum();
				if (hasDiscount) {
					subtotal = subtotal + di;
					grandTotal = subtotal;
				} else {
					if (orderType == 0) {
						subtotal = subtotal + di;
						grandTotal = subtotal;
					} else if (orderType == 3) {
						subtotal = subtotal + di;
						grandTotal = subtotal;
					} else {
						subtotal = subtotal + di;
						grandTotal = subtotal;
					}
				}
			}
			// The result flag, or -1 when the call fails or returns nothing, is sent as the obj of
			// message 1000.
			int re = modifyOrder(tableName, orderId, staffId, orderString,
					subtotal, 0, grandTotal, String.valueOf(peopleCount), "", token);
			Message msg = handler.obtainMessage(1000, re);
			handler.sendMessage(msg);
		} else {
			// A deletion only needs the table name.
			for (int i = 0; i < dishes.size(); i++) {
				double di = (double)dishes.get(i).getPrice() * dishes.get(i).getNum();
				if (hasDiscount) {
					subtotal = subtotal + di;
					grandTotal = subtotal;
				} else {
					if (orderType == 0) {
						subtotal = subtotal + di;
						grandTotal = subtotal;
					} else if (orderType == 3) {
						subtotal = subtotal + di;
						grandTotal = subtotal;
					} else {
						subtotal = subtotal + di;
						grandTotal = subtotal;
					}
				}
			}
			int re = deleteOrder(tableName);
			Message msg = handler.obtainMessage(1000, re);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns the server's Response.result_flag, or -1 when there is no response or it cannot be
	 * parsed; any exception is only logged.
	 */
	protected int deleteOrder(String tableName) {
		int result = -1;
		ApiService service = ApiService.getService();
		String ret;
		JSONObject obj;
		try {
			ret = service.deleteDishOrder(tableName);
			Log.v("ret", ret);
			if (ret != null) {
				obj = new JSONObject(ret);
				resultFlag = obj.getJSONObject("Response").getInt("result_flag");
				result = resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Handles the response the same way as deleteOrder: Response.result_flag, or -1 if the call or
	 * the parse fails. dishNum carries the order string built by submitOrder.
	 */
	protected int modifyOrder(String table, String oid, String staffId,
			String dishNum, double subTotal, double discountTotal,
			double grandTotal, String peopleCount, String comment, String token) {
		int result = -1;
		ApiService service = ApiService.getService();
		String ret;
		JSONObject obj;
		try {
			ret = service.modDishOrder(table, oid, staffId, dishNum, subTotal,
					discountTotal, grandTotal, peopleCount, comment, token);
			Log.v("ret", ret);
			if (ret != null) {
				obj = new JSONObject(ret);
				resultFlag = obj.getJSONObject("Response").getInt("result_flag");
				result = resultFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Order totals and order string, reset and refilled by submitOrder; refreshView reuses the two
	 * totals.
	 */
	private double subtotal;
	private double grandTotal;
	private String orderString;

	/**
	 * Recomputes the totals, installs a fresh adapter over the same list so every row is redrawn,
	 * and shows both totals rounded to one decimal, e.g. 37.46 becomes 37.5.
	 */
	void refreshView() {
		subtotal = 0;
		grandTotal = 0;
		for (int i = 0; i < dishes.size(); i++) {
			double di = (double)dishes.get(i).getPrice() * dishes.get(i).getNum();
			if (hasDiscount) {
				subtotal = subtotal + di;
				grandTotal = subtotal;
			} else {
				if (orderType == 0) {
					subtotal = subtotal + di;
					grandTotal = subtotal;
				} else if (orderType == 3) {
					subtotal = subtotal + di;
					grandTotal = subtotal;
				} else {
					subtotal = subtotal + di;
					grandTotal = subtotal;
				}
			}
		}
		FinalDishAdapter finalDishAdapter = new FinalDishAdapter(context,
				dishes, peopleCount, subtotalView, totalView, listView,
				hasDiscount, orderType, tableName, orderId, staffId, token,
				handler);
		listView.setAdapter(finalDishAdapter);
		subtotalView.setText("" + Math.round(subtotal * 10.0) / 10.0);
		totalView.setText(Math.round(grandTotal * 10.0) / 10.0 + "");
	}

	@Override
	public int getCount() {
		return dishes.size();
	}

	@Override
	public Object getItem(int position) {
		return dishes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are recycled through the ViewHolder in the tag; both listeners are rebuilt on each
	 * bind so they capture the current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.menuless_listview_item1, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.finaldish_name);// 菜名
			holder.priceView = (TextView) view.findViewById(R.id.finaldish_price);// 单价
			holder.numView = (TextView) view.findViewById(R.id.finaldish_num);// 数量
			holder.subtotalView = (TextView) view
					.findViewById(R.id.finaldish_littlesum);// 小计
			holder.addButton = (View) view
					.findViewById(R.id.finaldish_dish_add);
			holder.minusButton = (View) view
					.findViewById(R.id.finaldish_dish_minus);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		DishesBean dbean = dishes.get(position);
		holder.nameView.setText(dbean.getName());
		holder.priceView.setText(dbean.getPrice() + "");
		holder.subtotalView.setText(dbean.getNum() + "");
		holder.numView.setText((dbean.getNum() * dbean.getPrice()) + "");
		// peopleCount must parse as an integer, or Integer.parseInt throws; at 3 or more both
		// buttons are hidden and get no listeners, so quantities cannot be changed from the list.
		if (Integer.parseInt(peopleCount) >= 3) {
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.minusButton.setVisibility(View.INVISIBLE);
		} else {
			holder.addButton.setOnClickListener(new AddDishClickListener2(this, position));
			holder.minusButton.setOnClickListener(new MinusDishClickListener(this, position));
		}
		return view;
	}

}
