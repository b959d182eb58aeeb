/*
 * Lists a restaurant's tables in a pull-to-refresh grid and can turn each listed table into a
 * labeled QR code image. initView needs a "res_id" argument, used to load tables, and reads a
 * separate rest_id from the "user" preferences, used in the QR URLs. LoadDate runs TableLoadTask,
 * which fetches up to 99 tables and hands the list to the adapter. For each adapter entry,
 * generateQrCodes encodes a per-table URL and drawLabeledQrCode stamps the table number on the
 * result; saveImages writes the images to the gallery. Dialog buttons, refresh and item clicks go
 * to separate listener classes that receive this fragment.
 */
package service.jujutec.shangfankuai.fragment;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.ILoadingLayout;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshBase;
import service.jujutec.shangfankuai.activity.pulltorefreshgridview.PullToRefreshGridView;
import service.jujutec.shangfankuai.adapter.DeskNumberAdapter;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.printer.ImageSaver;
import service.jujutec.shangfankuai.request.CanOrderHelper;
import service.jujutec.shangfankuai.zxing.encoding.QrCodeEncoder;

public class CreateDeskNumberFragment extends BaseFragment implements
		OnClickListener {

	TextView downButton;
	PullToRefreshGridView gridView;
	DeskNumberAdapter tableAdapter;
	String resId;
	List<TableManage> tables;
	/**
	 * Page size, sent to the table search as text.
	 */
	String pageMax = "99";
	/**
	 * Value 1 makes TableLoadTask clear the list before adding results; other values append.
	 */
	int page = 1;
	/**
	 * Set from each generated QR bitmap in generateQrCodes and read by drawLabeledQrCode, so for
	 * each table the encode step must come first.
	 */
	int qrWidth;
	int qrHeight;
	ExecutorService executor;
	String restId;

	@Override
	public void LoadDate() {
		TableLoadTask tableLoadTask = new TableLoadTask();
		tableLoadTask.execute();
	}

  @Override
  public void initView(View view) {
    this.downButton = ((TextView)view.findViewById(R.id.tv_fragment_down));
    this.gridView = ((PullToRefreshGridView)view.findViewById(R.id.gv_fragment_show));
    // Only a pull from the top triggers a refresh.
    this.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    SharedPreferences prefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
    this.restId = prefs.getString("rest_id", null);
    ILoadingLayout startLabels = this.gridView.getLoadingLayoutProxy(true, false);
    startLabels.setPullLabel("下拉刷新");
    startLabels.setRefreshingLabel("正在刷新...");
    startLabels.setReleaseLabel("松手刷新");
    ILoadingLayout endLabels = this.gridView.getLoadingLayoutProxy(false, true);
    endLabels.setPullLabel("沒有更多了");
    endLabels.setRefreshingLabel("沒有更多了...");
    endLabels.setReleaseLabel("沒有更多了");
    this.gridView.setAdapter(null);
    this.tableAdapter = new DeskNumberAdapter(getActivity());
    this.gridView.setAdapter(this.tableAdapter);
    this.tables = new ArrayList();
    // The fragment must be created with a "res_id" argument, or getArguments returns null here.
    this.resId = getArguments().getString("res_id");
    // Two-thread pool, shut down in onDestroyView.
    this.executor = Executors.newFixedThreadPool(2);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_fragment_down:
      showBatchDialog();
      break;
    default:
      break;
    }
  }

  @Override
  public void setListener() {
    this.downButton.setOnClickListener(this);
    this.gridView.setOnRefreshListener(new TablePullRefreshListener(this));
    this.gridView.setOnItemClickListener(new TableItemClickListener(this));
  }

  @Override
  public View viewCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_create_desk_number, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.executor != null) {
      this.executor.shutdown();
    }
  }

	// Copies the QR code and draws the table label near its top.
	final Bitmap drawLabeledQrCode(String content, Bitmap qrBmp) {
		// The text baseline sits at a third of the width minus 10 and a tenth of the height; a
		// 700x700 bitmap puts 60px bold black text at x=223, y=70.
		Bitmap outBmp = Bitmap.createBitmap(qrWidth, qrHeight,
				Config.ARGB_8888);
		Canvas canvas = new Canvas(outBmp);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		Rect src = new Rect(0, 0, qrWidth, qrHeight);
		Rect dst = new Rect(0, 0, qrWidth, qrHeight);
		canvas.drawBitmap(qrBmp, src, dst, paint);
		Paint fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		fontPaint.setTextSize(60);
		fontPaint.setTypeface(Typeface.DEFAULT_BOLD);
		fontPaint.setColor(Color.BLACK);
		canvas.drawText(content, qrWidth / 3 - 10, qrHeight / 10,
				fontPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return outBmp;
	}

	/**
	 * In the AlertDialog API, setButton3 fills the neutral slot and setButton the positive one;
	 * each gets its own listener holding this fragment.
	 */
	private void showBatchDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle("批量生成二维码");
		dialog.setMessage("\t\t是否批量生成带桌号的二维码\t\t");
		dialog.setButton3("取消", new DismissDialogListener(this));
		dialog.setButton("确定", new ConfirmDialogListener(this));
		dialog.show();
	}

	/**
	 * The content string goes to the confirm listener, so the image to save is chosen by the
	 * caller, not kept in a field.
	 */
	void showSaveDialog(String content) {
		Builder builder = new AlertDialog.Builder(getActivity());
		builder.create();
		builder.setTitle("保存图片");
		builder.setMessage("\t是否要保存图片\t");
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.setPositiveButton("确定", new QrCodeDialogListener(this, content));
		builder.show();
	}

	/**
	 * Saves in list order, one gallery write per bitmap, on the calling thread.
	 */
	void saveImages(List<Bitmap> outBmps) {
		for (int i = 0; i < outBmps.size(); i++) {
			Bitmap bitmap = outBmps.get(i);
			ImageSaver.saveImageToGallery(getActivity(), bitmap);
		}
	}
	
	/**
	 * Builds one image per adapter entry, in the adapter's order. The URL joins restId and the
	 * table id as query values, so a null restId ends up in it as the text "null". Each pass also
	 * updates qrWidth and qrHeight.
	 */
	final List<Bitmap> generateQrCodes() {
		List<TableManage> manages = tableAdapter.getList();
		List<Bitmap> outBmps = new ArrayList<Bitmap>();
		for (int i = 0; i < manages.size(); i++) {
			TableManage manage = manages.get(i);
			String content = "http://www.dining.example/App/CanHome/Restaurant/res_detail.php?id="
					+ restId + "&table_num=" + manage.getTable_id();
			Bitmap qrBmp = null;
			try {
				qrBmp = QrCodeEncoder.createQRCodeWithPadding(content, 700);
				qrWidth = qrBmp.getWidth();
				qrHeight = qrBmp.getHeight();
			} catch (WriterException e) {
				e.printStackTrace();
			}
			Bitmap bitmap = drawLabeledQrCode(
					"桌台： " + manage.getTable_id() + " 号", qrBmp);
			outBmps.add(bitmap);
		}
		return outBmps;
	}

	/**
	 * Its own tables field holds the raw result; the fragment's list is reached through
	 * CreateDeskNumberFragment.this.
	 */
	class TableLoadTask extends AsyncTask<String, Integer, List<TableManage>> {
		List<TableManage> tables;

		@Override
		protected List<TableManage> doInBackground(String... arg0) {
			tables = CanOrderHelper.searchTableByResId(resId, page,
					pageMax);
			return tables;
		}

		@Override
		protected void onPostExecute(List<TableManage> result) {
			super.onPostExecute(result);
			// On a null or empty result the adapter gets the unchanged outer list and the refresh
			// indicator stops, so the grid keeps its previous rows.
			if (result == null || result.size() <= 0) {
				Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
				tableAdapter.addList(CreateDeskNumberFragment.this.tables);
				gridView.onRefreshComplete();
				tableAdapter.notifyDataSetChanged();
			} else {
				// Page 1 replaces the accumulated list; later pages extend it.
				if (page == 1) {
					CreateDeskNumberFragment.this.tables.clear();
					CreateDeskNumberFragment.this.tables.addAll(result);
				} else {
					CreateDeskNumberFragment.this.tables.addAll(result);
				}
				tableAdapter.addList(CreateDeskNumberFragment.this.tables);
				gridView.onRefreshComplete();
				tableAdapter.notifyDataSetChanged();
			}
		}
	}

}
