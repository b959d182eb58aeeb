/*
 * Shows restaurant tables as rows, each with a QR code and a label naming the table number.
 * addList replaces the rows the adapter holds. getView builds each code from a restaurant id
 * stored in the "user" preferences and the table id. A view holder caches each row's image and
 * text views so recycled rows skip the lookups.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.TableManage;
import service.jujutec.shangfankuai.zxing.encoding.QrCodeEncoder;

/**
 * 桌台数适配器
 */
public class DeskNumberAdapter extends BaseAdapter {

	Context context;
	List<TableManage> items;

	LayoutInflater inflater;

	public DeskNumberAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Starts empty, so getCount is 0 until addList is called.
		items = new ArrayList<TableManage>();
		
	}

	/**
	 * Clears the current items and copies in the given list; both branches end with items holding
	 * exactly the list's elements. It does not call notifyDataSetChanged, so the caller must. A
	 * null list throws NullPointerException from addAll.
	 */
	public void addList(List<TableManage> list) {

		if (items.size() > 0) {
			items.clear();
			items.addAll(list);
		} else {
			items.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DeskHolder holder = null;
		// The first time a row is inflated, its two views are stored in a DeskHolder tag. Recycled
		// rows read them back from that tag instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_desk_number_adapter,
					null);
			holder = new DeskHolder();
			holder.qrView = (ImageView) convertView
					.findViewById(R.id.iv_desk_number_adapter_barcode);
			holder.tableNumView = (TextView) convertView
					.findViewById(R.id.tv_desk_number_adapter_num);
			convertView.setTag(holder);
		} else {
			holder = (DeskHolder) convertView.getTag();
		}
		TableManage entity = (TableManage) getItem(position);
		try {
			// The restaurant id is read from preferences on every bind and defaults to "0" when
			// none is stored.
			SharedPreferences sp = context.getSharedPreferences("user",
					Context.MODE_PRIVATE);
			String deskNumberStr = entity.getTable_id();
			// The code is encoded again on every bind; nothing is cached between calls.
			Bitmap qrBitmap = QrCodeEncoder.createQRCode("http://www.diner.example/app/restaurant/detail.php?id="+sp.getString("rest_id", "0")+"&table_num="+deskNumberStr,400);
			// When the encoder returns null, the launcher icon is shown in place of the code.
			if (qrBitmap != null) {
				holder.qrView.setImageBitmap(qrBitmap);
			} else
				holder.qrView.setImageResource(R.drawable.ic_launcher);
			holder.tableNumView.setText("桌台" + deskNumberStr + "号");
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class DeskHolder {
		public ImageView qrView;
		public TextView tableNumView;
	}
	/**
	 * Returns the backing list itself, so any change made through it alters what the adapter
	 * shows.
	 */
	public List<TableManage> getList(){
		return this.items;
	}

}
