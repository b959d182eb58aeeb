/*
 * Shows one picture full screen, picks its source from the "url" extra, and closes through a
 * separate listener when the picture is tapped.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.imagecache.ImageLoader;
import service.jujutec.shangfankuai.service.ApiService;

/**
 * 全屏看大图：图片地址在extra "url"里（完整地址，或服务器上的文件名），点图片关闭
 */
public class BigPicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_picture);
		ImageView pictureView = (ImageView) findViewById(R.id.picture);
		pictureView.setOnClickListener(new BigPicCloseListener(this));
		String url = getIntent().getStringExtra("url");
		// 没有图片时显示默认图
		if (url == null || url.equals("") || url.equals("null")) {
			pictureView.setImageResource(R.drawable.jucanbaoload);
		} else if (url.contains("http")) {
			new ImageLoader(this).download(url, pictureView);
		} else {
			new ImageLoader(this).download(ApiService.downloadUrlPrefix + url, pictureView);
		}
	}
}
