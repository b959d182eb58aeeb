/*
 * Shows an order's dishes with an urge button on each dish row. onCreate registers the activity
 * with AppManager, binds the views, then runs initData; initViews must come first because initData
 * sets the adapter on listView. initData reads the order fields and the dish list from the
 * launching Intent. It merges entries that share an id by summing their counts, drops entries
 * whose count is 0 and puts a blank placeholder at index 0. ReminderAdapter draws index 0 as the
 * column-title row and each other index as a dish row whose button gets a DishUrgeClickListener
 * for that dish.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.tablemanager.HomeActivity;

public class ReminderActivity extends Activity implements View.OnClickListener
{

	private ListView listView;
	private TextView backView;
	private TextView homeView;

	private Intent intent;
	private String restId;
	private int orderType;
	private List<DishesBean> dishes;
	private ReminderAdapter adapter;
	// orderId
	String orderId;
	// userId
	String userId;
	// customerId
	String customerId;
	// tableNum
	String tableNum;

	Handler handler = new ReminderHandler(this);

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		intent = this.getIntent();
		if (intent != null)
		{
			// 获取订单号
			orderId = intent.getStringExtra("order_id");
			// getUserId
			userId = intent.getStringExtra("user_id");
			// Falls back to -1 when the extra is absent.
			orderType = intent.getIntExtra("order_type", -1);
			restId = intent.getStringExtra("rest_id");
			tableNum = intent.getStringExtra("table_num");
			// 获取CustomerId
			customerId = intent.getStringExtra("customer_id");
			Log.i("zsj", orderId + "usrId:" + userId + "orderType:" + orderType
					+ "restId:" + restId + "tableNum:" + tableNum
					+ "customer_id:" + customerId);
			// Stays null when no "bookList" extra was sent; the list below is then never built and
			// no adapter is set.
			dishes = intent.getParcelableArrayListExtra("bookList");

		}
		else
		{
			Log.i("zsj", "zouzheli111");
		}
		// 对菜品的数量进行处理,如果有一样的菜，则将其数量叠加
		if (dishes != null && dishes.size() > 0)
		{
			// Merges duplicates in first-seen order by adding each count onto the first DishesBean
			// with that id, so objects taken from the Intent are changed in place. Example: ids 5
			// (count 2), 7 (1), 5 (3) give 5 (5), 7 (1). The nested scan is quadratic in the list
			// size.
			List<DishesBean> tempList = new ArrayList<DishesBean>();
			for (int i = 0; i < dishes.size(); i++)
			{
				// 标志符
				boolean flag = false;
				for (int j = 0; j < tempList.size(); j++)
				{
					if (dishes.get(i).getId() == tempList.get(j).getId())
					{
						tempList.get(j).setNum(
								tempList.get(j).getNum()
										+ dishes.get(i).getNum());
						flag = true;
						break;
					}
				}
				if (!flag)
				{
					tempList.add(dishes.get(i));
				}
			}

			// 表头占位项
			DishesBean d = new DishesBean();
			tempList.add(0, d);
			// 进行一次过滤,去掉数量为0的菜
			List<DishesBean> tempFilterList = new ArrayList<DishesBean>();
			// Keeps only entries whose count is not 0.
			for (int i = 0; i < tempList.size(); i++)
			{
				if(tempList.get(i).getNum() != 0)
				{
					tempFilterList.add(tempList.get(i));
				}
			}
			
			// The adapter renders index 0 as the header row whatever it holds, so the placeholder
			// must sit there; it is put in front of the kept entries.
			tempFilterList.add(0, d);
			adapter = new ReminderAdapter(this, tempFilterList);
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews()
	{
		listView = (ListView) findViewById(R.id.reminder_lv);
		backView = (TextView) findViewById(R.id.reminder_back);
		homeView = (TextView) findViewById(R.id.reminder_home);

		backView.setOnClickListener(this);
		homeView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.reminder_back:
			// Closes through AppManager, the counterpart of addActivity in onCreate.
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.reminder_home:
			// Opens the home screen without finishing this one.
			Intent homeIntent = new Intent(this, HomeActivity.class);
			startActivity(homeIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		AppManager.getAppManager().addActivity(this);
		initViews();
		initData();
	}

	/**
	 * Works over the prepared list, where position 0 is the header slot and every later position
	 * is a dish.
	 */
	class ReminderAdapter extends BaseAdapter
	{

		final ReminderActivity activity = ReminderActivity.this;
		private List<DishesBean> items;
		private LayoutInflater inflater;
		Context context;

		public ReminderAdapter(Context context, List<DishesBean> data)
		{
			this.context = context;
			this.items = data;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ReminderViewHolder holder = null;
			if (convertView == null)
			{
				// Inflated without a parent; the holder stored as the tag spares findViewById
				// calls when the view is recycled.
				convertView = inflater.inflate(R.layout.reminder_item, null);
				holder = new ReminderViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.reminder_menu_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.reminder_singlePrice);
				holder.totalView = (TextView) convertView
						.findViewById(R.id.reminder_totolePrice);
				holder.numView = (TextView) convertView
						.findViewById(R.id.reminder_menuNum);
				holder.menuButton = (Button) convertView
						.findViewById(R.id.reminder_menu);
				holder.operationView = (TextView) convertView
						.findViewById(R.id.reminder_operation);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ReminderViewHolder) convertView.getTag();
			}
			DishesBean dish = items.get(position);
			// Rows are recycled, so a view first used for the header may come back for a dish and
			// the reverse; each branch therefore sets text sizes and visibility itself instead of
			// relying on the inflated state.
			if (position == 0)
			{
				holder.nameView.setText("菜名");
				holder.nameView.setTextSize(17);
				holder.priceView.setTextSize(17);
				holder.totalView.setTextSize(17);
				holder.operationView.setTextSize(17);
				holder.numView.setTextSize(17);
				holder.priceView.setText("单价");
				holder.numView.setText("数量");
				holder.totalView.setText("总价");
				holder.operationView.setText("操作");
				holder.operationView.setVisibility(View.VISIBLE);
				holder.menuButton.setVisibility(View.GONE);
			}
			else
			{
				holder.nameView.setTextSize(13);
				holder.priceView.setTextSize(13);
				holder.totalView.setTextSize(13);
				holder.numView.setTextSize(13);
				holder.menuButton.setTextSize(13);

				holder.nameView.setText(dish.getName());
				holder.priceView.setText(dish.getPrice() + "");
				holder.numView.setText(dish.getNum() + "");

				// The total is worked out at draw time as price times the merged count, e.g. price
				// 12 with count 3 gives 36.
				holder.totalView.setText(dish.getPrice() * dish.getNum() + "");
				holder.menuButton.setText("催 菜");
				holder.operationView.setVisibility(View.GONE);
				holder.menuButton.setVisibility(View.VISIBLE);
			}

			// Set on every row, the header included, where the button is hidden; a recycled view
			// gets a new listener, so it always refers to this position's dish.
			holder.menuButton.setOnClickListener(new DishUrgeClickListener(
					this, dish));
			return convertView;
		}
	}

	/**
	 * Holds one row's child views; an instance is stored as the row view's tag.
	 */
	public static class ReminderViewHolder
	{
		public TextView nameView;
		public TextView priceView;
		public TextView numView;
		public TextView totalView;
		public TextView operationView;
		public Button menuButton;
	}
}
