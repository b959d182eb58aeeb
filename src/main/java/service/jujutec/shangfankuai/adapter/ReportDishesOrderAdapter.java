/*
 * Lists report orders. Each row shows the order's update date and time, the names of its dishes,
 * their total count, a status label and the final price. getView parses the order's dish string
 * through OrderDataParser on every bind, joins the named dishes and sums all counts. Rows are
 * reused through a ReportItemHolder tag.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.daobean.DishesOrder;
import service.jujutec.shangfankuai.service.OrderDataParser;

/**
 * 报表中的菜品订单列表适配器
 *
 */
public class ReportDishesOrderAdapter extends BaseAdapter {
	private List<DishesOrder> reports=new ArrayList<DishesOrder>();
	private Context context;

	// 构造方法
	public ReportDishesOrderAdapter(List<DishesOrder> reports,
                                    Context context) {
		this.reports = reports;
		this.context = context;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the order, so callers wanting the order must
		// read reports.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReportItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.report_dishes_order_item, null);
			holder = new ReportItemHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.dishes=(TextView) convertView.findViewById(R.id.orderdishes);
			holder.orderNum = (TextView) convertView.findViewById(R.id.ordernum);
			holder.price=(TextView) convertView.findViewById(R.id.price);;
			holder.type=(TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else{
			holder = (ReportItemHolder) convertView.getTag();
		}
		DishesOrder order=reports.get(position);
		// Parsed again on each bind. Every dish adds to num, but only dishes that have a name are
		// listed.
		List<DishesBean> dishes= OrderDataParser.getDishesBy(order.getDishes());
		int num=0;
		String dishesnames="";
		for(int i=0;i<dishes.size();i++){
			if(dishes.get(i).getName()!=null){
				dishesnames=dishesnames+" "+dishes.get(i).getName();
			}
			num+=dishes.get(i).getNum();
		}
		// For a "yyyy-MM-dd HH:mm:ss" time, characters 5 to 15 give "MM-dd HH:mm". The time must
		// be at least 16 characters long.
		holder.date.setText(order.getUpdate_time().substring(5,16));
		// The comparison is by reference. dishesnames stays the original literal only when no dish
		// had a name, and in that case the row says the dish was deleted.
		if(dishesnames!="")
			holder.dishes.setText(dishesnames);
		else
			holder.dishes.setText("此菜品已删除");
		holder.orderNum.setText(num+"");
		// Type codes "0" to "4" map to labels; any other code leaves the label from the row's
		// previous bind.
		if(order.getOrder_type().equals("0")){
			holder.type.setText("未点餐");
		}else if(order.getOrder_type().equals("1")){
			holder.type.setText("已点餐");
		}else if(order.getOrder_type().equals("2")){
			holder.type.setText("已确认");
		}else if(order.getOrder_type().equals("3")){
			holder.type.setText("已入厨");
		}else if(order.getOrder_type().equals("4")){
			holder.type.setText("已完成");
		}
		
		holder.price.setText(order.getFinal_prcie());
		return convertView;
	}
	static class ReportItemHolder {
		TextView date;
		TextView dishes;//菜品
		TextView orderNum;
		TextView price;
		TextView type;
	}
}
