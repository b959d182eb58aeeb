/*
 * Shows a restaurant's dish list with category filtering, paging, a detail popup and a
 * multi-select mode. onCreate reads the user and restaurant ids from the "user" preferences; if no
 * restaurant id is saved, it asks the server and stores the first one returned. It then either
 * starts a LoadDishesTask for page 1 or, without a network, fills the list from the local
 * DishesDao. Pull-to-refresh, load-more and category picks restart the task with pageSize and the
 * shared static pageIndex, each with its own request code, and every task reports to the same
 * handler. A long press on any row sets selectMode, which DishAdapter.init turns into per-position
 * checkbox visibility until the cancel button clears it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.RemarkDialogAdapter;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.base.AppConfig;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.ServiceDialogHelper;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.LoadDishesTask;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;
import service.jujutec.shangfankuai.zxing.view.PopupItems;

public class DishesManageActivity extends Activity implements
        OnClickListener,PopupItems.ItemClickListener {
	/**
	 * Page size sent with every LoadDishesTask request.
	 */
	static int pageSize=15;
	/**
	 * Static, so every instance shares it. onCreate, a refresh and a category change reset it to
	 * 1, and load-more advances it before it sends the request.
	 */
	public static int pageIndex=1;
	private String userId;
	String restId;
	/**
	 * Holds arg1 of the restaurant id lookup. It is 0 when the lookup failed and the empty Message
	 * was used.
	 */
	private int resultFlag;
	private ImageLoader imageLoader;
	EditText searchEdit;
	Button clearButton;
	LinearLayout selectLayout;
	TextView countText;

	private  Button cancelButton;
	private  Button chooseButton;
	 Dialog chooseDialog;
	 private ListView popListView;

	List<HashMap<String, Object>> popItems;
	private DropDownPopup classifyPopup;
	Dialog detailDialog;
	Dialog pictureDialog;
	private Button popOkButton;
	 private Button popCancelButton;
	 RemarkDialogAdapter popAdapter;
	private SharedPreferences rememberPrefs;
    /**
     * DishAdapter.init replaces this on every call. It is keyed by list position and holds
     * View.VISIBLE in select mode and View.GONE otherwise, and getView applies it to each row's
     * checkbox.
     */
    public HashMap<Integer, Integer> visibilityMap;
	/**
	 * init also rebuilds this, with false for every position.
	 */
	public HashMap<Integer, Boolean> checkMap;
	   XListView dishesListView;
	   private TextView newDishesText;
	TextView classifyText;

	private View backLayout;

	String dishType;
	DishAdapter dishAdapter;

	int pendingCount;
	int pendingOffset;
	String deletingDishId;
	private SharedPreferences userPrefs;
    private String userName;
    private DishTypeDao categoryDao=new DishTypeDao();
    private List<String> classifyNames=new ArrayList<String>();
    DishesDao dishDao=new DishesDao();
	List<DishesBean> dishes=new ArrayList<DishesBean>();
	List<ResultFlag> resultFlags=new ArrayList<ResultFlag>();

	/**
	 * Single worker thread that onCreate uses to run the restaurant id lookup while it waits on
	 * the returned Future.
	 */
	ExecutorService executor= Executors.newSingleThreadExecutor();

	/**
	 * A long press on any row sets this and the cancel button clears it. init reads it to choose
	 * checkbox visibility.
	 */
	boolean selectMode=false;
	List<String> checkedIds=new ArrayList<String>();


    int loadCount=0;


  private  Comparator dishComparator=new ToporderComparator();
  class ToporderComparator implements Comparator<DishesBean> {
		@Override
		public int compare(DishesBean lhs, DishesBean rhs) {
			// The arguments are read swapped (rhs first), which reverses the natural order. For
			// example, lhs toporder "5" and rhs "3" give first=3 and second=5, so the result is -1
			// and the higher toporder sorts first. A non-numeric toporder makes Integer.valueOf
			// throw NumberFormatException.
			int first=Integer.valueOf(rhs.getToporder());
			int second=Integer.valueOf(lhs.getToporder());
			return (first) > (second) ? 1
	                   : (first== second ? 0 : -1);
		}
	  
  }

	/**
	 * The same handler is passed to every LoadDishesTask started here and to each DishAdapter, so
	 * request codes 10001, 10003, 10005 and 10009 are how their messages are told apart.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new DishesHandler(this);
	StringBuffer logBuffer=new StringBuffer();



	@Override
	protected void onCreate(Bundle arg0) {
		 super.onCreate(arg0);
		 setContentView(R.layout.activity_dishes_manage);

		AppManager.getAppManager().addActivity(DishesManageActivity.this);

		imageLoader=new ImageLoader(this);
		userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		userName=userPrefs.getString("username", null);
		userId=userPrefs.getString("userid", null);
		restId=userPrefs.getString("rest_id", null);
		newDishesText=(TextView) findViewById(R.id.new_dishes);
		classifyText=(TextView) findViewById(R.id.dishesclassify);
		
		backLayout=findViewById(R.id.layout_left);
		searchEdit=(EditText) findViewById(R.id.dish_search);
		countText=(TextView) findViewById(R.id.txtcount);
		selectLayout=(LinearLayout) findViewById(R.id.relative);
		clearButton=(Button) findViewById(R.id.btn_clear_text);
		cancelButton=(Button) findViewById(R.id.cancle_activity);
		chooseButton=(Button) findViewById(R.id.activity_choose);
		searchEdit.addTextChangedListener(textWatcher);
		rememberPrefs=getSharedPreferences("remeberPass", Context.MODE_PRIVATE);
		
		// Submitting the lookup to the executor and calling get() makes onCreate wait for the
		// network call. Any failure yields an empty Message, so ids is null and restId stays
		// unset.
		if(TextUtils.isEmpty(restId)){//本地没有餐厅id时向服务器查询，并保存第一个
			Message message;
			try {
				message = executor.submit(new Callable<Message>() {
					@Override
					public Message call() {
						return fetchRestIds(userId);
					}
				}).get();
			} catch (Exception e) {
				e.printStackTrace();
				message = new Message();
			}
			resultFlag=message.arg1;
			SharedPreferences.Editor editor = userPrefs.edit();

			String ids = (String) message.obj;
			if (!TextUtils.isEmpty(ids)) {
				// Only the first id of the comma-separated list is kept and saved. For example,
				// "12,34" stores "12", so later launches skip the lookup.
				String[] split = ids.split(",");
				restId = split[0];
				editor.putString("rest_id", restId);
				editor.commit();
			}
		}



		
		 // A null extra becomes the empty string. Throughout this class that means all categories,
		 // and it is sent to the server unencoded.
		 dishType=getIntent().getStringExtra("dtype");
		 pageIndex=1;
		 if(dishType==null){
			 dishType="";
		 }
		 if(dishType.equals("")){
			 classifyText.setText("全部");
		 }else{
		    classifyText.setText(dishType);
		 }
		 
         // Categories are loaded only when restId exists and is not the literal text "null",
         // because it is parsed as an int. Otherwise the popup gets an empty list.
         if(restId != null&&!restId.equals("null")){
			  // The "全部" entry is added first, so popup index 0 means no category filter and index
			  // i maps straight to classifyNames.get(i).
			  classifyNames.add("全部");
			  classifyNames.addAll(categoryDao.getAll(this, Integer.parseInt(restId)));
		 }

		 // popItems mirrors classifyNames one-to-one, each entry unchecked. It backs the list in
		 // showChooseDialog.
		 popItems = new ArrayList<HashMap<String, Object>>();
		 for (int i = 0; i < classifyNames.size(); i++) {
			 HashMap<String, Object> map = new HashMap<String, Object>();
			 map.put("item_text",classifyNames.get(i));
			 map.put("item_check",false);
			 popItems.add(map);
		 }
		 classifyPopup=new DropDownPopup(this);
		 classifyPopup.refreshData(classifyNames, 0);
		 classifyPopup.setItemListener(this);

		 dishesListView=(XListView) findViewById(R.id.dishes_listview);
		// Online, dishes is emptied and page 1 is requested with code 10001 under a progress
		// dialog. Offline, every cached dish for the restaurant is shown at once through a new
		// adapter.
		if(NetworkUtil.isNetworkAvailable(DishesManageActivity.this)){
			dishes.clear();
			ServiceDialogHelper.openDialog(DishesManageActivity.this,"正在获取菜品列表...");
			
			if(dishType.equals("")){
				new LoadDishesTask(handler, 10001, pageSize, pageIndex, dishType,restId).start();
			}else{
				// Named categories are URL-encoded before they go into the request; the empty
				// all-categories value is passed as is.
				new LoadDishesTask(handler, 10001, pageSize, pageIndex, URLEncoder.encode(dishType),restId).start();
			}
		}else{
			dishes.clear();
			// The offline list is not paged; DishesDao returns all dishes for restId in one call.
			dishes.addAll(dishDao.getAllDishes(this,restId));
			dishAdapter=new DishAdapter(DishesManageActivity.this, dishes, handler, 10009,dishType);
			dishesListView.setAdapter(dishAdapter);
		}
		// Both pull directions start enabled. Only the long-press select mode turns them off, and
		// the cancel button turns them back on.
		dishesListView.setPullLoadEnable(true);
		dishesListView.setPullRefreshEnable(true);
		dishesListView.setXListViewListener(new DishesListListener());


		newDishesText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		classifyText.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		chooseButton.setOnClickListener(this);
	}
	class DishesListListener implements XListView.IXListViewListener{

		@Override
		public void onRefresh() {
			// Refresh always restarts from page 1 with code 10003, using the same category
			// encoding rule as onCreate.
			pageIndex=1;
			if(dishType.equals("")){
				new LoadDishesTask(handler, 10003, pageSize, pageIndex, dishType,restId).start();
			}else{
				new LoadDishesTask(handler, 10003, pageSize, pageIndex, URLEncoder.encode(dishType),restId).start();
			}
		}

		@Override
		public void onLoadMore() {

			// pageIndex is incremented before the request. After the first page, the first
			// load-more asks for page 2, the next 15 dishes, under code 10005.
			pageIndex++;
			if(dishType.equals("")){
				new LoadDishesTask(handler, 10005, pageSize, pageIndex, dishType,restId).start();;
			}else{
				new LoadDishesTask(handler, 10005, pageSize, pageIndex, URLEncoder.encode(dishType),restId).start();
			}
		}

	}
	/**
	 * Applies a category picked in the drop-down. The chosen title is shown, then the list is
	 * reloaded from the server starting at page 1, or, offline, rebuilt from the local dishes with
	 * that type name.
	 */
	private void selectClassify(int index) {
		if (index >= 0 && index <= classifyNames.size()) {
			String title = classifyNames.get(index);
			 classifyText.setText(title);
			 if(NetworkUtil.isNetworkAvailable(DishesManageActivity.this)){
			 
			 // The branch tests the label that was just set. Picking "全部" sends an empty type and
			 // stores dishType as empty; any other name is URL-encoded for the request while
			 // dishType keeps the plain name.
			 if(classifyText.getText().toString().equals("全部")){
				 pageIndex=1;
				 new LoadDishesTask(handler, 10001, pageSize, pageIndex, "",restId).start();
				 dishType="";
					}else{
						pageIndex=1;
						new LoadDishesTask(handler, 10001, pageSize, pageIndex, URLEncoder.encode(classifyText.getText().toString()),restId).start();
						dishType=classifyText.getText().toString();
					}
			 }else{
               // Offline, dishes is replaced in place and a new adapter is attached. restId is
               // parsed as an int here.
               dishes.clear();
			   List<DishesBean> entities=dishDao.getDishesByTypeName(DishesManageActivity.this, title, Integer.parseInt(restId));
	    	   dishes.addAll(entities);

	    	   dishAdapter=new DishAdapter(DishesManageActivity.this, dishes, handler, 10009,dishType);
				dishesListView.setAdapter(dishAdapter);
			}

		}
		
	}
	/**
	 * Fills detailDialog, which must already be assigned before the call, with one dish's fields.
	 * position is one past the index in dishes, so position 1 shows dishes.get(0).
	 */
	final void showDetailDialog(final int position, Dialog dialog) {
		detailDialog.setOnDismissListener(new PopupDismissListener(this));
		detailDialog.show();
		detailDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		Window window = detailDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Log.i("dev", "走这里dlg1");
		window.setContentView(R.layout.dishesclassify_detailitem);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕解析度
		getWindowManager().getDefaultDisplay().getMetrics(dm);
       	// Width is 70% of the screen width. For example, a 1080 px wide display gives 756 px.
       	int width = (int) (dm.widthPixels * 0.7);// 设置默认宽度

		lp.width = width;// 宽度
		lp.alpha = 0.9f; // 透明度
		window.setAttributes(lp);

		TextView dishNameText;
		TextView foodprice;
		TextView VIPprice;
		TextView typeoffood;
		TextView IStuijian;
		TextView upordown;
		TextView in_progress;
		ImageView add_image;

		dishNameText = (TextView) window.findViewById(R.id.dishes_detail);
		foodprice= (TextView) window.findViewById(R.id.foodprice_detail);
		VIPprice= (TextView) window.findViewById(R.id.VIPprice_detail);
		typeoffood= (TextView) window.findViewById(R.id.kind_of_food_detail);
		IStuijian= (TextView) window.findViewById(R.id.istuijian);
		upordown= (TextView) window.findViewById(R.id.upordown);
	    in_progress= (TextView) window.findViewById(R.id.intro_detail);
		add_image=(ImageView) window.findViewById(R.id.addimage_detail);
		// A null, empty, "null" or "undefined" icon shows the bundled placeholder instead of
		// starting a download.
		if(dishes.get(position-1).getDish_icon() == null ||
				dishes.get(position-1).getDish_icon().equals("") ||
				dishes.get(position-1).getDish_icon().equals("null")||
				dishes.get(position-1).getDish_icon().equals("undefined")){
			add_image.setImageResource(R.drawable.jucanbaoload);
		}else{
			// A value containing "http" is used as a full URL. Anything else is treated as a path
			// and appended to ApiService.downloadUrlPrefix.
			if(dishes.get(position-1).getDish_icon().contains("http")){
				imageLoader.download(dishes.get(position-1).getDish_icon(), add_image);
			}else{
				imageLoader.download(ApiService.downloadUrlPrefix+dishes.get(position-1).getDish_icon(), add_image);
			}
		}
		// The image click handler gets the same one-based position as this dialog.
		add_image.setOnClickListener(new DishIconClickListener(this,position));

			
		LogUtils.printContent(this, "会员价："+dishes.get(position-1).getDiscount_price());
		LogUtils.printContent(this, "会员价1："+dishes.get(position-1).getDish_price());
		
 		dishNameText.setText(dishes.get(position-1).getDish_name());
		foodprice.setText(dishes.get(position-1).getDish_price());
		VIPprice.setText(dishes.get(position-1).getDiscount_price());
		typeoffood.setText(dishes.get(position-1).getDish_btype());
		// Only "1" and "0" set a label. Any other recommend or active_type value leaves the
		// layout's own text in place.
		if(dishes.get(position-1).getRecommend().equals("1")){
			 IStuijian.setText("推荐");
		 }else if(dishes.get(position-1).getRecommend().equals("0")){
			 IStuijian.setText("不推荐");
		 }
		if(dishes.get(position-1).getActive_type().equals("1")){
			upordown.setText("已上架");
		}else if(dishes.get(position-1).getActive_type().equals("0")){
			upordown.setText("未上架");
		 }
		in_progress.setText(dishes.get(position-1).getDetail_drpt());
	}

	/**
	 * The popup is fixed at 250 px wide and drops below the category label, shifted 30 px left.
	 * Any other view passed in shows nothing.
	 */
	private void showClassifyPopup(TextView textView) {
		classifyPopup.setWidth(250);
		classifyPopup.setOutsideTouchable(false);
		if (textView.getId() == R.id.dishesclassify) {
			classifyPopup.showAsDropDown(textView, -30, 0);
		}
	}
	/**
	 * Created with the instance, before onCreate runs, so it exists when onCreate attaches it to
	 * searchEdit.
	 */
	private TextWatcher textWatcher=new SearchTextWatcher(this);
	/**
	 * Creates a new dialog on every call. It lists popItems, one entry per category, with its own
	 * OK and cancel buttons.
	 */
	private  void showChooseDialog(){
		chooseDialog = new Dialog(this);
		chooseDialog.setOnDismissListener(new FilterDismissListener(this));
		chooseDialog.show();
		chooseDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
		Window window = chooseDialog.getWindow();

		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.orderdishes_popwindow_lstview);

		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕解析度
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// The dialog is 70% of the screen height by 80% of the width. For example, a 1080×1920
		// display gives 864×1344.
		int lh = (int) (height * 0.7);
		int lw = (int) (width * 0.8);// 设置默认宽度
		lp.width = lw;// 宽度
		lp.height = lh;// 高度
		lp.alpha = 1.0f; // 透明度
		window.setAttributes(lp);

		popListView=(ListView) window.findViewById(R.id.pop_lstview);
		popOkButton = (Button) window.findViewById(R.id.pop_btn_ok);
		popCancelButton = (Button) window.findViewById(R.id.pop_btn_cancle);
		// Each opening builds a new adapter over the same popItems list, so it starts from
		// whatever item_check values that list holds.
		popAdapter= new RemarkDialogAdapter(this,popItems);

		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(new CheckItemClickListener(this));
		popOkButton.setOnClickListener(new SyncClickListener(this));
		popCancelButton.setOnClickListener(new ClearCheckClickListener(this));
	}
	/**
	 * 菜品列表适配器
	 */
	 @SuppressLint("UseSparseArrays")
	 class DishAdapter extends BaseAdapter {   
		  final DishesManageActivity activity = DishesManageActivity.this;
		  private LayoutInflater inflater;
		  Context context;
		  List<DishesBean> dishes;
		  Handler handler;
		  int requestCode;
		  String dishType;
		  /**
		   * Keeps the given list by reference, so clear and addAll on the activity's dishes appear
		   * after notifyDataSetChanged. init runs last so the checkbox maps match the current list
		   * size and selectMode.
		   */
		  public DishAdapter(Context context, List<DishesBean> dishes,
								 Handler handler,int requestCode,String dishType) {
			  this.context=context;
			  this.dishes=dishes;
			  this.handler=handler;
			  this.requestCode=requestCode;
			  this.dishType=dishType;
			  inflater = LayoutInflater.from(context);
			  init();
		  }
		  private AlertDialog.Builder builder;
		  AlertDialog deleteDialog;
		  /**
		   * Builds an AlertDialog with a custom layout. setContentView is applied after show()
		   * because AlertDialog installs its own content when first shown, which would otherwise
		   * replace this layout. Here position is a direct index into dishes.
		   */
		  final void showDeleteDialog(int position){
			  builder=new AlertDialog.Builder(context);
			  deleteDialog=builder.create();
			  deleteDialog.setOnDismissListener(new ItemDialogDismissListener(this));
			  deleteDialog.show();
			  Window window = deleteDialog.getWindow();

			  window.setContentView(R.layout.dialog_layout);
			  Button button_1=(Button) window.findViewById(R.id.button1);
			  Button button_2=(Button) window.findViewById(R.id.button2);
			  TextView text_message=(TextView) window.findViewById(R.id.message);
			  TextView text_title=(TextView) window.findViewById(R.id.alertTitle);
			  text_message.setText(dishes.get(position).getDish_name());
			  text_title.setText("删除菜品");
			  button_1.setOnClickListener(new DeleteDishConfirmClickListener(this,position));
			  button_2.setOnClickListener(new CancelDialogClickListener(this));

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
	  @Override   
	  public View getView(final int position, View convertView, ViewGroup parent) { 
		  // Rows are recycled through a ViewHolder stored as the view tag. Every value and
		  // listener is therefore set again for the current position on each call; otherwise a
		  // reused row would act on the dish it showed before.
		  ViewHolder viewHolder;
		  if(convertView==null){
			  convertView=inflater.inflate(R.layout.dishes_manage_item2, null);
			  viewHolder=new ViewHolder();
			  viewHolder.typeText=(TextView) convertView.findViewById(R.id.cp_text);
			  viewHolder.nameText=(TextView) convertView.findViewById(R.id.name_text);
			  viewHolder.priceText=(TextView) convertView.findViewById(R.id.price_text);
			  viewHolder.deleteText=(TextView) convertView.findViewById(R.id.delete_text);
			  viewHolder.changeText=(TextView) convertView.findViewById(R.id.change_text);
			  viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.check);

			  convertView.setTag(viewHolder);
		  }else{
			  viewHolder=(ViewHolder) convertView.getTag();
		  }
		  viewHolder.typeText.setText(dishes.get(position).getDish_btype());
		  viewHolder.nameText.setText(dishes.get(position).getDish_name());
		  viewHolder.priceText.setText(dishes.get(position).getDish_price());

		  // The map is read only when it is non-empty. It holds entries only for the positions
		  // that existed at the last init call.
		  if (visibilityMap!=null && visibilityMap.size()>0) {
			  viewHolder.checkBox.setVisibility(visibilityMap.get(position));
		  }



		  // The checked state comes from the bean's isIscheck flag; checkMap is not read here.
		  viewHolder.checkBox.setChecked(dishes.get(position).isIscheck());
		  viewHolder.changeText.setOnClickListener(new EditDishClickListener(this,position));

		  viewHolder.deleteText.setOnClickListener(new DishActionClickListener(this,position));
		  convertView.setOnLongClickListener(new ItemLongClickListener());

		  convertView.setOnClickListener(new DishSelectClickListener(this,viewHolder,position));

		  return convertView;   
	  } 
	  /**
	   * Replaces the activity's visibilityMap and checkMap with one entry per position of the
	   * activity's dishes list, all unchecked and visible only in selectMode. For example, three
	   * dishes in select mode give {0:VISIBLE, 1:VISIBLE, 2:VISIBLE}.
	   */
	  public void init(){
		  visibilityMap=new HashMap<Integer, Integer>();
		  checkMap= new HashMap<Integer, Boolean>();
		  if(selectMode){
			  for (int i=0;i<DishesManageActivity.this.dishes.size();i++) {
				  checkMap.put(i, false);
				  visibilityMap.put(i, View.VISIBLE);
			  }
		  }else{
			  for (int i=0;i<DishesManageActivity.this.dishes.size();i++) {
				  checkMap.put(i, false);
				  visibilityMap.put(i, View.GONE);
			  }
		  }

	  }

	   /**
	    * A long press on any row enters select mode. Pull-to-refresh and load-more are switched
	    * off, the selection bar appears, and init makes every checkbox visible. Returning true
	    * consumes the press, so the row's normal click does not also fire.
	    */
	   class ItemLongClickListener implements OnLongClickListener{
		   @Override
		   public boolean onLongClick(View v) {
			   selectMode=true;
			   dishesListView.setPullRefreshEnable(false);
			   dishesListView.setPullLoadEnable(false);
			   selectLayout.setVisibility(View.VISIBLE);
			   init();
			   dishAdapter.notifyDataSetChanged();
			   return true;
		   }
	   }
    class ViewHolder{  
        private TextView typeText;
        private TextView nameText; 
        private TextView priceText;
        private TextView deleteText;
        private TextView changeText;
        CheckBox checkBox;
    }
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 
		case R.id.layout_left:
			// When "isguide" is true in the remembered prefs, leaving opens ReGisterSucActivity
			// before finishing; otherwise the activity just closes. onKeyDown repeats this rule
			// for the back key.
			if(rememberPrefs.getBoolean("isguide", false)){
				Intent intent = new Intent(DishesManageActivity.this,ReGisterSucActivity.class);
				startActivity(intent);
				finish();
	        }else{
	        	finish();
	        }
			break;
		case R.id.dishesclassify:
			showClassifyPopup(classifyText);
			break;
		case R.id.new_dishes:

			// userType 3 is stopped here with a toast. Other users need a network connection. The
			// edit screen gets "isadd"="save" plus the current category, and this activity
			// finishes.
			if(AppConfig.userType==3){
				Toast.makeText(DishesManageActivity.this, "员工无法新建菜品", Toast.LENGTH_SHORT).show();
			}else {
				if (NetworkUtil.isNetworkAvailable(DishesManageActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(DishesManageActivity.this, ChangeDishesActivity.class);
					intent.putExtra("isadd", "save");
					intent.putExtra("dtype", dishType);//下个页面菜品的分类
					startActivity(intent);
					finish();
				}else{
					ToastUtil.makeLongText(this,"请先连接网络");
				}
			}
			break;
		case R.id.btn_clear_text:
			searchEdit.setText("");
			break;
		case R.id.cancle_activity:
			       // Undoes select mode: every bean's check and checkedIds are cleared, the
			       // counter goes back to 0, init hides all checkboxes, and paging is re-enabled.
			       // dishAdapter must already exist.
			       selectMode=false;
			       for (int i = 0; i < dishes.size(); i++) {
			    	   dishes.get(i).setIscheck(false);
			       }
			       checkedIds.clear();
			       countText.setText("选择：0");
			       dishAdapter.init();
			       dishAdapter.notifyDataSetChanged();
			       dishesListView.setPullLoadEnable(true);
			       dishesListView.setPullRefreshEnable(true);
			       selectLayout.setVisibility(View.GONE);
			break;
		case R.id.activity_choose:
			showChooseDialog();
			break;
		default:
			break;
		}
		
	}

	//展示大图
	final void showPicture(String url) {
		// Creates a new dialog on each call, sized like the choose dialog at 80% width by 70%
		// height. The URL follows the detail icon's rules: placeholder for null, empty, "null" or
		// "undefined"; direct load when it contains "http"; otherwise prefixed with
		// ApiService.downloadUrlPrefix.
		pictureDialog=new Dialog(this);
		pictureDialog.setOnDismissListener(new ConfirmDismissListener(this));
		pictureDialog.show();
		pictureDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		Window window = pictureDialog.getWindow();

		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.activity_show_picture);

		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕解析度
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;

		int lh = (int) (height * 0.7);
		int lw = (int) (width * 0.8);// 设置默认宽度
		lp.width = lw;// 宽度
		lp.height = lh;// 高度
		lp.alpha = 1.0f; // 透明度
		window.setAttributes(lp);

		ImageView imageView=(ImageView) window.findViewById(R.id.picture);


		if(url == null ||
				url.equals("") ||
				url.equals("null")||
				url.equals("undefined")){
			imageView.setImageResource(R.drawable.jucanbaoload);
		}else{
			if(url.contains("http")){
				imageLoader.download(url, imageView);
			}else{
				imageLoader.download(ApiService.downloadUrlPrefix+url, imageView);
			}
		}
	}

	@Override
	public void onItemClick(int index) {
		selectClassify(index);
	}



	@Override
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only when repeatCount is 0, so holding the key does not start ReGisterSucActivity
		// again and again. The method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(rememberPrefs.getBoolean("isguide", false)){
				Intent intent = new Intent(DishesManageActivity.this,ReGisterSucActivity.class);
				startActivity(intent);
				finish();
	        }else{
	        	finish();
	        }
			}
		return false;
	       }

	 /**
	  * Runs on the executor thread, called from onCreate. A reply shaped like
	  * {"Response":{"result_flag":1,"restIds":"12,34"}} yields arg1=1 and obj "12,34". A null
	  * reply or any parsing exception returns the untouched Message with arg1 0 and obj null,
	  * which leaves restId unset in onCreate.
	  */
	 protected Message fetchRestIds(String otaId){
		 Message message=new Message();
		 ApiService apiService = ApiService.getService();
		 try{
			 String ret=apiService.isRestManage(otaId);
			 Log.v("ret", ret);
			 if(ret!=null){
				 JSONObject jsonObject = new JSONObject(ret);
				 JSONObject js = jsonObject.getJSONObject("Response");
				 int resultFlag = js.getInt("result_flag");
				 String ids = js.getString("restIds");
				 message.arg1=resultFlag;
				 message.obj=ids;
			}
		 }catch (Exception e){
			 e.printStackTrace();
		 }
		 return message;

	 }



}
