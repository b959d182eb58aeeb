/*
 * Screen where a signed-in user rates and comments on one dish and attaches up to four photos.
 * onCreate reads the user name and id from the "user" preferences and the restaurant and dish ids
 * from the launching Intent, then wires the buttons and image views to listener objects. photoSlot
 * (1 to 4) must be set before a picture result arrives, because onActivityResult uses it to pick
 * the temp file and image view. Each picture is scaled to a fifth of its size, written to
 * /sdcard/temp<slot>.jpg and shown in its view. upload sends a file as a multipart POST and pulls
 * a uuid from the reply, and sendDishComment stores the server's result_flag.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.service.ApiService;

public class MyDishCom extends Activity{

	public static class BitmapZoomer {
		/**
		 * Width and height are scaled independently, so the aspect ratio is kept only when the
		 * targets keep it. For example, 2000x1500 with targets 400 and 300 gives factors 0.2 and
		 * 0.2 and a 400x300 result. The whole source is used and the last argument turns on
		 * filtering.
		 */
		public static Bitmap zoomImage(Bitmap bitmap, double newWidth,
				double newHeight) {
			// 获取这个图片的宽和高
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			// 创建操作图片用的matrix对象
			Matrix matrix = new Matrix();
			// 计算缩放率，新尺寸除原始尺寸
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// 缩放图片动作
			matrix.postScale(scaleWidth, scaleHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, (int) width,
					(int) height, matrix, true);
		}
	}

	private static String serverHost = "dishservice.example:8082";
	
	/**
	 * Built once at class initialisation, so assigning serverHost later leaves this URL unchanged.
	 */
	private static String uploadUrl = "http://" + serverHost + "/app_api/upload";
	
	Handler uiHandler = new DishComHandler(MyDishCom.this);
	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	private ImageView photoView4;
	
	/**
	 * Values 1 to 4 choose the temp file name and the image view in onActivityResult; any other
	 * value updates no view.
	 */
	int photoSlot;
	float rating;
	String commentText;
	String dishId;
	private String dishName;
	String restId;
	String userId;
	String photoUuid4;
	/**
	 * Set only by sendDishComment; it keeps its previous value when the reply is null or cannot be
	 * parsed.
	 */
	int resultFlag;
	String photoUuid2;
	String photoUuid1;
	String username;
	String photoUuid3;
	
	SharedPreferences userPrefs;
	
	private Button backButton;
	EditText commentInput;
	private TextView dishNameView;
	RatingBar ratingBar;
	private Button submitButton;
	
	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mydishcom);
	    AppManager.getAppManager().addActivity(this);
	    
	    // Missing keys give null for username and userId.
	    userPrefs = getSharedPreferences("user", Activity.MODE_PRIVATE);
    	username = userPrefs.getString("username", null);
    	userId = userPrefs.getString("userid", null);
    	
	    dishNameView = (TextView)findViewById(R.id.mydishcom_dishname);
	    ratingBar = (RatingBar)findViewById(R.id.dishcom_ratingBar_total);
	    photoView1 = (ImageView)findViewById(R.id.mydishcomimage01);
	    photoView2 = (ImageView)findViewById(R.id.mydishcomimage02);
	    photoView3 = (ImageView)findViewById(R.id.mydishcomimage03);
	    photoView4 = (ImageView)findViewById(R.id.mydishcomimage04);
	    commentInput = (EditText)findViewById(R.id.dishcom_comment);
	    submitButton = (Button)findViewById(R.id.dishcom_button);
	    backButton = (Button)findViewById(R.id.btn_back);
	    
	    restId = getIntent().getStringExtra("rest_id");
	    dishId = getIntent().getStringExtra("dish_id");
	    dishName = getIntent().getStringExtra("dish_name");
	    
	    dishNameView.setText(dishName);
	    
	    //返回
	    backButton.setOnClickListener(new FinishClickListener(this));
	    
	    submitButton.setOnClickListener(new CommentClickListener(this));

		photoView1.setOnClickListener(new PhotoSlot1ClickListener(this));

		photoView2.setOnClickListener(new PhotoSlot2ClickListener(this));

		photoView3.setOnClickListener(new PhotoSlot3ClickListener(this));

		photoView4.setOnClickListener(new PhotoSlot4ClickListener(this));
	    
	}
	
	
	
	/**
	 * Returns the uuid parsed from the server reply, or null when res is null or empty, file is
	 * null, the reply has no uuid, or the request throws. A file that cannot be read throws
	 * FileNotFoundException to the caller.
	 */
	public static String upload(File file, String res) throws IOException
	   {
	       String imageUuid = null;
	       HttpClient client = new HttpClient();
	       PostMethod post = new PostMethod(uploadUrl);
	       System.out.println("upload res " + res);
	       if ((res != null) && (!"".equals(res)) && file != null)
	       {

	           // The same res string is sent both as the "name" field and as the file name of the
	           // "upload" part.
	           Part[] parts = { new StringPart("name", res), new FilePart("upload", res, file) };

	           post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));

	           try
	           {
	               client.executeMethod(post); //建立连接
	               String sb = post.getResponseBodyAsString(); //获取上传后响应内容
	   
	               // The capture group is reluctant, so it stops at the first double quote after
	               // the uuid value.
	               Pattern r = Pattern.compile("\"uuid\":\"(.*?)\"");
	               Matcher m = r.matcher(sb);
	   
	               if (m.find())
	               {
	                   imageUuid = m.group(1);

	               }
	   
	           }
	           catch (HttpException e)
	           {
	               e.printStackTrace();
	           }
	           catch (IOException e)
	           {
	               e.printStackTrace();
	           }
	       }
	       return imageUuid;
	   }
	
	//从图库获取图片的方法
	//此方法返回一个文字路径，既然是路径，我们就可以对其进行各种操作了
		protected String getRealPathFromUri(Uri contentUri) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// The Uri must resolve to a row with the MediaStore DATA column; if the cursor has no
			// rows, moveToFirst returns false and getString then throws.
			Cursor cursor = managedQuery(contentUri, projection, null, null, null);
			int columnIndex=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		}
	
	/**
	 * Errors from the service call or the JSON parsing are caught and printed, so callers learn
	 * the outcome only from resultFlag.
	 */
	protected void sendDishComment(String restId, String dishId,
			               String dishName,String userId, float rating, String commentText){
	       //实例化服务
	       ApiService apiService = ApiService.getService();
	       try
	       {
	           //发送餐厅ID、餐品ID、餐品名称、用户ID、评分、评论内容获得返回的状态值
	           String str = apiService.sendDishCom(restId, dishId, dishName, userId,  rating, commentText);
	          Log.v("ret",str);
	           if (str != null)
	               //从返回值里面遍历出Response里面的数据
	               this.resultFlag = new JSONObject(str).getJSONObject("Response").getInt("result_flag");
	       }
	       catch (Exception e)
	       {
	           e.printStackTrace();
	       }
	    }
	
	  /**
	   * Passed to the dialog as the item checked when it opens.
	   */
	  int choiceIndex = 0; 
	  StringBuffer textBuffer = new StringBuffer();
	  
	  /**
	   * Offers two sources, camera shot and gallery; the choice and the two buttons are handled by
	   * the listener objects passed in.
	   */
	  public void mySingleChoiceDialog() { 
	      final String[] items = { "拍照上传", "图库上传" }; 
	      AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder( 
	              MyDishCom.this); 
	      singleChoiceDialog.setTitle("上传方式"); 
	      // 第二个参数是默认选项
	      singleChoiceDialog.setSingleChoiceItems(items, choiceIndex,  
	              new PhotoSourceChoiceListener(this));  

	      singleChoiceDialog.setNegativeButton("取消", new DialogCancelListener(this)); 
	      		
	      singleChoiceDialog.setPositiveButton("确定", new PhotoSourceClickListener(this));
	      singleChoiceDialog.create().show(); 
			} 
	  
  File photoFile4;
  File photoFile3;
  File photoFile1;
  File photoFile2;
  
      private Bitmap photoBitmap;  
      
      private File photoFileUnused1 = null;  
      
      private File photoFileUnused2 = null;  
      
      private File photoFileUnused3 = null;  
      
      private File photoFileUnused4 = null;  


	protected void onActivityResult(int requestCode, int resultCode, Intent data){

	        // Request 1 reads the camera shot from temp<slot>.jpg on external storage; resultCode
	        // must be RESULT_OK.
	        if (requestCode == 1 && resultCode == RESULT_OK) {
				
				if (photoSlot == 1) {

					photoBitmap = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory().getPath()
							+ "/"
							+ "temp1" + ".jpg");
				}
				else if (photoSlot == 2){
							photoBitmap = BitmapFactory
								.decodeFile(Environment
										.getExternalStorageDirectory().getPath()
										+ "/"
										+ "temp2" + ".jpg");
				} 
				else if (photoSlot == 3){
					photoBitmap = BitmapFactory
								.decodeFile(Environment
									.getExternalStorageDirectory().getPath()
									+ "/"
									+ "temp3" + ".jpg");
				}
				else if (photoSlot == 4){
					photoBitmap = BitmapFactory
							.decodeFile(Environment
								.getExternalStorageDirectory().getPath()
								+ "/"
								+ "temp4" + ".jpg");
				}
			// photoBitmap is a field, so when no slot branch ran it still holds the previous
			// image; it is null when decoding fails.
			if (photoBitmap != null){
				float oldWidth = photoBitmap.getWidth();
				float oldHeight = photoBitmap.getHeight();
				// Divides each side by five; a 3000x2000 shot becomes 600x400.
				photoBitmap = BitmapZoomer.zoomImage(photoBitmap,
						oldWidth / 5, oldHeight / 5);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
				if (photoSlot == 1){ 
					// The file argument is replaced inside saveMyBitmap, so only the name decides
					// the path, here /sdcard/temp1.jpg.
					saveMyBitmap(photoFileUnused1, "temp" + 1, photoBitmap);
					photoView1.setImageBitmap(photoBitmap);
				} 
				else if(photoSlot == 2) {
					saveMyBitmap(photoFileUnused2, "temp" + 2, photoBitmap);
					photoView2.setImageBitmap(photoBitmap);
				}
				else if(photoSlot == 3) {
					saveMyBitmap(photoFileUnused3, "temp" + 3, photoBitmap);
					photoView3.setImageBitmap(photoBitmap);
				}
				else if(photoSlot == 4) {
					saveMyBitmap(photoFileUnused4, "temp" + 4, photoBitmap);
					photoView4.setImageBitmap(photoBitmap);
				}
		}
	}
	        
	//从图库获取图片
	        if (requestCode == 0 && data != null){
	                Uri uri = data.getData();   
	                photoBitmap = BitmapFactory.decodeFile(getRealPathFromUri(uri));
	                // Returns right after calling super so that super.onActivityResult is not
	                // called a second time below.
	                if (photoBitmap == null) {
	                    super.onActivityResult(requestCode, resultCode, data);
	                    return;
	                }
	    
				float oldWidth = photoBitmap.getWidth();
				float oldHeight = photoBitmap.getHeight();
				photoBitmap = BitmapZoomer.zoomImage(photoBitmap,
						oldWidth / 5, oldHeight / 5);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);
				if (photoSlot == 1){ 
					saveMyBitmap(photoFileUnused1, "temp" + 1, photoBitmap);
					photoView1.setImageBitmap(photoBitmap);
				} 
				else if(photoSlot == 2) {
					saveMyBitmap(photoFileUnused2, "temp" + 2, photoBitmap);
					photoView2.setImageBitmap(photoBitmap);
				}
				else if(photoSlot == 3) {
					saveMyBitmap(photoFileUnused3, "temp" + 3, photoBitmap);
					photoView3.setImageBitmap(photoBitmap);
				}
				else if(photoSlot == 4) {
					saveMyBitmap(photoFileUnused4, "temp" + 4, photoBitmap);
					photoView4.setImageBitmap(photoBitmap);
				}
	        
	        }
	    // Reached after the camera branch, after a successful gallery branch, and for any other
	    // request code.
	    super.onActivityResult(requestCode, resultCode, data);

}
	
	/**
	 * Writes mBitmap as a JPEG to /sdcard/<bitName>.jpg and ignores the value of f passed in. A
	 * failed createNewFile is only logged, because FileOutputStream can still create or truncate
	 * the file. If the stream cannot be opened, the method returns without writing.
	 */
	public void saveMyBitmap(File f, String bitName, Bitmap mBitmap) 

	    { 

	        f = new File("/sdcard/" + bitName + ".jpg"); 

	        try { 

	            f.createNewFile(); 

	        } catch (IOException e) 

	        { 

	            Log.v("在保存图片时出错",e.toString()); 

	        } 

	        FileOutputStream fOut = null; 

	        try { 

	            fOut = new FileOutputStream(f); 

	        } catch (FileNotFoundException e) { 

	            e.printStackTrace(); 

	            return; 

	        } 

	        // Quality 100 keeps the already scaled image at full JPEG quality.
	        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut); 

	        try { 

	            fOut.flush(); 

	        } catch (IOException e) { 

	            e.printStackTrace(); 

	        } 

	        try { 

	            // Closing is attempted even when flush failed, since each step has its own catch.
	            fOut.close(); 

	        } catch (IOException e) { 

	            e.printStackTrace(); 

	        } 

	    } 
	
}
