/*
 * Screen for viewing and editing one restaurant's profile: name, address, phone, average price,
 * introduction, business type, province and city, coordinates, icon, gallery pictures and two
 * daily opening periods. onCreate wires the views, reads opening hours from the "businessTime"
 * preferences and starts RestaurantLoadRunnable; fillRestaurantInfo then copies restaurantInfo
 * into the fields and starts city and bitmap loading. Camera and album intents return through
 * onActivityResult, which writes a downsampled JPEG to photoFile and either appends it to the
 * gallery lists read by the grid adapters or shows it as the icon and uploads it. Saving validates
 * the form, stores the hours, then starts ChangeRestInfoThread directly or UploadFilesTask first
 * when new gallery files exist. Every background task reports back through updateHandler.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.PhotoGridAdapter;
import service.jujutec.shangfankuai.adapter.PhotoGridAdapter2;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.Area;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.District;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.bean.RestInfo;
import service.jujutec.shangfankuai.bean.Slice;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.printer.FileStorage;
import service.jujutec.shangfankuai.printer.LogUtils;
import service.jujutec.shangfankuai.printer.PhotoFrameUtil;
import service.jujutec.shangfankuai.printer.PopWindowFactory;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.BitmapLoadThread;
import service.jujutec.shangfankuai.tablemanager.task.ChangeRestInfoThread;
import service.jujutec.shangfankuai.tablemanager.task.UploadFilesTask;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

/**
 * Every clickable view registered in initViews shares the single onClick below, which dispatches
 * on the view id.
 */
public class RestaurantActivity extends Activity implements View.OnClickListener{
	/**
	 * Read from the "user" preferences key rest_id in initViews, so it is null when that key is
	 * missing; it identifies the restaurant in the update request.
	 */
	String restId;
	/**
	 * Must be assigned before fillRestaurantInfo runs, because that method dereferences it without
	 * a null check.
	 */
	RestInfo restaurantInfo;
	
	private GridView pictureGrid;
	private ImageView iconView;
	Dialog pictureViewDialog;	
	private TextView changeIconButton ,saveButton, adjustButton;
	private RelativeLayout resClassLayout;
	EditText nameInput,addressInput,phoneInput,avgPriceInput,introductionInput;
	TextView resBtypeView,provinceView,cityView;
	/**
	 * resBtypeIndex is a position in resTypeNames, parsed from the stored business type and sent
	 * back as a string on save.
	 */
	int selectedIndex,resBtypeIndex;
	TextView latitudeView,longitudeView;
	
	TextView noonStartView,noonEndView,afternoonStartView,afternoonEndView;
	
	
	/**
	 * Backs the city drop-down; the province and city click listeners share it with this activity.
	 */
	List<City> cityBeans = new ArrayList<City>();
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<Slice> streetBeans = new ArrayList<Slice>();
	private ArrayList<String> streetNames = new ArrayList<String>();
	private ArrayList<String> regionNames = new ArrayList<String>();
	PopupWindow cityPopup,provincePopup,classPopup;
	/**
	 * pictureBitmaps and pictureNames grow together when a gallery photo is added; photoFiles
	 * holds only newly picked files, and its size decides whether saving must upload first.
	 */
	public List<Bitmap> pictureBitmaps = new ArrayList<Bitmap>();
	public List<String> pictureNames = new ArrayList<String>();
	public List<File> photoFiles = new ArrayList<File>();
	private float density;
	private ImageLoader imageLoader;
	private LocationClient locationClient;
	
	/**
	 * Picture paths split from the server's comma list; both grid adapters receive it.
	 */
	private String[] pictureArray;
	private String pictureString;
	
	/**
	 * Request codes for startActivityForResult: 1 adds an album picture and 3 replaces the icon
	 * from the album; the camera paths use the literals 0 (picture) and 2 (icon).
	 */
	private final int albumRequestCode = 1;
	private final int albumCropRequestCode = 3;
	private PhotoGridAdapter2 gridAdapter;
	private ImageView backButton;
	private Dialog photoDialog;
	/**
	 * photoName, photoFile and photoUri describe only the most recent camera or album request,
	 * because each picker launch overwrites them before onActivityResult writes into photoFile.
	 */
	private String photoName;
	File photoFile;
	private Uri photoUri;
	String city;
	private String district;
	
	
	
	
	private String iconUrl;
	ProgressDialog uploadDialog;
	String latitudeValue;
	
	/**
	 * One-based position in provinceNames, so "3" selects index 2, which is 上海.
	 */
	String provinceCode;

	ArrayList<District> provinceBeans = new ArrayList<District>();
	ArrayList<String> resTypeNames = new ArrayList<String>();
	List<ResultFlag> regionBeans = new ArrayList<ResultFlag>();
	/**
	 * Last non-blank icon URL; it is sent as the icon value when the info is saved without new
	 * pictures.
	 */
	public String lastIconUrl = "";
	/**
	 * Shared by every background task started here; each task also receives its own code: 10012
	 * for picture loading, 10000 for the info update, 10002 for the file upload.
	 */
	Handler updateHandler = new RestaurantMessageHandler(this);

	/**
	 * Copies the cached string fields into the "res_info" preferences; a field still null is
	 * written as null, which SharedPreferences treats as removing that key.
	 */
	final void saveRestaurantInfo() {
		SharedPreferences sharedPreferences = getSharedPreferences("res_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("res_address", address);
		editor.putString("res_district", district);
		editor.putString("res_tele", telephone);
		editor.putString("res_btype", resBtype);
		editor.putString("avg_price", avgPrice);
		editor.putString("accept_vip", acceptVip);
		editor.putString("discount_type", discountType);
		editor.putString("discount_detail", discountDetail);
		editor.putString("credit_discount", creditDiscount);
		editor.putString("discount_drpt", discountDescription);
		editor.putString("icon", iconName);
		editor.putString("picture", pictureUrls);
		editor.putString("longitude", longitude);
		editor.putString("latitude", latitude);
		editor.putString("open_type", openType);		
		editor.putString("takeout_type", takeoutType);
		editor.putString("account_type", accountType);
		editor.putString("receive_account", receiveAccount);
		
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded.
		editor.commit();
	}
	
/**
 * Opens a dialog sized to 80% of the screen width and 70% of its height, for example 864 x 1344 on
 * a 1080 x 1920 display, and loads the image into it.
 */
private void showPicture(String url) {
		
		pictureViewDialog = new Dialog(this);
		// The dismiss listener is attached before show so it is in place for every way the dialog
		// can close.
		pictureViewDialog.setOnDismissListener(new RestaurantDialogDismissListener(this));
		pictureViewDialog.show();
		pictureViewDialog.setCanceledOnTouchOutside(true);
		
		Window window = pictureViewDialog.getWindow();
		// Only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(R.layout.activity_show_picture);
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int currentWidth = dm.widthPixels;
		int currentHeight = dm.heightPixels;
		lp.width = (int) (currentWidth* 0.8);
		lp.height = (int) (currentHeight* 0.7);
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		ImageView showPicture = (ImageView) window.findViewById(R.id.picture);

		// Blank, "null" and "undefined" values show the placeholder; a value containing "http" is
		// used as given, and anything else is treated as a path under
		// ApiService.downloadUrlPrefix.
		if(url!=null&&!url.equals("")&&!url.equals("null")&&!url.equals("undefined")){
			if(url.contains("http")){
				imageLoader.download(url, showPicture);
			}else{
				imageLoader.download(ApiService.downloadUrlPrefix+url, showPicture);
			}
		}else{
			showPicture.setImageResource(R.drawable.jucanbaoload);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The business-type names are loaded before initViews and the loader thread, because
		// fillRestaurantInfo indexes into resTypeNames.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant);
		AppManager.getAppManager().addActivity(this);
		imageLoader = new ImageLoader(this);
		
		String[] resTypes = getResources().getStringArray(R.array.res_btype);
		for(int i = 0; i < resTypes.length; i++){
			resTypeNames.add(resTypes[i]);	
		}
		
		initViews();
		loadBusinessTime();
		// PhotoActivity.bitmaps is static, so previews from an earlier visit would otherwise stay
		// in the viewer list.
		PhotoActivity.bitmaps.clear();
		// Started after initViews so restId has already been read from preferences.
		new Thread(new RestaurantLoadRunnable(this)).start();
	}
	
	@SuppressLint("NewApi")
	private void initViews(){
		pictureGrid = (GridView) findViewById(R.id.res_picture);
		nameInput = (EditText) findViewById(R.id.res_name);
		addressInput = (EditText) findViewById(R.id.res_address);
		phoneInput = (EditText) findViewById(R.id.res_phone);
		avgPriceInput = (EditText) findViewById(R.id.res_avr);
		longitudeView =(TextView) findViewById(R.id.longitude);
		latitudeView = (TextView) findViewById(R.id.latitude);
		resBtypeView = (TextView) findViewById(R.id.tv_res_btype);
		introductionInput = (EditText) findViewById(R.id.res_introduction);
		iconView = (ImageView) findViewById(R.id.icon);
		changeIconButton = (TextView) findViewById(R.id.change_icon_btn);
		resClassLayout = (RelativeLayout) findViewById(R.id.res_class);
		adjustButton = (TextView) findViewById(R.id.adjust);
		provinceView = (TextView) findViewById(R.id.tv_p);
		cityView = (TextView) findViewById(R.id.tv_c);
		saveButton = (TextView) findViewById(R.id.save);
		backButton = (ImageView) findViewById(R.id.service_back);
		noonStartView =(TextView) findViewById(R.id.tv_noon_start);
		noonEndView=(TextView) findViewById(R.id.tv_noon_end);
		afternoonStartView=(TextView) findViewById(R.id.tv_afternoon_start);
		afternoonEndView=(TextView) findViewById(R.id.tv_afternoon_end);
		//添加营业时间点击事件
		noonStartView.setOnClickListener(this);
		noonEndView.setOnClickListener(this);
		afternoonStartView.setOnClickListener(this);
		afternoonEndView.setOnClickListener(this);
		
		
		changeIconButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		adjustButton.setOnClickListener(this);
		resClassLayout.setOnClickListener(this);
		iconView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		// Field initializers run before onCreate, so provinceNameArray is filled when this loop
		// copies it; initViews runs once, so no names are duplicated.
		for(int i = 0; i < provinceNameArray.length; i++){
			provinceNames.add(provinceNameArray[i]);
		}
		
restId = getSharedPreferences("user", Context.MODE_PRIVATE).getString("rest_id", null);
	}
	//读取营业时间
	private void loadBusinessTime() {
		SharedPreferences sp = getSharedPreferences("businessTime",Context.MODE_PRIVATE);
		noonStartView.setText(sp.getString("noon_start", "00:00"));
		noonEndView.setText(sp.getString("noon_end", "00:00"));
		afternoonStartView.setText(sp.getString("afternoon_start", "00:00"));
		afternoonEndView.setText(sp.getString("afternoon_end", "00:00"));		
	}
	
	String iconPath;
	/**
	 * Integer.parseInt throws NumberFormatException when the business type or province code is not
	 * numeric, and the list lookups throw when the index is out of range.
	 */
	final void fillRestaurantInfo() {
		nameInput.setText(restaurantInfo.getRes_name());
		addressInput.setText(restaurantInfo.getAddress());
		phoneInput.setText(restaurantInfo.getTelephone());
		longitudeView.setText(restaurantInfo.getLongitude());
		latitudeView.setText(restaurantInfo.getLatitude());
		avgPriceInput.setText(restaurantInfo.getAvg_price());
		introductionInput.setText(restaurantInfo.getRes_drpt());
		resBtypeIndex = Integer.parseInt(restaurantInfo.getRes_btype());
		resBtypeView.setText(resTypeNames.get(resBtypeIndex));
		provinceCode = restaurantInfo.getProvince();
		city = restaurantInfo.getCity();
		provinceView.setText(provinceNames.get(Integer.parseInt(provinceCode)-1));
		// The city list depends on provinceCode, so it loads only after the province is known.
		new LoadCityThread(this).start();
		
		
		iconUrl = restaurantInfo.getIcon();
		// iconPath keeps the raw value even when blank, so tapping the icon then shows the
		// placeholder image.
		iconPath = iconUrl;
		if(iconUrl!=null&&!iconUrl.equals("")&&!iconUrl.equals("null")&&!iconUrl.equals("undefined")){
			lastIconUrl = iconUrl;
			if(iconUrl.contains("http")){
				imageLoader.download(iconUrl, iconView);
			}else{
				imageLoader.download(ApiService.downloadUrlPrefix+iconUrl, iconView);
			}
		}
		
		pictureString = restaurantInfo.getPicture();
			// An empty value or a single character leaves the gallery empty; otherwise a "null"
			// anywhere in the text causes the first four characters to be cut off, for example
			// "nulla.jpg,b.jpg" becomes "a.jpg,b.jpg" and splits into two paths.
			if (!pictureString.equals("") && pictureString.length() != 1) {
				if (pictureString.contains(",")) {
					if(pictureString.contains("null")){
						pictureString = pictureString.substring(4);
					}
					pictureArray = pictureString.split(",");
					pictureUrls = pictureString;
				} else {
					if(pictureString.contains("null")){
						pictureString = pictureString.substring(4);
					}
					pictureArray = new String[1];
					pictureArray[0] = pictureString;
					pictureUrls = pictureString;
				}
				if(pictureArray.length > 0 && pictureArray[0].contains("null")){
					pictureArray[0] = pictureArray[0].substring(4);
				}
				// A leading comma leaves an empty first entry: ",a.jpg,b.jpg" splits into "",
				// "a.jpg", "b.jpg", and the non-empty entries are copied into a two-element array;
				// split already drops trailing empty entries.
				if(pictureArray[0].equals("")){
					String newArray[] = new String[pictureArray.length-1];
					int i = 0;
					for(String s : pictureArray){
						if(!s.equals("")){
							newArray[i] = s;
							i++;
						}
					}
					new BitmapLoadThread(this, 10012, updateHandler, newArray).start();
				}else{
					new BitmapLoadThread(this, 10012, updateHandler, pictureArray).start();
				}
			} else {
				// With no stored pictures the grid is built from the empty lists, and pictureUrls
				// is reset so saving sends an empty picture list.
				initGridView();
				pictureUrls = "";
			}
	}

	/**
	 * Checks run in order and only the first empty field is reported; nothing is sent until all
	 * four are filled and the phone and hours rules pass.
	 */
	private void saveRestaurant() {
		if(nameInput.getText().toString().equals("")){
			Toast.makeText(this, "餐厅名不能为空", Toast.LENGTH_SHORT).show();
		}else if(addressInput.getText().toString().equals("")){
			Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
		}else if(avgPriceInput.getText().toString().equals("")){
			Toast.makeText(this, "人均消费不能为空", Toast.LENGTH_SHORT).show();
		}else if(phoneInput.getText().toString().equals("")){
			Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// A number containing a dash must be 11 or 12 characters including the dash, for
			// example "010-1234567"; a number without a dash must have 11 or 12 digits, for
			// example "13812345678".
			if(phoneInput.getText().toString().trim().contains("-")){
				if(phoneInput.getText().toString().trim().length() != 11 && phoneInput.getText().toString().trim().length() != 12){
					Toast.makeText(this, "电话位数不对", Toast.LENGTH_SHORT).show();
					return ;
				}
			}else if(phoneInput.getText().toString().trim().replace("-", "").length() < 11 || 
							phoneInput.getText().toString().trim().replace("-", "").length() > 12){
				Toast.makeText(this, "电话号码位数不对", Toast.LENGTH_SHORT).show();
				return ;
			}	
			//判断营业时间是否正确
			if(!isBusinessTimeValid()){
				ToastUtil.makeShortText(RestaurantActivity.this, "营业时间格式不正确！请您修改");
			}else{
				// Indeterminate and not cancelable, so the form stays blocked until the dialog is
				// dismissed elsewhere.
				saveProgressDialog = ProgressDialog.show(this,null, "正在更新...", true, false);
				//保存营业时间
				saveBusinessTime();
				// With no new gallery files, the info is sent at once using lastIconUrl and the
				// current pictureUrls; otherwise the files are uploaded first under code 10002.
				if(photoFiles.size() == 0){
					new ChangeRestInfoThread(updateHandler, 10000, restId, nameInput.getText().toString(), addressInput.getText().toString(), 
							"0", phoneInput.getText().toString(), resBtypeIndex + "", avgPriceInput.getText().toString(), latitudeView.getText().toString(), longitudeView.getText().toString(), lastIconUrl, pictureUrls,
							introductionInput.getText().toString(),provinceCode,city).start();
				}else{					
					if(pictureNames.contains("null")){
						String fileName = pictureNames.get(0);
						fileName.replace("null", "");
					}						
					new UploadFilesTask(updateHandler, 10002, photoFiles, pictureNames).start();
				}
			}

		}
	}
	//判断营业时间是否有效
		private boolean isBusinessTimeValid() {
			boolean result = true;			
			String[] noonsplit = noonStartView.getText().toString().split(":");
			int x = Integer.parseInt(noonsplit[0]);
			int y = Integer.parseInt(noonsplit[1]);
			int noonstart = x*60+y;
			
			String[] noonsplit2 = noonEndView.getText().toString().split(":");
			int x2 = Integer.parseInt(noonsplit2[0]);
			int y2 = Integer.parseInt(noonsplit2[1]);
			int noonend = x2*60+y2;
			
			String[] afternoonsplit = afternoonStartView.getText().toString().split(":");
			int xaf = Integer.parseInt(afternoonsplit[0]);
			int yaf = Integer.parseInt(afternoonsplit[1]);
			int afternoonstart = xaf*60+yaf;
			
			String[] afternoonsplit2 = afternoonEndView.getText().toString().split(":");
			int xaf2 = Integer.parseInt(afternoonsplit2[0]);
			int yaf2 = Integer.parseInt(afternoonsplit2[1]);
			int afternoonend = xaf2*60+yaf2;
			
			if(noonstart>noonend){
				result = false;
			}
			if(afternoonstart>afternoonend){
				result = false;
			}			
			return result;
		}
		//保存营业时间
		private void saveBusinessTime() {
			SharedPreferences businessTimeInfo = getSharedPreferences("businessTime",Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = businessTimeInfo.edit();
			editor.putString("noon_start", noonStartView.getText().toString());
			editor.putString("noon_end", noonEndView.getText().toString());
			editor.putString("afternoon_start", afternoonStartView.getText().toString());
			editor.putString("afternoon_end", afternoonEndView.getText().toString());
			editor.commit();	
			
			Log.e("Debug", "保存营业时间信息");
		}
	
	

	

	

	
	
	protected ProgressDialog saveProgressDialog;



	
	
	/**
	 * Builds a new adapter over the current lists each time it is called, so the grid is refreshed
	 * after every picture change; the transparent selector hides the tap highlight.
	 */
	public void initGridView(){
		density = getResources().getDimension(R.dimen.dp);
		pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new PhotoGridAdapter2(this, pictureBitmaps, pictureNames, photoFiles, density, pictureGrid,pictureArray);
		
		int size = 0;
		if(pictureBitmaps.size() < 4){
			size = pictureBitmaps.size()+1;
		}else{
			size = pictureBitmaps.size();
		}
		
		pictureGrid.setAdapter(gridAdapter);
		pictureGrid.setOnItemClickListener(new GridItemClickListener());
	}
	
	/**
	 * Passes the existing gridAdapter to PhotoGridAdapter, so initGridView should have run first
	 * or that argument is null.
	 */
	public void initGridViews(){
		density = getResources().getDimension(R.dimen.dp);
		pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		PhotoGridAdapter adapter = new PhotoGridAdapter(this, pictureBitmaps, pictureNames,photoFiles,density,pictureGrid,gridAdapter,pictureArray);
		
		int size = 0;
		if(pictureBitmaps.size() < 4){
			size = pictureBitmaps.size()+1;
		}else{
			size = pictureBitmaps.size();
		}
		
		pictureGrid.setAdapter(adapter);
		pictureGrid.setOnItemClickListener(new GridItemClickListener());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap newPhoto = null;
		InputStream in = null;
		FileOutputStream out = null;
		ContentResolver resolver = getContentResolver();
		switch (requestCode) {
			// Album picks test data rather than resultCode; a cancelled pick normally returns no
			// data and is skipped, though the grid is still rebuilt when data is present.
			case albumRequestCode:
				if(data != null){
					Uri originalUri = data.getData(); 
		            if(originalUri != null) {
		            	try {
		            		in = resolver.openInputStream(originalUri);
		            		BitmapFactory.Options options = new BitmapFactory.Options(); 
		            		options.inSampleSize = 4;
		            		newPhoto = BitmapFactory.decodeStream(in, null, options);
							out = new FileOutputStream(photoFile);
							newPhoto.compress(Bitmap.CompressFormat.JPEG,100,out);
							out.flush();
							out.close();
							// The file is added inside the try, so it is listed only if decoding
							// and writing succeeded; the viewer list gets the unframed bitmap and
							// the grid gets the framed one.
							photoFiles.add(photoFile);
		            	}catch (Exception e) {
		            		Log.e("Exception", e.getMessage(), e);
		            		newPhoto = null;
		    			}
		            	if(newPhoto != null){
		            	PhotoActivity.bitmaps.add(newPhoto);
		            	newPhoto = PhotoFrameUtil.createFramedPhoto(480, 480, newPhoto, (int)(density*1.6f));
						pictureBitmaps.add(newPhoto);
						pictureNames.add(photoName);
		            	}
		            }
		            initGridView();
				}
				break;
			// The camera has already written the full image to photoUri, which points at
			// photoFile, so this reads it whole and overwrites the same file with the downsampled
			// copy.
			case 0:
				if(resultCode == RESULT_OK){
					if(photoUri != null){
						try {
		            		in = resolver.openInputStream(photoUri);
		            		BitmapFactory.Options options = new BitmapFactory.Options(); 
		            		options.inSampleSize = 4;
		            		byte bytes[] = new byte[in.available()];
		            		if(in.read(bytes) != -1){
		            			newPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		            		}						
							out = new FileOutputStream(photoFile);
							newPhoto.compress(Bitmap.CompressFormat.JPEG,100,out);
							out.flush();
							out.close();
							photoFiles.add(photoFile);
		            	}catch (Exception e) { 
		    				Log.e("Exception", e.getMessage(), e);
		    			}
		            	PhotoActivity.bitmaps.add(newPhoto);
		            	newPhoto = PhotoFrameUtil.createFramedPhoto(480, 480, newPhoto, (int)(density*1.6f));
						pictureBitmaps.add(newPhoto);
						pictureNames.add(photoName);
					}
					initGridView();
				}
				break;
			// Icon from the camera: the file is not added to photoFiles, so it stays out of the
			// gallery upload and is sent by UploadFileTask instead.
			case 2:
				if(resultCode == RESULT_OK && photoUri != null){
					try {
	            		in = resolver.openInputStream(photoUri);
	            		BitmapFactory.Options options = new BitmapFactory.Options(); 
	            		options.inSampleSize = 4;
	            		byte bytes[] = new byte[in.available()];
	            		if(in.read(bytes) != -1){
	            			newPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	            		}						
						out = new FileOutputStream(photoFile);
						newPhoto.compress(Bitmap.CompressFormat.JPEG,100,out);
						out.flush();
						out.close();
	            	}catch (Exception e) { 
	    				Log.e("Exception", e.getMessage(), e);
	    			}
	            	newPhoto = PhotoFrameUtil.createFramedPhoto(480, 480, newPhoto, (int)(density*1.6f));
					iconView.setImageBitmap(newPhoto);
					changeIconButton.setVisibility(View.VISIBLE);
					uploadDialog = DialogUtil.startDialog(this,"正在更新图片");
					new Thread(new UploadFileTask(this)).start();
				}
				break;
			// Icon from the album, uploaded by UploadFileTaskAlt; as in case 2 the gallery lists
			// are left unchanged.
			case albumCropRequestCode:
				if(data != null){
					Uri originalUri = data.getData(); 
		            if(originalUri != null) {
		            	try {
		            		in = resolver.openInputStream(originalUri);
		            		BitmapFactory.Options options = new BitmapFactory.Options(); 
		            		options.inSampleSize = 4;
		            		newPhoto = BitmapFactory.decodeStream(in, null, options);
							out = new FileOutputStream(photoFile);
							newPhoto.compress(Bitmap.CompressFormat.JPEG,100,out);
							out.flush();
							out.close();
		            	}catch (Exception e) {
		            		Log.e("Exception", e.getMessage(), e);
		            		newPhoto = null;
		    			}
		            	if(newPhoto != null){
		            	newPhoto = PhotoFrameUtil.createFramedPhoto(480, 480, newPhoto, (int)(density*1.6f));
		            	iconView.setImageBitmap(newPhoto);
		            	changeIconButton.setVisibility(View.VISIBLE);
						uploadDialog = DialogUtil.startDialog(this,"正在更新图片");
		            	new Thread(new UploadFileTaskAlt(this)).start();
		            	}
		            }
				}
				break;	
			default:
				break;
		}
		// Runs for every request code; closing a stream that was already closed in the try is
		// harmless for these streams.
		closeQuietly(in);
		closeQuietly(out);
	}

	/**
	 * Swallows IOException, so a failed close never stops the result handling.
	 */
	private static void closeQuietly(Closeable stream) {
		if(stream != null){
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * The grid has one cell after the last picture for adding a new one: tapping it opens the
	 * camera or album chooser, while tapping an existing picture opens PhotoActivity at that
	 * index.
	 */
	class GridItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LogUtils.printContent(RestaurantActivity.this, "bmp:" + pictureBitmaps);
			// With no pictures, a tap at position 0 is ignored.
			if(pictureBitmaps == null || (position == 0 && pictureBitmaps.size() == 0)){
				return;
			}else if(position == pictureBitmaps.size() || pictureBitmaps.size() == 0){
				photoDialog = new Dialog(RestaurantActivity.this,R.style.MyDialog);
				photoDialog.setContentView(R.layout.dialog_take_picture);
				
				Button button1 = (Button) photoDialog.findViewById(R.id.button_take_picture_by_camera);
				Button button2 = (Button) photoDialog.findViewById(R.id.button_take_picture_by_album);
				
				button1.setOnClickListener(new CameraListener());
				button2.setOnClickListener(new AlbumListener());
				
				photoDialog.show();
			}else{					
				Intent intent = new Intent(RestaurantActivity.this, PhotoActivity.class);
				intent.putExtra("ID", position);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * The two crop listeners serve the icon chooser (request codes 2 and 3); the other two serve
	 * gallery pictures (0 and 1).
	 */
	class CameraCropListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			photo2();
			photoDialog.dismiss();
		}	
	}
	
	class CameraListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			photo();
			photoDialog.dismiss();
		}	
	}
	
	class AlbumCropListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			FileStorage storage = FileStorage.getInstance(RestaurantActivity.this);
			// The file name is the current millisecond timestamp plus ".JPEG", and the file is
			// created before the picker opens so onActivityResult has a target to write to.
			photoName = System.currentTimeMillis() + ".JPEG";
			photoFile = storage.createFile(photoName);
			Intent photoIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(photoIntent, albumCropRequestCode);
			photoDialog.dismiss();
		}	
	}
	
	
	class AlbumListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			FileStorage storage = FileStorage.getInstance(RestaurantActivity.this);
			photoName = System.currentTimeMillis() + ".JPEG";
			photoFile = storage.createFile(photoName);
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The literal 1 is the same value as albumRequestCode.
			startActivityForResult(intent, 1);
			photoDialog.dismiss();
		}	
	}

	public void photo2(){
		try{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			FileStorage storage = FileStorage.getInstance(this);	
			photoName = System.currentTimeMillis() + ".JPEG";
			photoFile = storage.createFile(photoName);
			if(photoFile != null){
				photoUri = Uri.fromFile(photoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, 2);
			}	
		}catch(Exception e){
			e.printStackTrace();
		} 
	}
	/**
	 * Same as photo2 but under request code 0, so the result goes to the gallery pictures rather
	 * than the icon.
	 */
	public void photo(){
		try{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			FileStorage storage = FileStorage.getInstance(this);	
			photoName = System.currentTimeMillis() + ".JPEG";
			photoFile = storage.createFile(photoName);
			if(photoFile != null){
				photoUri = Uri.fromFile(photoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, 0);
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}

		
	String longitudeValue;
ArrayList<Area> categoryBeans = new ArrayList<Area>();


	
	String address,telephone,resBtype,avgPrice,acceptVip,discountType,
	discountDetail,creditDiscount,discountDescription,iconName,longitude;
	String latitude,openType,takeoutType,accountType,receiveAccount;
	/**
	 * Static, so the comma-separated picture list is shared by all instances and outlives this
	 * activity; it is sent as the picture list when saving.
	 */
	public static String pictureUrls;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_back:
			finish();
			break;
		case R.id.save:
			saveRestaurant();
			break;
		case R.id.tv_p:
			provincePopup = PopWindowFactory.createPopWindowProvince(this, provinceNames, provinceClickListener, 
					provinceView.getWidth(), "#ffffff","#252525","18");
			// Each drop-down is rebuilt on every tap and shown 5 pixels below the tapped view.
			provincePopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.tv_c:
			cityPopup = PopWindowFactory.createPopWindowCity(this, cityBeans, cityClickListener, 
					cityView.getWidth(), "#ffffff","#252525","18");
			cityPopup.showAsDropDown(v, 0, 5);
			break;	
		case R.id.adjust:
			// A new LocationClient is created on every tap, asking for GPS, high accuracy and
			// bd09ll coordinates; LocationReceiver receives the fix.
			locationClient = new LocationClient(this);
			
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				option.setCoorType("bd09ll");
				locationClient.setLocOption(option);
				locationClient.registerLocationListener(new LocationReceiver(this));
				locationClient.start();
			
			break;
		case R.id.res_class:
			classPopup = PopWindowFactory.createPopWindowTongyong(this, resTypeNames, classClickListener, 
					resBtypeView.getWidth(), "#ffffff","#252525","18");
			classPopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.tv_noon_start://上午开门时间
			// timeOptions is one shared list, cleared and refilled on each tap; its first entry
			// differs for each of the four fields ("0" to "3") and the rest are half-hour times.
			timeOptions.clear();
			timeOptions.add("0");
			timeOptions.add("7:00");
			timeOptions.add("7:30");
			timeOptions.add("8:00");
			timeOptions.add("8:30");
			timeOptions.add("9:00");
			timeOptions.add("9:30");
			timeOptions.add("10:00");
			timeOptions.add("10:30");
			timeOptions.add("11:00");
			timeOptions.add("11:30");
			timePopup = PopWindowFactory.createPopWindowTime(this, timeOptions, timeClickListener, 
					noonStartView.getWidth(), "#ffffff","#252525","18");
			timePopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.tv_noon_end://上午结束时间
			timeOptions.clear();
			// End choices begin half an hour after the earliest start choice.
			timeOptions.add("1");
			timeOptions.add("7:30");
			timeOptions.add("8:00");
			timeOptions.add("8:30");
			timeOptions.add("9:00");
			timeOptions.add("9:30");
			timeOptions.add("10:00");
			timeOptions.add("10:30");
			timeOptions.add("11:00");
			timeOptions.add("11:30");
			timeOptions.add("12:00");
			timePopup = PopWindowFactory.createPopWindowTime(this, timeOptions, timeClickListener, 
					noonStartView.getWidth(), "#ffffff","#252525","18");
			timePopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.tv_afternoon_start://下午开门时间
			timeOptions.clear();
			timeOptions.add("2");
			// Afternoon start choices run from 12:00 to 22:00, and afternoon end choices from
			// 12:30 to 22:30.
			timeOptions.add("12:00");
			timeOptions.add("12:30");
			timeOptions.add("13:00");
			timeOptions.add("13:30");
			timeOptions.add("14:00");
			timeOptions.add("14:30");
			timeOptions.add("15:00");
			timeOptions.add("15:30");
			timeOptions.add("16:00");
			timeOptions.add("16:30");
			timeOptions.add("17:00");
			timeOptions.add("17:30");
			timeOptions.add("18:00");
			timeOptions.add("18:30");
			timeOptions.add("19:00");
			timeOptions.add("19:30");
			timeOptions.add("20:00");
			timeOptions.add("20:30");
			timeOptions.add("21:00");
			timeOptions.add("21:30");
			timeOptions.add("22:00");
			timePopup = PopWindowFactory.createPopWindowTime(this, timeOptions, timeClickListener, 
					noonStartView.getWidth(), "#ffffff","#252525","18");
			timePopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.tv_afternoon_end://下午结束时间
			timeOptions.clear();
			timeOptions.add("3");
			timeOptions.add("12:30");
			timeOptions.add("13:00");
			timeOptions.add("13:30");
			timeOptions.add("14:00");
			timeOptions.add("14:30");
			timeOptions.add("15:00");
			timeOptions.add("15:30");
			timeOptions.add("16:00");
			timeOptions.add("16:30");
			timeOptions.add("17:00");
			timeOptions.add("17:30");
			timeOptions.add("18:00");
			timeOptions.add("18:30");
			timeOptions.add("19:00");
			timeOptions.add("19:30");
			timeOptions.add("20:00");
			timeOptions.add("20:30");
			timeOptions.add("21:00");
			timeOptions.add("21:30");
			timeOptions.add("22:00");
			timeOptions.add("22:30");
			timePopup = PopWindowFactory.createPopWindowTime(this, timeOptions, timeClickListener, 
					noonStartView.getWidth(), "#ffffff","#252525","18");
			timePopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.icon:
			showPicture(iconPath);
			break;
		// The icon chooser uses the crop listeners, so its results arrive under request codes 2
		// and 3.
		case R.id.change_icon_btn:
			photoDialog = new Dialog(RestaurantActivity.this,R.style.MyDialog);
			photoDialog.setContentView(R.layout.dialog_take_picture);
			
			Button button1 = (Button) photoDialog.findViewById(R.id.button_take_picture_by_camera);
			Button button2 = (Button) photoDialog.findViewById(R.id.button_take_picture_by_album);
			
			button1.setOnClickListener(new CameraCropListener());
			button2.setOnClickListener(new AlbumCropListener());
			
			photoDialog.show();
			break;
		default:
			break;
		}
	}
	
	ArrayList<String> categoryNames = new ArrayList<String>();

	ArrayList<String> provinceNames = new ArrayList<String>();
	/**
	 * Order defines the province codes: code 1 is 北京 and code 35 is 国外, matching the minus one in
	 * fillRestaurantInfo.
	 */
	String[] provinceNameArray = {"北京","天津","上海","重庆","河北","山西",
			"内蒙古","辽宁","吉林","黑龙江","江苏","浙江","安徽","福建","江西","山东","河南",
			"湖南","湖北","广东","广西","海南","贵州","云南","四川","西藏","陕西","甘肃","青海","宁夏","新疆",
			"香港","澳门","台湾","国外"};

	/**
	 * Created in field initializers with this, before onCreate runs, so they exist when the
	 * drop-downs are first built.
	 */
	private View.OnClickListener provinceClickListener = new CityItemClickListener(this);
	private View.OnClickListener cityClickListener = new CityChooseClickListener(this);	
	private View.OnClickListener classClickListener = new RestaurantTypeClickListener(this);
	
	PopupWindow timePopup;//定义营业时间弹出窗
	List<String> timeOptions = new ArrayList<String>();//营业时间选项
	private View.OnClickListener timeClickListener = new RestaurantOptionClickListener(this);//营业时间点击事件
}
