/*
 * Shows the details of dishes being returned from an order. onCreate takes the dish list from the
 * "lists" extra and keeps only the dishes with a nonzero count. It shows them through
 * DishesCountAdapter, stores the order, restaurant and table extras, and binds the next and back
 * buttons to their listeners.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishesCountAdapter;
import service.jujutec.shangfankuai.daobean.DishesBean;

/*
 * 用于退菜详情显示
 */
public class MenuLessActivity extends Activity {

	DishesCountAdapter adapter; // 菜品适配器

	String orderId; // 订单id
	String orderCid;
	int orderType;
	String restId;
	String tableNum;
	private Button nextButton;
	private ImageView backButton;
	private Intent intent;
	List<DishesBean> dishList;
	private List<DishesBean> dishes;

	int orderCount;
	String lessInfo;

	List<DishesBean> selectedDishes = new ArrayList<DishesBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_less);

		// 获取已添加的菜品数据
		intent = this.getIntent();
		// The "lists" extra must be present and hold DishesBean items; if it is missing, the
		// size() call below throws.
		dishes = (List<DishesBean>) intent
				.getSerializableExtra("lists");
		// Drops dishes whose count is 0; for example, counts [2, 0, 1] leave two dishes to
		// display.
		for(int i = 0; i < dishes.size(); i ++){
			if(dishes.get(i).getNum() != 0){
				selectedDishes.add(dishes.get(i));
			}
		}
		
		// 获取订单id
		orderId = intent.getStringExtra("order_id");
		// 获取订单状态
		orderType = intent.getIntExtra("order_type", -1);

		orderCid = intent.getStringExtra("order_cid");
		// 获取餐厅id
		restId = intent.getStringExtra("rest_id");
		//获取桌号
		tableNum = intent.getStringExtra("table_num");
		//获取退菜信息
		lessInfo = intent.getStringExtra("less");
		ListView lv = (ListView) findViewById(R.id.Lvlist);
		adapter = new DishesCountAdapter(this, selectedDishes);
		lv.setAdapter(adapter);
		findViews();
		bindListeners();
		// 滚动ScrollView到指定位置
		ScrollView sv = (ScrollView) findViewById(R.id.sview);
		// Scrolls the outer ScrollView 50 pixels down from the top.
		sv.smoothScrollTo(0, 50);
	}

	private void bindListeners() {
		nextButton.setOnClickListener(new MenuLessConfirmClickListener(this));
		backButton.setOnClickListener(new MenuLessCloseClickListener(this));
	}

	private void findViews() {
		nextButton = (Button) findViewById(R.id.btn_next);
		backButton = (ImageView) findViewById(R.id.bt_back);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_less, menu);
		return true;
	}

}
