/*
 * Shows one dish's details and a paged list of its comments, and keeps the dish list the caller
 * passed in. onCreate finds the views, wires the click listeners, reads dish_id, rest_id and
 * selectedlist from the launching Intent, and then starts DishDetailsLoadThread with this
 * activity. loadDishDetail and loadDishComments make blocking ApiService calls and parse the JSON
 * replies into currentDish and the shared comments list. Pull-to-refresh and load-more do not work
 * inline: they post refresher runnables to the DishDetailsHandler after a delay. stopListRefresh
 * closes both list indicators afterwards.
 */
package service.jujutec.shangfankuai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.CommentAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.BooK;
import service.jujutec.shangfankuai.bean.DishCom;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.service.ApiService;

public class DishDetails extends MyStandardActivity implements
		XListView.IXListViewListener {

	/**
	 * Static, so a single counter is shared by every instance of this activity, not one per
	 * screen.
	 */
	static int refreshCount=0;
	/**
	 * Field initialisers run in declaration order, so this is already set when xmlCreator is built
	 * below; onCreate assigns it again.
	 */
	DishDetails context = this;

	ImageView dishPicture;
	BooK currentDish;
	
	private Button backButton;
	private Button barcodeButton;
	private Button searchButton;
	private Button addToSelectedButton;
	TextView dishNameView, priceView, discountView,
			descriptionView;
	RatingBar scoreBar;
	private TextView myCommentView;
	String dishId,restId;
	List<BooK> selectedList;
	CommentAdapter commentAdapter;
	ArrayList<DishCom> comments = new ArrayList<DishCom>();
	// 获取第几页
	int commentPage = 0;
	// 页面容量
	int pageSize = 1;

	// 下拉刷新
	@Override
	public void onRefresh() {
		// The refresh is not done here: DishDetailsAdapterRefresher is posted to run 1500 ms later on the
		// handler's thread.
		handler.postDelayed(new DishDetailsAdapterRefresher(this), 1500);
	}
	
	
	ScrollView detailScrollView;
	
	// 上拉加载
	@Override
	public void onLoadMore() {
		// Load-more also defers its work: DishDetailsCountRefresher runs 2000 ms later, which is
		// 500 ms after the pull-to-refresh delay.
		handler.postDelayed(new DishDetailsCountRefresher(this), 2000);
	}
	
	XListView commentListView;
	

























	ImageLoader imageLoader;
	Handler handler = new DishDetailsHandler(this);
	/**
	 * Built during construction with context, which the earlier initialiser has already set to
	 * this activity.
	 */
	QueueXmlHelper xmlCreator = new QueueXmlHelper(context);
	/**
	 * pullCreateXml writes the XML and returns its file name; the toast then reports whether that
	 * file exists under the app's files directory. On any of the three exceptions the stack trace
	 * is printed and no toast is shown.
	 */
	void saveXmlFile(String text,List<BooK> lt) {
		String xmlName;
		try {
			xmlName = xmlCreator.pullCreateXml(text,lt);
			// The directory path is assembled by hand from the package name rather than asked from
			// the Context.
			String address="/data/data/"+context.getPackageName()+"/files/";
			File file=new File(address+xmlName);
			if (file.exists()) {
				Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			}	

			Log.v("omg", xmlName);
			Log.v("omg", address);
			
			Toast.makeText(this, xmlName, Toast.LENGTH_LONG).show();
			Toast.makeText(this, address, Toast.LENGTH_LONG).show();
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Both calls are made, so whichever indicator is active, refresh or load-more, is closed.
	 */
	final void stopListRefresh() {
		commentListView.stopRefresh();
		commentListView.stopLoadMore();
	}

	// 判断当前菜品是否已在已选列表中
	final boolean containsCurrentDish() {
		boolean ret = false;
		for (int i = 0; i < selectedList.size(); i++) {
			if (currentDish.getId() == selectedList.get(i).getId()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	// 初始化数据
	protected void loadData() {

	}
	

	// 获取菜品详情
	protected void loadDishDetail(String dish_id) {
		ApiService mService = ApiService.getService();

		String ret;
		try {
			ret = mService.getDishDetail(dish_id);

			Log.v("ret", ret);
			if (ret != null) {

				JSONArray children = new JSONObject(ret).getJSONObject(
						"Response").getJSONArray("can_menuinfo_list");

				// A new BooK is made for each entry and replaces the last one, so with two entries
				// currentDish ends up as the second. With an empty array currentDish keeps its old
				// value.
				for (int i = 0; i < children.length(); i++) {
					currentDish = new BooK();

					JSONObject dish = children.getJSONObject(i);

					currentDish.setId(dish.getInt("id"));
					currentDish.setName(dish.getString("dish_name"));
					currentDish.setPrice(dish.getDouble("dish_price"));
					currentDish.setDiscount(dish.getDouble("discount_price"));
					currentDish.setDetail_drpt(dish.getString("detail_drpt"));
					// The score arrives as a string. A non-numeric value throws
					// NumberFormatException, which the catch below swallows, leaving currentDish
					// only partly filled.
					currentDish.setScore(Float.valueOf(dish.getString("score")));
					currentDish.setDish_icon(dish.getString("dish_icon"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 加载评论页面
	protected void loadDishComments(String dish_id, int commentPage) {
		ApiService mService = ApiService.getService();
		String ret;

		try {
			ret = mService.getDishCom(dish_id, commentPage);
			Log.v("ret", ret);
			if (ret != null) {
				JSONArray children = new JSONObject(ret).getJSONObject(
						"Response").getJSONArray("dish_comment_list");

				for (int i = 0; i < children.length(); i++) {

					JSONObject com = children.getJSONObject(i);

					DishCom dishCom = new DishCom();
					dishCom.setUser_id(com.getString("user_id"));
					dishCom.setComment(com.getString("comment"));
					dishCom.setScore(com.getString("score"));
					dishCom.setCreate_time(com.getString("create_time"));
					dishCom.setPicture(com.getString("picture"));

					comments.add(dishCom);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	protected void initViews() {

		imageLoader = new ImageLoader(context);

		dishPicture = (ImageView) findViewById(R.id.dishpic);
		barcodeButton = (Button) findViewById(R.id.btn_barcode);
		backButton = (Button) findViewById(R.id.btn_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		addToSelectedButton=(Button) findViewById(R.id.addtoselectedlist);
		//按钮相关
		
	
		dishNameView = (TextView) findViewById(R.id.dishdetail_name);
		priceView = (TextView) findViewById(R.id.dishdetail_price);
		discountView = (TextView) findViewById(R.id.dishdetail_discount);
		descriptionView = (TextView) findViewById(R.id.dishdetail_des);
		scoreBar = (RatingBar)findViewById(R.id.dishdetail_score);
		//显示的数据

		myCommentView = (TextView) findViewById(R.id.mydishcom);
		//显示的数据
		
		detailScrollView = (ScrollView) findViewById(R.id.dishdetail_scrollview);
		//拖拽相关
		commentListView = (XListView) findViewById(R.id.dishcomlistview);

		// Turns on the load-more footer; without it onLoadMore is never triggered.
		commentListView.setPullLoadEnable(true);
		commentListView.setXListViewListener(this);
	
	
	}

	protected void initState() {

	}

	
	protected void setListeners() {

		myCommentView.setOnClickListener(new DishDetailsMyDishListener(this));
		
		barcodeButton.setOnClickListener(new DishDetailsCaptureListener(this));

		searchButton.setOnClickListener(new DishDetailsSearchListener(this));

		backButton.setOnClickListener(new DishDetailsBackListener(this));

		addToSelectedButton.setOnClickListener(new DishDetailsAddListener(this));
		
		

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.dishdetail);

		// Registers the activity with AppManager before any views are built.
		AppManager.getAppManager().addActivity(this);
		
		initViews();
		initState();
		setListeners();
		loadData();
		Intent intent = getIntent();
		dishId=intent.getStringExtra("dish_id");
		restId=intent.getStringExtra("rest_id");
		// The extras are read after listeners are attached but before the load thread starts, so
		// the thread sees dishId and restId.
		selectedList=intent.getParcelableArrayListExtra("selectedlist");

		new DishDetailsLoadThread(this).start();

	}
	
	
}
