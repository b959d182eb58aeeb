/*
 * Lets the user choose a province and then a city for a new bank card, each from a dropdown popup
 * under its label. onCreate copies PROVINCES into optionNames and makes this activity the click
 * listener for the back button and both labels. onClick builds a new popup through
 * PopWindowFactory on every tap. The item listeners and CityResultHandler are built with this
 * activity, so they share these package-private fields with it.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.printer.PopWindowFactory;

/****
 * 添加银行卡：选择开户省份和城市
 */
public class AddCardActivity extends Activity implements View.OnClickListener {
	// 省份
	TextView selectionView;
	PopupWindow optionPopup;
	ArrayList<String> optionNames = new ArrayList<String>();
	String selectedId;
	String province;
	// 城市
	TextView cityText;
	/**
	 * Refers to the same TextView as cityText once onCreate has run.
	 */
	TextView cityView;
	PopupWindow popupWindow;
	List<City> cityList = new ArrayList<City>();
	List<City> cities = new ArrayList<City>();
	String cityId;
	String selectedCityId;
	Handler handler = new CityResultHandler(this);

	private static final String[] PROVINCES = new String[] { "北京", "天津", "上海", "重庆", "河北", "山西",
			"内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南",
			"湖南", "湖北", "广东", "广西", "海南", "贵州", "云南", "四川", "西藏", "陕西", "甘肃",
			"青海", "宁夏", "新疆", "香港", "澳门", "台湾", "国外" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_card);
		for (int i = 0; i < PROVINCES.length; i++) {
			optionNames.add(PROVINCES[i]);
		}
		findViewById(R.id.bt_back).setOnClickListener(this);
		selectionView = (TextView) findViewById(R.id.tv_add_card_province);
		cityText = (TextView) findViewById(R.id.tv_add_card_city);
		cityView = cityText;
		selectionView.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.tv_add_card_province:
			// The popup is as wide as the province label and takes the given colour strings and
			// text size. It drops 5 pixels below the tapped view.
			optionPopup = PopWindowFactory.createPopWindowProvince(this, optionNames,
					new AddCardItemClickListener(this), selectionView.getWidth(), "#ffffff", "#252525", "18");
			optionPopup.showAsDropDown(v, 0, 5);
			break;
		case R.id.tv_add_card_city:
			// 列出所选省份下的城市
			cities = cityList;
			popupWindow = PopWindowFactory.createPopWindowCity(this, cities,
					new AddCardCityClickListener(this), cityView.getWidth(), "#ffffff", "#252525", "18");
			popupWindow.showAsDropDown(v, 0, 5);
			break;
		default:
			break;
		}
	}
}
