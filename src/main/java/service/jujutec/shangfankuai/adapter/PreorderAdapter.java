/*
 * Binds a list of orders to rows whose buttons depend on the list mode, and runs the cancel and
 * complete actions for those rows. Cancelling is a chain of steps. CancelOrderListener copies the
 * order's id, type, table, restaurant and user into shared adapter fields, a background thread
 * loads and merges the order's dishes, and PreorderHandler then steps through the status update,
 * dish refund and table release by posting messages to itself. Network tasks run on a three-thread
 * pool and report back only through handler messages. The shared fields describe one order at a
 * time, namely the one from the most recent cancel click.
 */
package service.jujutec.shangfankuai.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.CheckOutActivity;
import service.jujutec.shangfankuai.activity.OrderConfirmActivity;
import service.jujutec.shangfankuai.bean.CanOrder;
import service.jujutec.shangfankuai.bean.DishesOrderCan;
import service.jujutec.shangfankuai.callbacks.Refreshable;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.printer.LoadingDialog;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.service.order.OrderService;

/**
 * 订单列表适配器
 */
public class PreorderAdapter extends BaseAdapter {
    /**
     * Backing rows. The Add methods either replace or append to this list, and none of them
     * notifies the list view.
     */
    List<CanOrder> canOrders = new ArrayList<CanOrder>() ;
    /**
     * Merged dishes of the order being cancelled. loadDishes fills it, and PreorderHandler reads
     * it to decide whether to refund and what to refund.
     */
    List<DishesBean> dishes;
    private LayoutInflater inflater;
    /**
     * Created by CancelConfirmListener and dismissed by PreorderHandler on success or failure; it
     * is null until the first cancel.
     */
    LoadingDialog progressDialog;
    Context context;
    /**
     * List mode from the constructor; getView uses it to choose the buttons and the pay-state
     * display.
     */
    private int mode;
    
    //当前操作的订单id
    String orderId;
    //当前操作的餐桌号
    String tableNum;
    //当前操作的餐厅id
    String resId;
    //当前操作的用户id
    private String userId;
    //当前操作的订单类型
    String orderType;
    
    /**
     * Semicolon-joined dish entries of all order parts, built by loadDishes; it ends in the text
     * "null" because the build starts from a null value.
     */
    private String dishesText;
    /**
     * Pool of three threads shared by the status, table and order-type tasks.
     */
    ExecutorService executor;
    
    /** 回调 刷新列表 */
    Refreshable listCallback;
    /** 从web服务器取消订单的返回结果 -1默认  0成功 其他失败*/
    int updateResult = -1;

    /**
     * The handler is created together with the adapter, so it delivers messages on the Looper of
     * the thread that constructs the adapter; background tasks post to it to reach that thread.
     */
    Handler handler = new PreorderHandler(this) ;
    
	/**
	 * @param mode 0:预订单 1:已确认订单 2:已取消
	 */
	public PreorderAdapter(Context context ,int mode){
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
		executor = Executors.newFixedThreadPool(3);
	}
	
    /**
     * Turns ';'-separated "id,count,..." entries into DishesBean items, merging repeated ids and
     * dropping ids whose counts sum to zero. The dishes argument is ignored and replaced by a new
     * list, and a null string yields an empty list.
     */
    private List<DishesBean> parseDishes(List<DishesBean> dishes,String s){
        	dishes = new ArrayList<DishesBean>();
            // 解析菜品字符串,合并同一个菜品
            List<Map<String,Object>> dishMaps=new ArrayList<Map<String,Object>>();
            //读取数据
            if(s!=null){
            	// Cuts the string at the first "null", which loadDishes leaves at the end. For
            	// example, "5,2,a,8.0,b,c;null" becomes "5,2,a,8.0,b,c;", and split then drops the
            	// trailing empty entry.
            	s=s.substring(0,s.indexOf("null"));
                String[] entries=s.split(";");
                
                for(int i=0;i<entries.length;i++){
                	//每个菜品以逗号分隔：第0项为菜ID，第1项为数量
                    String[] fields=entries[i].split(",");
                    Map<String,Object> dishMap=new HashMap<String, Object>();
                    // Both fields must parse as integers; otherwise the exception reaches
                    // loadDishes, which reports it as message 1.
                    int id=Integer.parseInt(fields[0]);
                    int num=Integer.parseInt(fields[1]);
                    int j=0;
                    // Searches for an earlier entry with the same id. On a match, num becomes the
                    // running total and j marks the slot to overwrite; with no match, j ends at
                    // dishMaps.size().
                    for(j=0;j<dishMaps.size();j++){
                        if(Integer.parseInt(fields[0])==(Integer)dishMaps.get(j).get("id")){
                            num+=(Integer)dishMaps.get(j).get("num");
                            break;
                        }
                    }
                    dishMap.put("id",id);
                    dishMap.put("num", num);
                    // The price is at index 3 in six-field entries and at index 4 in seven-field
                    // entries. Entries of any other length are skipped whole, so their counts are
                    // never merged. A merged id keeps the price of its latest entry.
                    if(fields.length==6){
                        dishMap.put("price",fields[3]);
                    }else if(fields.length==7){
                        dishMap.put("price",fields[4]);
                    }else{
                        continue;
                    }
                    if(j==dishMaps.size()){
                        dishMaps.add(dishMap);
                    }else{
                        dishMaps.set(j, dishMap);
                    }
                }

                // Example: entries for id 5 with counts 2 and 3 give one dish of 5 units, while
                // counts 2 and -2 net to 0 and the dish is left out.
                for(int i=0;i<dishMaps.size();i++){
                    if((Integer)dishMaps.get(i).get("num")!=0){
                        DishesBean dish = new DishesBean();
                        dish.setId((Integer)dishMaps.get(i).get("id"));
                        dish.setNum((Integer)dishMaps.get(i).get("num"));
                        // The price was stored as raw field text and is parsed to a float only
                        // here.
                        dish.setPrice(Float.parseFloat((String)dishMaps.get(i).get("price")));
                        dishes.add(dish);
                    }
                }
            }
        return dishes;
    }

    /**
     * Runs off the UI thread (from CancelOrderThread) because it calls the API. Rebuilds dishes
     * for orderId, then sends message 4 to start the status update. A null response or any
     * exception sends message 1.
     */
    protected void loadDishes(String orderId){
    	ApiService api = ApiService.getService();
        try {
            String result = api.getDishesByOrderId(orderId);
            if(result!=null){
                JSONObject json = new JSONObject(result);
                JSONObject response = json.getJSONObject("Response");
                JSONArray json_dishes = response.getJSONArray("can_dishesorder_list");

                String jsondata = com.alibaba.fastjson.JSONObject.parseObject(result)
                        .getJSONObject("Response")
                        .getJSONArray("can_dishesorder_list").toJSONString();
                com.alibaba.fastjson.JSONArray.parseArray(jsondata, DishesOrderCan.class);
                // 只拼接当前订单的菜品
                dishesText = null;
                for (int i = 0; i < json_dishes.length(); i++) {

                    JSONObject innerList = json_dishes.getJSONObject(i);
                    // Each part is prepended, so parts A and B produce "B;A;null".
                    dishesText = innerList.getString("dishes")+";"+dishesText;
                    innerList.getString("id");
                }

                dishes= parseDishes(dishes,dishesText);
                System.out.println("asdss" + dishes.size());
                for(int i=0;i<dishes.size();i++){
                    System.out.println(dishes.get(i).getId()+dishes.get(i).getNum());
                }
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }

    }
	@Override
	public int getCount() {
		return canOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return canOrders.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreorderHolder holder;
		// Rows are recycled. Views are looked up once and kept in a PreorderHolder tag, so every
		// bind must reset any visibility or text it changes, or the row keeps the previous order's
		// state.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_adapter_preorder, null);
			holder = new PreorderHolder() ;
			holder.orderCid = (TextView)convertView.findViewById(R.id.order_cid);
			holder.cancelButton = (Button)convertView.findViewById(R.id.bt_item_adapter_preorder_cancleorder);
			holder.ensureButton = (Button)convertView.findViewById(R.id.bt_item_adapter_preorder_ensureorder);
			holder.image = (ImageView)convertView.findViewById(R.id.iv_item_adapter_preorder_image);
			holder.deskNum = (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_desknum);
			holder.orderNum = (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_ordernum);
			holder.orderTime= (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_ordertime);
			holder.serviceTime = (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_servicetime);
			holder.total = (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_total);
			holder.payState = (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_paystate);
			holder.total2 = (TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_total2);
			holder.typeText=(TextView)convertView.findViewById(R.id.tv_text);
			holder.changeText=(TextView)convertView.findViewById(R.id.tv_item_adapter_preorder_change_text);
			
			holder.payStateLayout = (RelativeLayout)convertView.findViewById(R.id.ll_item_adapter_preorder_paystate);
			
			holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_adapter_preorder_button);
			holder.deskNumLayout = (RelativeLayout)convertView.findViewById(R.id.ll_item_adapter_preorder_desknum);
			holder.serviceTimeLayout = (RelativeLayout)convertView.findViewById(R.id.ll_item_adapter_preorder_servicetime);
			holder.totalLayout = (LinearLayout)convertView.findViewById(R.id.ll_item_adapter_preorder_total);
			convertView.setTag(holder);
		}else{
			holder = (PreorderHolder)convertView.getTag();
		}
		// The local orderType below shadows the String field. It holds the takeout type (0, 1, 2),
		// while CancelOrderListener fills the field from getOrder_type. Every bound row also
		// overwrites the shared resId and userId; CancelOrderListener sets them again from the
		// order it cancels.
		final CanOrder canOrder = (CanOrder)getItem(position);

		//订单类型(0店内订单  1外卖订单  2预约订单  )
		int orderType = canOrder.getTakeout_type();
		//餐厅id
		resId=canOrder.getRes_id();
		//用户id
		userId=canOrder.getUser_id();
		String payStatus = canOrder.getPay_status();
		// Type 1 (takeout) hides the table number and labels the time as the delivery time. Types
		// 0 and 2 show the table unless it is "0". Any other type leaves the icon and labels from
		// the row's previous bind.
		if(orderType == 1){
			holder.deskNumLayout.setVisibility(View.GONE);
			holder.image.setImageResource(R.drawable.fastcheck_07);
			holder.typeText.setText("外卖");
			holder.typeText.setTextColor(Color.parseColor("#1cb4e0"));
			holder.changeText.setText("送达时间:");
		}else if(orderType == 0){
			if(canOrder.getTable_num().equals("0")){
				holder.deskNumLayout.setVisibility(View.GONE);
			}else{
				holder.deskNumLayout.setVisibility(View.VISIBLE);
			}
			holder.image.setImageResource(R.drawable.fastcheck_03);
			holder.typeText.setText("店内");
			holder.typeText.setTextColor(Color.parseColor("#ffa023"));
			holder.deskNum.setText(canOrder.getTable_num());
			holder.changeText.setText("就餐时间：");
		}else if(orderType == 2){
			if(canOrder.getTable_num().equals("0")){
				holder.deskNumLayout.setVisibility(View.GONE);
			}else{
				holder.deskNumLayout.setVisibility(View.VISIBLE);
			}
			holder.image.setImageResource(R.drawable.fastcheck_11);
			holder.typeText.setText("预订");
			holder.typeText.setTextColor(Color.parseColor("#05ca87"));
			holder.deskNum.setText(canOrder.getTable_num());
			holder.changeText.setText("就餐时间:");
		}
		//根据列表模式显示支付状态并替换按键
		if(mode == 0){
			//待确认订单，没有支付状态
			holder.buttonLayout.setVisibility(View.VISIBLE);
			//替换按钮为取消订单
			holder.cancelButton.setText("取消订单");
			// A new listener on each bind captures this row's position, because a recycled view
			// may now show a different order.
			holder.cancelButton.setOnClickListener(new CancelOrderListener(position));
			//替换按钮为确认订单
			holder.ensureButton.setText("确认订单");
			holder.ensureButton.setOnClickListener(new OrderConfirmListener(position));
		}else if(mode == 1){
			//已确认订单，支付状态
			holder.buttonLayout.setVisibility(View.VISIBLE);
			holder.payStateLayout.setVisibility(View.VISIBLE);
			// Pay status "1" means paid: the cancel button is hidden and the main button completes
			// the order. Otherwise the cancel button is made visible again, since a previous bind
			// may have hidden it, and the main button opens checkout.
			if(payStatus.equals("1")){
				//已支付
				holder.payState.setText("已付款");
				holder.cancelButton.setVisibility(View.GONE);
				holder.ensureButton.setText("完成订单");
				holder.ensureButton.setOnClickListener(new CompleteOrderListener(this, canOrder));
			}else{
				//未支付
				holder.payState.setText("未付款");
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.ensureButton.setText("确认收款");
				holder.cancelButton.setOnClickListener(new CancelOrderListener(position));
				holder.ensureButton.setOnClickListener(new CheckOutListener(position));
			}
		}else if(mode == 2){
			//已取消订单
			holder.buttonLayout.setVisibility(View.GONE);
			holder.payStateLayout.setVisibility(View.GONE);
		}

		//设置总价
		if(canOrder.getTotal_money() == null){
			holder.total2.setText("0.00");
		}else{
			 // The total must be numeric text, because parseDouble throws on anything else.
			 double cost=Double.parseDouble(canOrder.getTotal_money());
			 holder.total2.setText(application.priceFormat.format(cost));
		}
		holder.orderNum.setText(canOrder.getId());
		holder.orderCid.setText(canOrder.getOrder_cid());
		//设置服务时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date actualServiceTime;
		try {
			if(TextUtils.isEmpty(canOrder.getUpdate_time())){
				
			}else{
				actualServiceTime = sdf.parse(canOrder.getUpdate_time());
				if(actualServiceTime != null){
					String serviceTime = sdf.format(actualServiceTime);
					holder.serviceTime.setText(serviceTime.substring(0,16));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//设置下单时间
		if(canOrder.getOrder_time()==null||canOrder.getOrder_time().equals("")){
			holder.orderTime.setText("");
		}else{
			// The order time is shown as stored, so it must be at least 16 characters long; the
			// cut keeps the date plus hours and minutes.
			holder.orderTime.setText(canOrder.getOrder_time().substring(0,16));
		}
		return convertView;
	}

	/**
	 * @param listCallback the listCallback to set
	 */
	public void setCallBackOfList(Refreshable listCallback) {
		this.listCallback = listCallback;
	}
	
	/**
	 * Either branch leaves exactly one order in the list.
	 */
	public void AddCanOrder(CanOrder order){
		if(canOrders.size()>0){
			canOrders.clear() ;
			canOrders.add(order) ;
		}else{
			canOrders.add(order) ;
		}
	}
	
	/**
	 * Replaces the contents with neworders but keeps the same list object.
	 */
	public void AddCanOrders(List<CanOrder> neworders){
		if(canOrders.size()>0){
			canOrders.clear() ;
			canOrders.addAll(neworders) ;
		}else{
			canOrders.addAll(neworders) ;
		}
	}
	
	/**
	 * Appends a further page without clearing, for paged loading.
	 */
	public void AddCanOrdersForPage(List<CanOrder> neworders){
		canOrders.addAll(neworders) ;
	}
	
	/**
	 * 以下处理取消订单的操作
	 *
	 */
	class CancelOrderListener implements android.view.View.OnClickListener{
		/**
		 * Row position captured at bind time. onClick reads the order at this index of canOrders,
		 * so the list must not have shifted in the meantime.
		 */
		int position;
		/** 所属的适配器 */
		final PreorderAdapter adapter = PreorderAdapter.this;

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Copies the order's values into the adapter's shared fields before the prompt
			// appears; the cancel thread, tasks and handler read these fields rather than the row.
			orderId=canOrders.get(position).getId();
			orderType=(canOrders.get(position)).getOrder_type();
			tableNum=(canOrders.get(position)).getTable_num();
			resId=(canOrders.get(position)).getRes_id();
			userId=(canOrders.get(position)).getUser_id();
			// The themed AlertDialog.Builder constructor needs API 11, and the lint suppression
			// above hides the warning for it.
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
			builder.setTitle("提示");
			builder.setMessage("确定要取消订单吗？");
			builder.setPositiveButton("确定", new CancelConfirmListener(this));
			builder.setNegativeButton("取消", new CancelDismissListener(this));
			builder.show();
		}
		
		public CancelOrderListener(int position){
			this.position = position;
		}
	}

    //修改餐桌状态
    class ModTableStatusTask implements Runnable {
        /**
         * Calls modTableStatus with the shared resId, tableNum and userId and 0. A response with
         * any flag, or a null response, posts message 0, so the chain ends as a success; an
         * exception is only logged.
         */
        @Override
        public void run() {
            ApiService api = ApiService.getService();
            try {
                String responseString = api.modTableStatus(resId,tableNum, userId, 0);

                if (responseString != null) {
                    Map<?, ?> map = OrderService
                            .getResponseFlagandMessage(responseString);
                    String resultFlag = (String) map.get("result_flag");
                    if (resultFlag.equals("0")) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {

                    //服务器故障
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }
	/**
	 * Passes the shared orderId (which must parse as an integer), status 1 and an empty remark to
	 * CanOrderHelper, and keeps the returned code in updateResult. A result of 0 posts message 3
	 * to continue to the refund; any other result posts 1.
	 */
	class UpdateOrderStatusTask implements Runnable {
		/** 取消订单操作的备注信息，现在默认为"" */
        private String remark = "";
		@Override
		public void run() {
			updateResult = CanOrderHelper.doUpdateOrderStatus(Integer
					.valueOf(orderId), 1, remark);
			if (updateResult == 0) {
				// 取消订单成功
				handler.sendEmptyMessage(3);
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * 以下处理确认收款流程
	 *
	 */
	class CheckOutListener implements View.OnClickListener{
		private int position;
		public CheckOutListener(int position){
			this.position = position;
		}
		/**
		 * Opens CheckOutActivity with "order_id" and "totalprice" extras taken from the order at
		 * the bound position.
		 */
		@Override
		public void onClick(View v) {
			Intent checkOutActivityIntent = new Intent(context,CheckOutActivity.class);
			checkOutActivityIntent.putExtra("order_id", canOrders.get(position).getId());
			checkOutActivityIntent.putExtra("totalprice", canOrders.get(position).getTotal_money());
			context.startActivity(checkOutActivityIntent);
		}
	}
	
	/**
	 * 以下处理确认待确认订单流程
	 *
	 */
	class OrderConfirmListener implements View.OnClickListener{
		private int position;
		public OrderConfirmListener(int position){
			this.position = position;
		}
		/**
		 * Passes the "order_id" and "pay_status" of the order at the bound position to
		 * OrderConfirmActivity.
		 */
		@Override
		public void onClick(View v) {
			Intent orderIntent = new Intent(context,OrderConfirmActivity.class);
			orderIntent.putExtra("order_id", canOrders.get(position).getId());
			orderIntent.putExtra("pay_status", canOrders.get(position).getPay_status());
			context.startActivity(orderIntent);
		}
	}

	/**
	 * 更改订单类型为已完成
	 */
	class UpdateOrderTypeTask implements Runnable {
		private CanOrder order;

		public UpdateOrderTypeTask(CanOrder order) {
			this.order = order;
		}

		/**
		 * Sets the bound order's type to "4" through the API. It uses the order's own restaurant
		 * and id rather than the shared fields, so it does not depend on any cancel in progress.
		 * Flag "0" posts message 0, which refreshes the list; any other flag or a null response
		 * posts 1; an exception is only logged.
		 */
		@Override
		public void run() {					
			try{
				ApiService api = ApiService.getService();
				String responseString = api.upDateCanOrderType(order.getRes_id(),order.getId(), "4");
				if (responseString != null) {
					Map<?, ?> map = OrderService
							.getResponseFlagandMessage(responseString);
					String resultFlag = (String) map.get("result_flag");
					if (resultFlag.equals("0")) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}
				} else {
					handler.sendEmptyMessage(1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/** 确认订单、订单管理中的item视图部分*/
	class PreorderHolder{
		TextView orderCid;//订单cid
		TextView orderNum ;//订单号
		/** 显示支付状态的布局 */
		RelativeLayout payStateLayout;
		/** 支付状态 */
		TextView payState; 	
		TextView serviceTime ;//服务时间
		TextView total;//总价
		TextView total2;//总价第二个
		TextView orderTime ;//下单时间
		TextView deskNum ;//餐桌号
		ImageView image ;//订单类型图标
		Button cancelButton ;//取消按钮
		Button ensureButton ; //确认按钮
		TextView typeText;
		 TextView changeText;

		/**
		 * Holds both action buttons; only mode 2 hides it.
		 */
		LinearLayout buttonLayout ;
		RelativeLayout deskNumLayout;
		RelativeLayout serviceTimeLayout;
		LinearLayout totalLayout ;
	}
}
