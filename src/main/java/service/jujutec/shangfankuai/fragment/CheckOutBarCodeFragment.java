/*
 * Shows the bitmap given to the two-argument constructor in an image view and offers to save it
 * when the image is tapped. initView reads the bitmap's size and copies it through
 * createBarcodeDrawable into a new bitmap, which it displays. setListener then wires the tap to a
 * confirm dialog whose buttons go to separate listener classes that receive this fragment.
 * initView needs sourceBitmap to be set, and only the two-argument constructor sets it.
 */
package service.jujutec.shangfankuai.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.jujutec.shangfankuai.R;

@SuppressLint("ValidFragment")
public class CheckOutBarCodeFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Taken from sourceBitmap in initView; createBarcodeDrawable sizes its output bitmap and both
	 * rects from these.
	 */
	private int width;
	private int height;
	Bitmap sourceBitmap;
	String content;
	ImageView imageView;
	Bitmap barcodeBitmap;
	ExecutorService executor;

	public CheckOutBarCodeFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public CheckOutBarCodeFragment(Bitmap sourceBitmap, String content) {
		super();
		this.sourceBitmap = sourceBitmap;
		this.content = content;
	}

	/**
	 * Source and destination rects are equal, so the copy is drawn without scaling; a 300x120
	 * source gives a 300x120 copy. The copy is kept in barcodeBitmap as well as wrapped in the
	 * returned drawable.
	 */
	private Drawable createBarcodeDrawable(String content) {
		barcodeBitmap = Bitmap.createBitmap(width, height,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(barcodeBitmap);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(sourceBitmap, src, dst, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return new BitmapDrawable(getResources(), barcodeBitmap);
	}

	@Override
	public void LoadDate() {
	}

	@Override
	public void initView(View view) {
		imageView = (ImageView) view.findViewById(R.id.iv_fragment_image_barcode);
		// Must be read before createBarcodeDrawable, which uses width and height to size the copy.
		width = sourceBitmap.getWidth();
		height = sourceBitmap.getHeight();
		imageView.setImageDrawable(createBarcodeDrawable(content));
		executor = Executors.newSingleThreadExecutor();
	}

	private void showSaveDialog() {
		Builder builder = new AlertDialog.Builder(getActivity());
		builder.create();
		builder.setTitle("保存图片");
		builder.setMessage("\t是否要保存图片\t");
		builder.setNegativeButton("取消", new BarCodeDismissListener(this));
		builder.setPositiveButton("确定", new BarCodeSaveListener(this));
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_fragment_image_barcode:
			showSaveDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void setListener() {
		imageView.setOnClickListener(this);
	}

	@Override
	public View viewCreate(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the container's layout params are not applied to the root
		// view.
		return inflater.inflate(R.layout.fragment_image, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The executor exists only after initView has run.
		if (executor != null) {
			executor.shutdown();
		}
	}



}
