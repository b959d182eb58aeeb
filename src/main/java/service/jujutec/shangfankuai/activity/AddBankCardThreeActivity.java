/*
 * Lets the user pick an opening bank from a fixed list that narrows as they type. onCreate fills
 * cards with the matching banks and gives that same list to an ArrayAdapter. Each text change
 * schedules the BankCardFilter runnable, which is built with this activity. Tapping a row returns
 * that bank's name under "bank" with RESULT_OK and closes the screen.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;

/****
 * 添加银行卡：选择开户银行（可搜索），选中的银行名放在结果的"bank"里返回
 */
public class AddBankCardThreeActivity extends Activity implements View.OnClickListener, TextWatcher,
		AdapterView.OnItemClickListener {
	private static final String[] BANKS = new String[] { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行",
			"交通银行", "中国邮政储蓄银行", "招商银行", "中信银行", "中国光大银行", "华夏银行", "中国民生银行",
			"广发银行", "平安银行", "兴业银行", "浦发银行" };

	EditText cardInput;
	List<String> cards = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	private Handler handler = new Handler();
	private Runnable filter = new BankCardFilter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_card_three);
		findViewById(R.id.bt_back).setOnClickListener(this);
		cardInput = (EditText) findViewById(R.id.et_bank_search);
		ListView bankList = (ListView) findViewById(R.id.lv_bank);
		// An empty filter matches every name, since contains("") is true, so all 15 banks are
		// listed at the start.
		filterCards(cards, "");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cards);
		bankList.setAdapter(adapter);
		bankList.setOnItemClickListener(this);
		cardInput.addTextChangedListener(this);
	}

	/***
	 * 把名称包含filterStr的银行放进list
	 */
	final void filterCards(List<String> list, String filterStr) {
		// Matches keep the order of BANKS and are appended without clearing list, so a caller that
		// wants a fresh result must clear the list first. For example, "中国" adds 7 names, and " 招商
		// " is trimmed and matches 招商银行.
		for (int i = 0; i < BANKS.length; i++) {
			if (BANKS[i].contains(filterStr.trim())) {
				list.add(BANKS[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// Indexes cards by the tapped position, which gives the tapped row only while cards is the
		// list the adapter shows.
		data.putExtra("bank", cards.get(position));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 输入停顿后再过滤
		handler.removeCallbacks(filter);
		// Each keystroke cancels the pending run, so three letters typed 100 ms apart trigger one
		// filter, 300 ms after the last letter.
		handler.postDelayed(filter, 300);
	}
}
