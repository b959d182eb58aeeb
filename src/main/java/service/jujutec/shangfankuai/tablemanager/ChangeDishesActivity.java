/*
 * Adds or edits one dish on a single form; the "isadd" extra picks the mode. onCreate first
 * settles the restaurant id, from prefs or a blocking server call, then fills the type dropdown
 * from the local table. After that it either leaves the form empty with a save listener or fills
 * it from intent extras with an update listener. Picture handling chains activity results: camera
 * (request 1) or album (request 2) feeds the crop screen (request 3), whose bitmap is written to
 * storage and uploaded on a new thread. Most fields are package-private, and the handler,
 * listeners and upload runnable are built with this activity, so they can reach its state.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.database.LocalCacheDbHelper;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.DishesBean;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;
import service.jujutec.shangfankuai.zxing.view.DropDownPopup;
import service.jujutec.shangfankuai.zxing.view.PopupItems;

public class ChangeDishesActivity extends Activity implements View.OnClickListener,
		PopupItems.ItemClickListener {
	private String intro;// 接收后台返回的介绍内容信息
	EditText priceEdit, nameEdit, vipPriceEdit, introduceEdit, topOrderEdit;// 修改的菜价EditText,修改的菜名EditText,VIP价钱的EditText
	private ImageView dropButton;// 下拉菜单按钮
	private DropDownPopup dropdownWindow;// 父类，继承Popup window
	TextView typeText;// 添加菜第一行textview
	private View leftLayout;// background上部
	ProgressDialog uploadDialog;// 上传图片等待dialog
	List<String> typeNames = new ArrayList<String>();
	// 控件变量
	private RadioGroup recommendGroup;// 推荐单选框
	RadioButton recommendYes, recommendNo;
	private TextView manageText;
	// 参数变量
	private SharedPreferences prefs;// 获取应用相关数据
	private String username, userId;

	/**
	 * Only the exact value "save" selects add mode; any other value fills the form for editing.
	 */
	String isAdd; // 判断是修改还是增加菜品
	private String upDown;// 上下架
	String status = "1";// 菜品的上下架状态
	/**
	 * Receives the what 5 and what 6 messages posted by DishTypeLoader; it is built with this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ChangeDishesHandler(this);
	String dishId;// 解析修改菜品详细返回的id
	String encodedTopOrder = "";
	String encodedVipPrice;
	String recommendFlag;
	String restId;// 接收管理保存后的restid
	String recommend;// 接收推荐id
	String encodedName, priceText;
	String picUrl;// 得到的图片地址
	private String vipPrice;// VIP价格信息
	String dishType;// 菜品类型
	/**
	 * Set from arg1 of the rest-id lookup; it stays 0 when the lookup is skipped, fails or gets no
	 * reply.
	 */
	private int resultFlag;// 数据库的flag变量，判断数据是否成功交换
	/**
	 * Falls back to 1 when the "nowPage" extra is absent.
	 */
	int nowPage;// 判断在哪一页，方便返回重新加载
	String uploadedIcon = "";// 保存uploadedIcon
	/**
	 * Read from the "firstlog" pref with default false; when true, onCreate starts a
	 * DishTypeLoader.
	 */
	boolean firstLog;// 判断是否第一次进入创建菜
	/**
	 * Holds the most recent cropped image written under ResPic; it is assigned before the upload
	 * thread starts.
	 */
	File picFile;// 创建file
	private ImageView imageView;// 菜品图片
	private Dialog pictureDialog;// 上传图片时候的dialog
	ProgressDialog loadingDialog;

	public LocalCacheDbHelper loadingHelper;// 图片下载本地数据库依赖对象
	String encodedIntro;
	String encodedType;
	/**
	 * Runs both the blocking rest-id lookup in onCreate and DishTypeLoader.
	 */
	private ExecutorService executor = Executors.newCachedThreadPool();
	private ImageLoader imageLoader;
	DishesDao dishesDao = new DishesDao();
	List<ResultFlag> typeList = new ArrayList<ResultFlag>();
	List<DishesBean> dishList = new ArrayList<DishesBean>();
	DishTypeDao dishTypeDao = new DishTypeDao();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_dishes);
		AppManager.getAppManager().addActivity(this);
		imageLoader=new  ImageLoader(this);
		loadingHelper = new LocalCacheDbHelper(ChangeDishesActivity.this);
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		username = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		firstLog = prefs.getBoolean("firstlog", false);
		// restId comes from prefs. When it is missing, it is fetched with queryRestManage on a worker
		// thread while this thread waits, and the first id of the comma-separated restIds is cached as "rest_id". For
		// example, "12,15" gives "12".
		if (TextUtils.isEmpty(restId)) {

			Message reme;
			try {
				reme = executor.submit(new Callable<Message>() {
					@Override
					public Message call() {
						return queryRestManage(userId);
					}
				}).get();
			} catch (Exception e) {
				e.printStackTrace();
				// An empty Message has arg1 0 and obj null, so a failed lookup takes the same path
				// as an empty server reply.
				reme = new Message();
			}

			resultFlag = reme.arg1;
			

			String result = (String) reme.obj;
		
			Editor editor = prefs.edit();
			// If the server returns nothing, restId stays unset. loadTypes below skips the type
			// lookup while it is unset.
			if (!TextUtils.isEmpty(result)) {
				String idstr = result.split(",")[0];
				
				restId = idstr;
				editor.putString("rest_id", restId);
				editor.commit();
			}

		}
		// Uses the restId settled above, so this fetch never runs before that lookup ends.
		if (firstLog) {
			executor.execute(new DishTypeLoader());
		}

		// Keeps the keyboard closed when the screen opens, even though the form has several
		// EditTexts.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		RelativeLayout allView = (RelativeLayout) findViewById(R.id.AllView);// 总体的view
		TextView saveView = (TextView) findViewById(R.id.save);// 保存修改内容的textview
		TextView titleView = (TextView) findViewById(R.id.table_title);// 菜单标题,添加菜、修改菜

		typeText = (TextView) findViewById(R.id.kind_of_food_detail);// 菜品分类

		priceEdit = (EditText) findViewById(R.id.foodprice_detail);// 菜品价格输入框
		nameEdit = (EditText) findViewById(R.id.dishes_detail);// 菜品名称输入框
		vipPriceEdit = (EditText) findViewById(R.id.VIPprice_detail);
		introduceEdit = (EditText) findViewById(R.id.dishesinstroduce);// 菜品介绍输入框
		topOrderEdit = (EditText) findViewById(R.id.toporder);
		leftLayout = findViewById(R.id.layout_left);// 判断上下button
		dropButton = (ImageView) findViewById(R.id.dropbtn);

		manageText = (TextView) findViewById(R.id.manage);
		imageView = (ImageView) findViewById(R.id.addimage_detail);
		recommendGroup = (RadioGroup) findViewById(R.id.radiogroup_tuijian);// 推荐group
		recommendYes = (RadioButton) findViewById(R.id.tuijian);
		recommendNo = (RadioButton) findViewById(R.id.notuijian);

		/**
		 * 监听
		 */
		recommendGroup
				.setOnCheckedChangeListener(new OrderTypeCheckListener(this));
		imageView.setOnClickListener(this);
		dropButton.setOnClickListener(this);
		manageText.setOnClickListener(this);
		leftLayout.setOnClickListener(this);

		// Must follow the restId lookup, because loadTypes reads restId to query the local type
		// table.
		loadTypes();
		/*
		 * 由上一界面传过来的数据，来判断是增加菜品还是修改菜品
		 */
		Intent intent = getIntent();
		isAdd = intent.getStringExtra("isadd");
		dishType = intent.getStringExtra("dtype");
		nowPage = intent.getIntExtra("nowPage", 1);
		LogUtils.printContent(this, isAdd);
		// A missing "isadd" extra leaves isAdd null, which this call dereferences.
		if (isAdd.equals("save")) {// 增加菜时，textview可点击
			saveView.setVisibility(View.VISIBLE);

			// 菜单标题内容改变为添加菜品
			titleView.setText("增 加 菜 品");
			saveView.setOnClickListener(new ChangeDishesSaveClickListener(this));

		} else {
			Intent detailExtralIntent = getIntent();
			String dishName = "";
			dishId = detailExtralIntent.getStringExtra("id");
			dishName = detailExtralIntent.getStringExtra("name");// 菜品的名字
			String price = detailExtralIntent.getStringExtra("price");// 菜品的价格
			// This local hides the dishType field, so the field keeps the "dtype" extra while
			// typeText shows the "btype" value.
			String dishType = detailExtralIntent.getStringExtra("btype");// 菜品大类别
			String topOrder = detailExtralIntent.getStringExtra("toporder");// 置顶次序

			Log.i("TAG", "修改页面拿到toporder:" + topOrder);
			upDown = detailExtralIntent.getStringExtra("updown");// 菜品的上下架状态
			recommend = detailExtralIntent.getStringExtra("tuijian");// 是否是推荐菜
			vipPrice = detailExtralIntent.getStringExtra("vipprice");// 菜品的VIP价格
			picUrl = detailExtralIntent.getStringExtra("pic");
			// Null, empty, "null" and "undefined" all count as no picture and show the placeholder
			// drawable.
			if (picUrl == null || picUrl.equals("")
					|| picUrl.equals("null") || picUrl.equals("undefined")) {
				imageView.setImageResource(R.drawable.jucanbaoload);
			} else {
				// Any value containing "http" is used as a full URL; otherwise it is treated as a
				// path, so "a/b.jpg" is fetched from ApiService.downloadUrlPrefix + "a/b.jpg".
				if (picUrl.contains("http")) {
					imageLoader.download(picUrl,imageView);
				} else  {
					imageLoader.download(ApiService.downloadUrlPrefix+picUrl,imageView);
				} 
			}
			intro = detailExtralIntent.getStringExtra("introdis");
			introduceEdit.setText(intro);
			nameEdit.setText(dishName);// 把传过来的参数赋值
			priceEdit.setText(price);

			typeText.setText(dishType);
			vipPriceEdit.setText(vipPrice);
			topOrderEdit.setText(topOrder);
			// Edit mode attaches the update listener here, where add mode attached the save
			// listener.
			saveView.setOnClickListener(new ChangeDishesUpdateClickListener(this));// 修改菜品保存事件
		}

	}

	/**
	 * Appends to typeNames rather than replacing it, so a reload must clear the list first, as
	 * onActivityResult does for request 10005. With no restId the popup is built with no entries.
	 * Each call creates a new popup and attaches this activity as its item listener.
	 */
	private void loadTypes() {
		if (!TextUtils.isEmpty(restId)) {
			typeNames.addAll(dishTypeDao.getAll(this, Integer.parseInt(restId)));
		}
		dropdownWindow = new DropDownPopup(this);
		dropdownWindow.refreshData(typeNames, 0);
		dropdownWindow.setItemListener(this);
		dropdownWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		dropdownWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Shows the chosen type name in typeText and sets the arrow back to the cf_dr_do drawable that
	 * onClick swapped to cf_dr_up.
	 */
	private void selectType(int position) {
		if (position >= 0 && position <= typeNames.size()) {
			String dishtypename = typeNames.get(position);
			typeText.setText(dishtypename);

			dropButton.setBackgroundResource(R.drawable.cf_dr_do);
		}
	}

	/**
	 * Sizes the popup to typeText's width so the list lines up directly under that field.
	 */
	private void showDropdown() {
		Log.e("", "showSpinWindow");
		dropdownWindow.setWidth(typeText.getWidth());
		dropdownWindow.setOutsideTouchable(false);
		dropdownWindow.showAsDropDown(typeText);
	}

	/**
	 * Runs on the executor from onCreate, so the network call stays off the UI thread. It puts
	 * Response.result_flag into arg1 and Response.restIds into obj. A null reply or any parse
	 * error returns the Message empty (arg1 0, obj null), which onCreate treats as having no
	 * restaurant id.
	 */
	protected Message queryRestManage(String userId) {
		Message message = new Message();
		ApiService apiService = ApiService.getService();
		try {
			String json = apiService.isRestManage(userId);
			Log.v("ret", json);
			if (json != null) {// 非空判断
				JSONObject allObj = new JSONObject(json);
				JSONObject jsonObj = allObj.getJSONObject("Response");
				int result_flag = jsonObj.getInt("result_flag");
				String retResult = jsonObj.getString("restIds");
				message.arg1 = result_flag;
				message.obj = retResult;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 头像编辑相关控制器*
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10005 comes back from DishesClassifyActivity; the names are cleared before
		// reloading so that loadTypes does not duplicate them.
		if (resultCode == RESULT_OK && requestCode == 10005) {
			typeNames.clear();
			loadTypes();
		}
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// The camera writes to temp.jpg through EXTRA_OUTPUT and may return no Intent, so
			// request 1 is handled before the null-data check below.
			case 1:
				startPhotoZoom(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory() + "/temp.jpg")));
				break;
			}

			if (data == null)
				return;

			// Both the album Uri (request 2) and the crop bitmap (request 3) arrive inside the
			// returned Intent.
			switch (requestCode) {
			case 2:
				startPhotoZoom(data.getData());
				break;
			case 3:
				// The crop screen returns the bitmap itself under "data", because startPhotoZoom
				// asks for return-data.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					loadingDialog = DialogUtil.startDialog(
							ChangeDishesActivity.this, "正在更新图片");
					
					try {
						String rootPath = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath();// 拿到SD卡，或其他存储空间路径
						String dirPath = rootPath + "/ResPic";
						File dir = new File(dirPath);
						if (!dir.exists()) {
							dir.mkdirs();
						}
						// The name is the current time in milliseconds, so each crop gets its own
						// file, for example 1234567890123.jpg.
						File headFile = new File(dir,
								String.valueOf(System.currentTimeMillis())
										+ ".jpg");
						picFile = headFile;
						FileOutputStream outputStream = new FileOutputStream(
								headFile);
						// The file is first written as a quality-100 JPEG; compressBmpToFile then
						// overwrites the same file with its smaller encoding.
						photo.compress(Bitmap.CompressFormat.JPEG, 100,
								outputStream);// 保存在本地系统
						outputStream.flush();
						outputStream.close();
						compressBmpToFile(photo, headFile);
						// The preview updates at once, before the upload thread is started.
						imageView.setImageBitmap(photo);
						new Thread(new ChangeDishesUploadRunnable(this))
								.start();

					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// On a write failure the upload thread is never started, so the dialog is
						// dismissed here.
						loadingDialog.dismiss();
					} catch (IOException e) {
						e.printStackTrace();
						loadingDialog.dismiss();
					}
				}

				break;
			}
		}
	}

	/**
	 * Encodes at JPEG quality 80 and lowers the quality by 10 while the result exceeds 1024 KB,
	 * resetting the buffer each time because compress appends to it. For example, 1.5 MB at 80
	 * retries at 70, then 60. Integer division lets anything under 1025 KB pass. It writes the
	 * final bytes to file and returns them even if the write fails, since errors are only logged.
	 */
	public static byte[] compressBmpToFile(Bitmap bmp, File file) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int options = 80;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);

		while (baos.toByteArray().length / 1024 > 1024) {
			// 清空baos
			baos.reset();
			options -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);

			fos.write(baos.toByteArray());

			fos.flush();

		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return baos.toByteArray();

	}

	/**
	 * Opens the system crop action with a 1:1 ratio and 300x300 output, returning the bitmap in
	 * the result Intent; onActivityResult handles that as request 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "false");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens a chooser dialog whose two buttons start the camera (request 1) or album (request
		// 2) flows.
		case R.id.addimage_detail:// 加照片的button
			pictureDialog = new Dialog(ChangeDishesActivity.this,
					R.style.MyDialog);
			pictureDialog.setContentView(R.layout.dialog_take_picture);
			Button cameraPicBtn = (Button) pictureDialog
					.findViewById(R.id.button_take_picture_by_camera);
			Button albumPicBtn = (Button) pictureDialog
					.findViewById(R.id.button_take_picture_by_album);
			cameraPicBtn.setOnClickListener(new CameraPickListener());
			albumPicBtn.setOnClickListener(new AlbumPickListener());
			pictureDialog.show();
			break;
		case R.id.dropbtn:
			dropButton.setBackgroundResource(R.drawable.cf_dr_up);
			showDropdown();
			break;
		// Opened for a result so that onActivityResult can reload the type list when request 10005
		// returns RESULT_OK.
		case R.id.manage:
			Intent intent = new Intent();
			intent.setClass(ChangeDishesActivity.this,
					DishesClassifyActivity.class);
			startActivityForResult(intent, 10005);
			break;
		case R.id.layout_left:// 背景上侧的button
			// Goes back to the dish list with the current rest_id and dtype, and finishes this
			// screen so it is not left on the back stack.
			Intent intent2 = new Intent();
			intent2.setClass(ChangeDishesActivity.this,
					DishesManageActivity.class);
			intent2.putExtra("rest_id",restId);
			intent2.putExtra("dtype",dishType);
			startActivity(intent2);
			finish();//销毁此页面
			break;

		}
	}

	/**
	 * Fetches the type list for restId on the executor and posts it to handler: what 5 carries the
	 * raw reply in obj, and what 6 means a null reply. If the call throws, no message is sent.
	 */
	class DishTypeLoader implements Runnable {

		@Override
		public void run() {
			Message msg = Message.obtain();
			try {
				String info = ApiService.getService()
						.getDishtypeById(restId);
				if (info != null) {
					msg.what = 5;
					msg.obj = info;
				} else {
					msg.what = 6;
				}
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the camera app to save the photo to temp.jpg on external storage, the same path
	 * onActivityResult reads for request 1, then closes the chooser.
	 */
	class CameraPickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), "temp.jpg")));
			startActivityForResult(intent, 1);
			pictureDialog.dismiss();
		}

	}

	/**
	 * Picks an image from the external media store; the result comes back as request 2 with its
	 * Uri in the Intent.
	 */
	class AlbumPickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 2);
			pictureDialog.dismiss();
		}

	}

	@Override
	public void onItemClick(int position) {
		selectType(position);
	}

	// 触摸其他地方，是下拉菜单按钮返回原状
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dropButton.setBackgroundResource(R.drawable.cf_dr_do);
		Log.i("TAG", "onTouchEvent:");
		return true;
	}

}
