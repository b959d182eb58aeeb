/*
 * Binds a list of dish comments to rows that show the user id, comment text, creation time and up
 * to four pictures. getView reuses convertView when it is given one, looks the views up again on
 * every call, and hides or loads each picture according to the comma-separated picture field.
 * Images are fetched through one ImageLoader per adapter, and each file name is turned into a
 * download URL by buildImageUrl.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.DishCom;
import service.jujutec.shangfankuai.imagecache.ImageLoader;

public class CommentAdapter extends BaseAdapter {
	
	private Activity activity;
	private ArrayList<DishCom> dishComments;
	private ImageLoader imageDownloader;
	
	/**
	 * Inserts the image file name as the filename query parameter of the fixed download URL.
	 */
	String buildImageUrl(String image) {
	    return "http://api.example:8082/app_api/download?filename="+image+"&cmd=get_image";
	}

	public CommentAdapter(Activity activity, ArrayList<DishCom> dishComments) {
		super();
		this.activity = activity;
		this.dishComments = dishComments;
		imageDownloader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return dishComments.size();
	}

	@Override
	public Object getItem(int position) {
		return dishComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows may be recycled, so every picture view's visibility is set on every call; a reused row
	 * that showed pictures before does not keep them.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			
			vi = LayoutInflater.from(activity).inflate(R.layout.restcomment_item_listview, null);
		}
		{
			
			TextView userName = (TextView) vi.findViewById(R.id.restcomment_username);// 评论用户名
			TextView comment = (TextView) vi.findViewById(R.id.restcomment_comment);// 评论内容
			TextView date = (TextView) vi.findViewById(R.id.restcomment_date);// 评论日期
			
			ImageView picture01 = (ImageView) vi.findViewById(R.id.restcomment_img01);// 评论图片
			ImageView picture02 = (ImageView) vi.findViewById(R.id.restcomment_img02);// 评论图片
			ImageView picture03 = (ImageView) vi.findViewById(R.id.restcomment_img03);// 评论图片
			ImageView picture04 = (ImageView) vi.findViewById(R.id.restcomment_img04);// 评论图片
			// All four views start visible when any picture is listed; the branches below then
			// hide the unused ones.
			int pictureVisibility = dishComments.get(position).getPicture().equals("") ? View.GONE : View.VISIBLE;
			picture01.setVisibility(pictureVisibility);
			picture02.setVisibility(pictureVisibility);
			picture03.setVisibility(pictureVisibility);
			picture04.setVisibility(pictureVisibility);
			
			// getPicture() must not be null here, because equals is called on it. An empty value
			// hides all four image views.
			if (!dishComments.get(position).getPicture().equals("")) {
				
				String pictures = dishComments.get(position).getPicture();
				if(pictures.equals("")){
					picture01.setVisibility(View.GONE);
					picture02.setVisibility(View.GONE);
					picture03.setVisibility(View.GONE);
					picture04.setVisibility(View.GONE);
				}else{
					// The picture field is a comma-separated list of file names. For example,
					// "a.jpg,b.jpg" loads picture01 and picture02 and hides the other two.
					// String.split drops trailing empty strings, so a value of only commas gives
					// length 0. More than four names loads the first four.
					String[] pictureArray = pictures.split(",");
					if(pictureArray.length == 0){
						picture01.setVisibility(View.GONE);
						picture02.setVisibility(View.GONE);
						picture03.setVisibility(View.GONE);
						picture04.setVisibility(View.GONE);
					}else if(pictureArray.length == 1){
						imageDownloader.download(buildImageUrl(pictureArray[0]), picture01);
						picture02.setVisibility(View.GONE);
						picture03.setVisibility(View.GONE);
						picture04.setVisibility(View.GONE);
					}else if(pictureArray.length == 2){
						imageDownloader.download(buildImageUrl(pictureArray[0]), picture01);
						imageDownloader.download(buildImageUrl(pictureArray[1]), picture02);
						picture03.setVisibility(View.GONE);
						picture04.setVisibility(View.GONE);
					}else if(pictureArray.length == 3){
						imageDownloader.download(buildImageUrl(pictureArray[0]), picture01);
						imageDownloader.download(buildImageUrl(pictureArray[1]), picture02);
						imageDownloader.download(buildImageUrl(pictureArray[2]), picture03);
						picture04.setVisibility(View.GONE);
					}else{
						imageDownloader.download(buildImageUrl(pictureArray[0]), picture01);
						imageDownloader.download(buildImageUrl(pictureArray[1]), picture02);
						imageDownloader.download(buildImageUrl(pictureArray[2]), picture03);
						imageDownloader.download(buildImageUrl(pictureArray[3]), picture04);
					}
				}
				
			}
			
			// The user column shows the user id string as it is stored on the comment.
			String userId = dishComments.get(position).getUser_id();
			String commentStr = dishComments.get(position).getComment();
			String dateStr = dishComments.get(position).getCreate_time();
			
			userName.setText(userId);
			comment.setText(commentStr);
			date.setText(dateStr);

		}

		return vi;
	}

	

}
