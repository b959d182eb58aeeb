/*
 * Shows the sub-dishes of one combined dish, passed in as an encoded "subdishes" string, and opens
 * AddSingleActivity to add to it. A result of 1000 from that screen is passed back to the caller
 * as RESULT_OK.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.SubDishAdapter;
import service.jujutec.shangfankuai.dao.StockDao;
import service.jujutec.shangfankuai.daobean.SubDishBean;

public class SingleDetailActivity extends Activity {
	private LinearLayout backLayout;
	private ListView listView;
	private TextView addButton;
	String subDishesText;
	String resId;
	private List<SubDishBean> subDishes;

	/**
	 * Decodes entries split by ';'. Each entry has a dish id and a count split by ','. The id is
	 * looked up through StockDao for two display values, and one SubDishBean is built per entry
	 * with the restaurant id. Example: "12,2;15,1" yields two beans with counts "2" and "1".
	 */
	private List<SubDishBean> parseSubDishes(String subDishesText) {
		List<SubDishBean> parseList = new ArrayList<SubDishBean>();
		StockDao stockDao = new StockDao();
		String[] subDishes = subDishesText.split(";");
		for (int i = 0; i < subDishes.length; i++) {
			// Skips empty segments, so a trailing ';' as in "12,2;" adds nothing.
			if (!TextUtils.isEmpty(subDishes[i])) {
				String[] subDishInfo = subDishes[i].split(",");
				// each entry is "dishId,count"; only the first pass is used
				for (int j = 0; j < subDishInfo.length; j++) {
					// The id must be an integer, or Integer.parseInt throws. An entry without a
					// comma fails when reading subDishInfo[1].
					String[] nameAndCode = stockDao.getNameAndCodeById(this,
							Integer.parseInt(subDishInfo[0]));
					Log.d("TAG", nameAndCode[0] + "  " + nameAndCode[1]);

					SubDishBean bean = new SubDishBean(0, nameAndCode[0],
							resId, nameAndCode[1], subDishInfo[1]);
					parseList.add(bean);
					break;
				}
			}
		}

		for (int i = 0; i < parseList.size(); i++) {
		}

		return parseList;
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_single_detail_back);
		addButton = (TextView) findViewById(R.id.tv_single_add);
		listView = (ListView) findViewById(R.id.lv_single_detail);
	}

	private void loadDetail() {
		Intent intent = getIntent();
		subDishesText = intent.getStringExtra("subdishes");
		resId = intent.getStringExtra("res_id");
		// With a missing or empty extra, no adapter is set and the list stays empty.
		if (!TextUtils.isEmpty(subDishesText)) {
			subDishes = parseSubDishes(subDishesText);
			SubDishAdapter adapter = new SubDishAdapter(subDishes);
			listView.setAdapter(adapter);
		}
	}

	private void setListeners() {
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addIntent = new Intent(SingleDetailActivity.this,
						AddSingleActivity.class);
				addIntent.putExtra("res_id", resId);
				// AddSingleActivity reads the dish from the "add_single" bundle this screen was given.
				addIntent.putExtra("add_single", getIntent().getBundleExtra("add_single"));
				// Only the result code is checked in onActivityResult, not this request code.
				startActivityForResult(addIntent, 100);
			}
		});

		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SingleDetailActivity.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1000 from the add screen closes this screen too and reports RESULT_OK
		// upward.
		if (resultCode == 1000) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_detail);
		initViews();
		loadDetail();
		setListeners();
	}

}
