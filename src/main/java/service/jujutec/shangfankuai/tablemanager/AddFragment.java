/*
 * Drives a form for creating a restaurant: name, address and phone fields, a class picked from a
 * popup, a region picked step by step through province, city and area popups, a slice popup, a
 * Baidu location fix shown as longitude and latitude, and camera or gallery photos. Background
 * tasks (LoadCityTask, TimeSliceTask, AddResTask and upload threads) report back through the one
 * handler by message code, and it parses their replies with TableResponseTools into list fields
 * that the popups display. areaLevel, with cityCode and areaCode, records how far the region
 * choice has gone and decides which popup a tap opens and which code a pick fills. onViewCreated
 * must run initViews before any list or popup is used.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.LoginActivity;
import service.jujutec.shangfankuai.adapter.StringListAdapter;
import service.jujutec.shangfankuai.bean.AreaBean;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.DistrictBean;
import service.jujutec.shangfankuai.bean.SliceBean;
import service.jujutec.shangfankuai.bean.TimeSliceBean;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.tablemanager.task.AddResTask;
import service.jujutec.shangfankuai.tablemanager.task.LoadCityTask;
import service.jujutec.shangfankuai.tablemanager.task.TimeSliceTask;
import service.jujutec.shangfankuai.printer.FileStorage;
import service.jujutec.shangfankuai.printer.PhotoFrameUtil;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

public class AddFragment extends Fragment implements OnClickListener {

    private ImageView photoView;
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private EditText introEdit;
    /**
     * Class labels loaded from R.array.res_btype; the position of the picked label becomes
     * resClassCode.
     */
    ArrayList<String> btypeList = new ArrayList<String>();
    
    private TextView adjustView;
    

    PopupWindow popupWindow;
    private ListView popupList;
    
    private RelativeLayout newResLayout;
    private SharedPreferences userPrefs;
    private String userId;
    private Button backButton;
    
    private String photoFileName;
	private ImageLoader imageLoader;
	/**
	 * Used only as the multiplier for the frame border width passed to
	 * PhotoFrameUtil.createFramedPhoto.
	 */
	private float scaleFactor;
	final private int photoLimit = 3;
	private final int startMode = 1;
	/**
	 * Points at the file the camera writes into; set by photo2 and read back in onActivityResult.
	 */
	private Uri photoUri;
	/**
	 * bitmaps, photoNames and photoFiles are appended to by the results of request codes 0 and 1.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> photoNames = new ArrayList<String>();
	public List<File> photoFiles = new ArrayList<File>();
	File photoFile;
	String uploadPath;
    
    /**
     * A new client is created on each tap of the adjust view, and LocationListener stops it after
     * the first fix.
     */
    LocationClient locationClient ;
    
    /**
     * Passed as-is to AddResTask; this class sets it nowhere besides this default.
     */
    public String remark = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_res_fragment, container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user id saved under "userid" in the private "user" prefs, or "" if none was stored;
        // it is sent unchanged to AddResTask.
        userPrefs = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
        userId = userPrefs.getString("userid", "");

        // Views must be bound first, since the lines below write to provinceView and the popups
        // anchor on these views.
        initViews(view);

        String[] btypes = getResources().getStringArray(R.array.res_btype);
        for (int i=0 ; i<btypes.length ; i++) {
            btypeList.add(btypes[i]);
        }
        
        // provinceList keeps the order of provinces, so list position p matches the string p+1
        // sent to LoadCityTask.
        for (int i =0 ; i<provinces.length ; i++) {
        	provinceList.add(provinces[i]);
        }
        
        imageLoader = new ImageLoader(getActivity());


        // Shows the first province and loads its cities with "1", the same value a pick at
        // position 0 sends; the reply, code 1000, opens the city popup under cityView.
        String province = provinceList.get(0);
        provinceView.setText(province);
        new LoadCityTask(handler, 1000, "1").start();
       
        
    }


    /**
     * Binds the form views, makes this fragment their click listener, and ends by calling
     * onClick(adjustView) so locating starts as soon as the view exists.
     */
    private void initViews(View view) {
        nameEdit = (EditText) view.findViewById(R.id.res_name);
        addressEdit = (EditText) view.findViewById(R.id.res_address);
        phoneEdit = (EditText) view.findViewById(R.id.res_phone);
        introEdit = (EditText) view.findViewById(R.id.res_introduction);
        classView = (TextView) view.findViewById(R.id.res_class);
        // The default label and resClassCode "0" stand for the first class until the user picks
        // another.
        classView.setText("中餐");
        resClassCode = "0";
        provinceView = (TextView) view.findViewById(R.id.res_province);
        cityView = (TextView) view.findViewById(R.id.res_city);
        areaView = (TextView) view.findViewById(R.id.res_area);
        sliceView = (TextView) view.findViewById(R.id.res_slice);
        longitudeView = (TextView) view.findViewById(R.id.longitude);
        latitudeView = (TextView) view.findViewById(R.id.latitude);
        adjustView = (TextView) view.findViewById(R.id.adjust);
        newResLayout = (RelativeLayout) view.findViewById(R.id.new_res);
        
        backButton = (Button) view.findViewById(R.id.service_back);

        classView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        sliceView.setOnClickListener(this);
        adjustView.setOnClickListener(this);
        newResLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        onClick(adjustView);
    }


    /**
     * Built on the main thread with the no-argument Handler constructor, so it is bound to that
     * thread's looper and handleMessage can touch views even though the tasks send from worker
     * threads.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // City reply: replaces cityList and opens the city popup under cityView.
                case 1000:
                    cityList = TableResponseTools.getCityList((List<City>) msg.obj);
                    showCityPopup(cityView);
                    break;
                // District reply: keeps the beans for code lookup and builds areaList2 from their
                // names in the same order, so one popup position indexes both lists.
                case 1001:
                    districtBeans = TableResponseTools
                            .getDistrictBeans((String) msg.obj);
                    areaList2 = new ArrayList<String>();
                    for (int i = 0 ; i<districtBeans.size() ; i++) {
                    	areaList2.add(districtBeans.get(i).getDistrictName());
                    }
                    showAreaPopup(areaView);
                    break;
                // The area beans are only stored here; nothing in this class displays areaList.
                case 1002:
                    areaList = TableResponseTools
                            .getAreaBeans((String) msg.obj);
                    break;
                // The same raw response is parsed twice, once for slice beans and names and once
                // for time-slice info.
                case 1003:
                    String response = (String) msg.obj;
                    sliceBeans = TableResponseTools
                            .getSliceBeans((String) msg.obj);

                    for (int i = 0 ; i<sliceBeans.size() ; i++) {
                    	// Names are appended to sliceNames; the list is not emptied before this
                    	// loop.
                    	sliceNames.add(sliceBeans.get(i).getName());
                    }
                    showSlicePopup(sliceView);
                    // The old time slices are cleared before the field is pointed at the newly
                    // parsed list.
                    if (timeSliceList != null) {
                        timeSliceList.clear();
                    }
                    timeSliceList = TableResponseTools.getSliceInfo(response);

                    break;
                
                // AddResTask reports here; getActivity() is null once the fragment is detached,
                // and a toast then has no context, so it is skipped.
                case 1006:
                	if (getActivity() != null)
                		Toast.makeText(getActivity(), "餐厅创建成功，审核后上线显示", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * popupWindow is nulled first, so the branch always runs and each call builds a fresh popup; a
     * pick records the slice code and starts TimeSliceTask with that code.
     */
    private void showSlicePopup(final TextView parent) {
        popupWindow = null;
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.usb_list_pop, null);
            // 创建PopupWindow对象
            popupList = (ListView) view.findViewById(R.id.usb_list);
            StringListAdapter adapter = new StringListAdapter(getActivity(), classList);
            popupList.setAdapter(adapter);
            // The popup takes the anchor's current width, so the anchor must already be laid out.
            popupWindow = new PopupWindow(view, parent.getWidth(),
                    LayoutParams.WRAP_CONTENT);
        }

        // Focusable lets the list take key events; setOutsideTouchable together with a non-null
        // background drawable lets a touch outside close the popup.
        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // showAsDropDown puts the popup's top-left corner at the anchor's bottom-left corner, with
        // zero offset.
        popupWindow.showAsDropDown(parent, 0, 0);

        // The listener goes on the popupList field, which every show method reassigns, so it binds
        // to the list just built.
        popupList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The picked position is looked up directly in sliceBeans.
                sliceCode = sliceBeans.get(position).getCode();
                new TimeSliceTask(handler, MyConstants.HANDLER_TIME_SLICE,
                		sliceBeans.get(position).getCode()).start();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same popup construction over btypeList; a pick writes the label into classView and keeps its
     * position as the class code.
     */
    private void showClassPopup(final View parent) {
        popupWindow = null;
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.usb_list_pop, null);
            // 创建PopupWindow对象
            popupList = (ListView) view.findViewById(R.id.usb_list);
            StringListAdapter adapter = new StringListAdapter(getActivity(), btypeList);
            popupList.setAdapter(adapter);
            popupWindow = new PopupWindow(view, parent.getWidth(),
                    LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent, 0, 0);

        popupList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                classView.setText(btypeList.get(position));
                // The position becomes the code as a string; the third entry gives "2".
                resClassCode = position+"";
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Province popup; a pick restarts the whole region chain.
     */
    private void showProvincePopup(View parent) {
        popupWindow = null;
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.usb_list_pop, null);
            // 创建PopupWindow对象
            popupList = (ListView) view.findViewById(R.id.usb_list);
            StringListAdapter adapter = new StringListAdapter(getActivity(), provinceList);
            popupList.setAdapter(adapter);
            popupWindow = new PopupWindow(view, parent.getWidth(),
                    LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent, 0, 0);

        popupList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                provinceView.setText(provinceList.get(position));
                // Level 4 marks a fresh province choice; the city and area taps test this value to
                // choose their popup.
                areaLevel = 4;
                popupWindow.dismiss();
                // All three region codes are dropped because they belonged to the previous
                // province.
                if (areaCode != null) {
                    areaCode = null;
                }
                if (cityCode != null) {
                    cityCode = null;
                }
                if (districtCode != null) {
                    districtCode = null;
                }
                // Clearing in place also empties any adapter still holding these same list
                // objects.
                cityList.clear();
                districtBeans.clear();
                // Position p is sent as p+1, so 天津 at index 1 sends "2"; the reply arrives as code
                // 1000.
                new LoadCityTask(handler, 1000,
                		(position + 1) + "").start();
            }
        });

    }

    /**
     * City popup over cityList, anchored on whichever view the caller passes (cityView or
     * areaView); the picked name is written into that view.
     */
    private void showCityPopup(final TextView parent) {
        popupWindow = null;
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.usb_list_pop, null);
            // 创建PopupWindow对象
            popupList = (ListView) view.findViewById(R.id.usb_list);
            StringListAdapter adapter = new StringListAdapter(getActivity(), cityList);
            popupList.setAdapter(adapter);
            popupWindow = new PopupWindow(view, parent.getWidth(),
                    LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent, 0, 0);

        popupList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int position, long id) {
                parent.setText(cityList.get(position));
                popupWindow.dismiss();

                if (areaCode != null) {
                    areaCode = null;
                }
                if (cityCode != null) {
                    cityCode = null;
                }
                if (districtCode != null) {
                    districtCode = null;
                }

                // Districts of the previous city are emptied before the new request.
                districtBeans.clear();

                // Level sent with the request is 5 when areaLevel is above 4, otherwise 6; right
                // after a province pick areaLevel is 4, so "6" is sent.
                int level = 0;
                if (areaLevel > 4) {
                    level = 5;
                } else {
                    level = 6;
                }
                
                // The reply comes back as what 1001 and opens the area popup on areaView.
                new LoadCityTask(handler, 1000,
                        cityList.get(position), level + "").start();
            }
        });

    }

    /**
     * Area popup over areaList2, whose order matches districtBeans from reply 1001.
     */
    private void showAreaPopup(final TextView parent) {
        popupWindow = null;
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.usb_list_pop, null);
            // 创建PopupWindow对象
            popupList = (ListView) view.findViewById(R.id.usb_list);
            StringListAdapter adapter = new StringListAdapter(getActivity(),
            		areaList2);
            popupList.setAdapter(adapter);
            popupWindow = new PopupWindow(view, parent.getWidth(),
                    LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(parent, 0, 0);

        popupList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int position, long id) {
                parent.setText(areaList2.get(position));
                popupWindow.dismiss();

                
                // Below level 5 the pick counts as a city and fills cityCode; at 5 or more it
                // fills areaCode, which is what AddResTask later receives.
                if (areaLevel > 4) {
                	areaCode = districtBeans.get(position).getDistrictCode();
                } else {
                	cityCode = districtBeans.get(position).getDistrictCode();
                }
                
                
                
                //根据当前地区所在级别判断其下一级地区级别
                if (areaLevel > 4) {
                    //如果所在级别大于4，即已经是区 ，就不需要在查询其下级了
                    return;
                }
                // Trace: after a province pick areaLevel is 4, so the first area pick sets
                // cityCode and raises it to 5; the next pick sets areaCode and returns without
                // raising it.
                areaLevel = areaLevel + 1;
                
                //该次点击区或县时，不须要在查询下级地区
                
            }
        });

    }

    /**
     * Opens the camera with request code 2, asking it to write into a new FileStorage file named
     * by the current millisecond time plus ".JPEG"; if createFile returns null, nothing is
     * launched.
     */
    public void photo2() {

		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			FileStorage fileStorage = FileStorage.getInstance(getActivity());
			photoFileName = System.currentTimeMillis() + ".JPEG";
			photoFile = fileStorage.createFile(photoFileName);
			if (photoFile != null) {
				photoUri = Uri.fromFile(photoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	ProgressDialog progressDialog;
	
	
	/**
	 * Handles four request codes: 0 and 2 read the camera output at photoUri, while 1 and 3 read
	 * the Uri returned in data. Codes 0 and 1 store the photo in the lists; codes 2 and 3 show it
	 * and upload it. All four rewrite photoFile with a re-encoded JPEG.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 0:
			if (resultCode == Activity.RESULT_OK) {
				if (photoUri != null) {
					// Read image from camera
					ContentResolver resolver = getActivity()
							.getContentResolver();
					InputStream inputStream;
					Bitmap bitmap = null;
					try {
						inputStream = resolver.openInputStream(photoUri);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inSampleSize 4 decodes at a quarter of the width and height, so a
						// 1920x1080 image becomes 480x270, a sixteenth of the pixels.
						options.inSampleSize = 4;
						// The buffer is sized by available() and filled with a single read call.
						byte[] bs = new byte[inputStream.available()];

						if (inputStream.read(bs) != -1) {
							bitmap = BitmapFactory.decodeByteArray(bs, 0,
									bs.length, options);
						}
						// Overwrites photoFile with the downsampled image at JPEG quality 100; if
						// decoding gave null, compress throws, the catch logs it, and bitmap stays
						// null below.
						FileOutputStream fos = new FileOutputStream(photoFile);
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						photoFiles.add(photoFile);
					} catch (Exception e) {
						Log.e("Exception", e.getMessage(), e);
					}
					// PhotoActivity.bitmaps is reached through the class, so this photo is shared
					// beyond this fragment.
					PhotoActivity.bitmaps.add(bitmap);

					// Frames the photo into a 480x480 bitmap with a border of (int)(1.6 *
					// scaleFactor); scaleFactor 2.5 gives 4.
					Bitmap newBitmap = PhotoFrameUtil.createFramedPhoto(480,
							480, bitmap, (int) (1.6f * scaleFactor));
					bitmaps.add(newBitmap);
					
					photoNames.add(photoFileName);

				}
			}
			break;
		case 1:
			// Here the picked image's Uri comes in data rather than from photoUri, and the
			// re-encoded copy is written over the existing photoFile.
			if (data != null) {
				Uri originUri = data.getData();
				if (originUri != null) {
					ContentResolver resolver = getActivity()
							.getContentResolver();
					InputStream inputStream;
					Bitmap bitmap = null;
					try {
						inputStream = resolver.openInputStream(originUri);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						byte[] bs = new byte[inputStream.available()];
						if (inputStream.read(bs) != -1) {
							bitmap = BitmapFactory.decodeByteArray(bs, 0,
									bs.length, options);
						}
						FileOutputStream fos = new FileOutputStream(photoFile);
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						photoFiles.add(photoFile);
					} catch (Exception e) {
					}
					// A failure above is swallowed without logging, so bitmap may be null here.
					PhotoActivity.bitmaps.add(bitmap);
					
                    Bitmap newBitmap = PhotoFrameUtil.createFramedPhoto(480,
                            480, bitmap, (int) (1.6f * scaleFactor));
                    bitmaps.add(newBitmap);
                    photoNames.add(photoFileName);

				}
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				if (photoUri != null) {
					// Read image from camera
					ContentResolver resolver = getActivity()
							.getContentResolver();
					InputStream inputStream;
					Bitmap bitmap = null;
					try {
						inputStream = resolver.openInputStream(photoUri);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						byte[] bs = new byte[inputStream.available()];
						if (inputStream.read(bs) != -1) {
							bitmap = BitmapFactory.decodeByteArray(bs, 0,
									bs.length, options);
						}
						FileOutputStream fos = new FileOutputStream(photoFile);
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
					} catch (Exception e) {
						Log.e("Exception", e.getMessage(), e);
					}

					Bitmap newBitmap = PhotoFrameUtil.createFramedPhoto(480,
                            480, bitmap, (int) (1.6f * scaleFactor));
                    // The framed photo is shown at once, before the upload finishes.
                    photoView.setImageBitmap(newBitmap);
                    progressDialog = DialogUtil.startDialog(
                            getActivity(), "正在更新图片");

                    // The upload runs off the main thread, and its reply goes back through handler
                    // under MyConstants.HANDLER_UPLOAD.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Code 2 uploads with uploadImg2.
                            String response = MyHttpUtil.uploadImg2(photoFile);
                            Message msg = new Message();
                            msg.obj = response;
                            msg.what = MyConstants.HANDLER_UPLOAD;
                            handler.sendMessage(msg);
                        }
                    }).start();

				}
			}
			break;
		case 3:
			if (data != null) {
				Uri originUri = data.getData();
				if (originUri != null) {
					ContentResolver resolver = getActivity()
							.getContentResolver();
					InputStream inputStream;
					Bitmap bitmap = null;
					try {
						inputStream = resolver.openInputStream(originUri);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						byte[] bs = new byte[inputStream.available()];
						if (inputStream.read(bs) != -1) {
							bitmap = BitmapFactory.decodeByteArray(bs, 0,
									bs.length, options);
						}
						FileOutputStream fos = new FileOutputStream(photoFile);
						bitmap.compress(CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();
						
						
						
					} catch (Exception e) {

					}

					Bitmap newBitmap = PhotoFrameUtil.createFramedPhoto(480,
                            480, bitmap, (int) (1.6f * scaleFactor));
                    photoView.setImageBitmap(newBitmap);
                    progressDialog = DialogUtil.startDialog(
                            getActivity(), "正在更新图片");

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Unlike code 2, this branch uploads with uploadImg.
                            String response = MyHttpUtil.uploadImg(photoFile);
                            Message msg = new Message();
                            msg.obj = response;
                            msg.what = MyConstants.HANDLER_UPLOAD;
                            handler.sendMessage(msg);
                        }
                    }).start();

				}
			}
			break;

		}
	}

    
    /**
     * Order matters: the entry at index p is requested from LoadCityTask as p+1.
     */
    String[] provinces = new String[]{
    	"北京","天津","上海","重庆","河北","山西","内蒙古","辽宁","吉林","黑龙江","江苏","浙江","安徽","福建","江西","山东","河南","湖南","湖北","广东","广西","海南","贵州","云南","四川","西藏","陕西","甘肃","青海","宁夏","新疆","香港","澳门","台湾","国外"
    }; 
    
    ArrayList<String> provinceList = new ArrayList<String>();
    ArrayList<String> cityList = new ArrayList<String>();
    ArrayList<DistrictBean> districtBeans = new ArrayList<DistrictBean>();
    ArrayList<AreaBean> areaList = new ArrayList<AreaBean>();
    ArrayList<String> areaList2 = new ArrayList<String>();
    ArrayList<SliceBean> sliceBeans = new ArrayList<SliceBean>();
    TextView provinceView;
    TextView classView;
    TextView cityView;
    TextView areaView;
    TextView sliceView;
    TextView longitudeView;
    TextView latitudeView;
    ArrayList<String> classList = new ArrayList<String>();
    ArrayList<String> sliceNames = new ArrayList<String>();
    //时间片
    ArrayList<TimeSliceBean> timeSliceList = new ArrayList<TimeSliceBean>();
    
    /**
     * Written by LocationListener from the latest fix.
     */
    double longitude , latitude;
    String provinceName, cityName;
    String resClassCode;
    String sliceCode;
    
    /**
     * Stays at the int default 0 until a province is picked, so before that a tap on the city view
     * does nothing and a tap on the area view opens the city popup.
     */
    int areaLevel;
    /**
     * areaCode is the region code given to AddResTask; it stays null until an area pick at level 5
     * or above.
     */
    String areaCode;
    String cityCode;
    String districtCode;
    
    /**
     * 百度地图定位监听
     *
     */
    class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
        	// A null fix is ignored and the client keeps running, so a later callback can still
        	// deliver a location.
        	if (location == null) {
        		return;
        	}
        	// Stopping after the first usable fix makes each tap of the adjust view a one-shot
        	// lookup.
        	locationClient.stop();
        	longitude = location.getLongitude();
        	latitude = location.getLatitude();
        	// Shown through string concatenation, so 116.4 becomes "116.4".
        	longitudeView.setText(longitude + "");
        	latitudeView.setText(latitude + "");
        }

        public void onReceivePoi(BDLocation location) {
            
        }
    }
    
    
    
   
    
    /**
     * Dispatches taps by view id; the region cases check areaLevel to choose a popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        	case R.id.service_back:
        		// Back opens LoginActivity and finishes the host activity.
        		Intent intent = new Intent();
	            intent.setClass(getActivity(),
	                    LoginActivity.class);
	            startActivity(intent);
	            getActivity().finish();
	        	break;
	        case R.id.adjust:
	        	
	        	// Each tap builds a new client and listener, replacing the client held in the
	        	// field.
	        	locationClient = new LocationClient(getActivity());
	        	LocationClientOption option = new LocationClientOption();
	        	option.setOpenGps(true);
	        	// High-accuracy mode with GPS on; "bd09ll" asks the Baidu client for coordinates
	        	// in its own longitude/latitude system.
	        	option.setLocationMode(LocationMode.Hight_Accuracy);
	        	option.setCoorType("bd09ll");
	        	locationClient.setLocOption(option);
	        	LocationListener performListener = new LocationListener();
	        	
	        	locationClient.registerLocationListener(performListener);
	        	locationClient.start();
	        	
	        	break;
            case R.id.res_class:
                showClassPopup(classView);
                break;
            case R.id.res_province:
                showProvincePopup(provinceView);
                break;
            case R.id.res_city:
                // Opens only once areaLevel is above 4, that is after a city was picked in the
                // area popup.
                if (areaLevel > 4) {
                    showCityPopup(cityView);
                }
                break;
            case R.id.res_area:
                // Below level 5 the area view shows the city popup so a city can be chosen there;
                // from level 5 it shows the district list.
                if (areaLevel < 5) {
                    showCityPopup(areaView);
                } else {
                    showAreaPopup(areaView);
                }
                break;
            case R.id.res_slice:
                showSlicePopup(sliceView);
                break;
            case R.id.new_res:

                // Checks run in the order address, name, phone, and the first empty one shows a
                // toast and returns; address and name are trimmed so blank text counts as empty,
                // but phone is not trimmed.
                if (addressEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入餐厅地址", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (nameEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "请输入餐厅名称", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (phoneEdit.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "请输入电话联系方式", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                
                // The channel id comes from string resources and is sent last; user text is
                // URL-encoded with the platform default charset, areaCode may still be null, and
                // the reply arrives as code 1006.
                String channel_id = getResources().getString(R.string.app_channel_id);
                
                //新增餐厅
                new AddResTask(handler, 1006,   userId,
                		  "0.0",
                		  "0.0",
                		 resClassCode,
                		 "0.00",
                		 URLEncoder.encode(nameEdit.getText().toString()),
                		 URLEncoder.encode(addressEdit.getText().toString()), 
                		 remark, 
                		 areaCode, 
                		 URLEncoder.encode(phoneEdit.getText().toString()), 
                		 URLEncoder.encode(""),
                		 channel_id).start();

                break;
        }

    }

}
