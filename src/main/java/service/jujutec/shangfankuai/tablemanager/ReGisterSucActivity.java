/*
 * Offers three next steps after registration, each handled in one onClick switch on the clicked
 * view id. Creating tables opens TableManagerActivity with a title extra and also sets the shared
 * application.tableMode. Creating dishes opens DishesManageActivity with the restaurant id taken
 * from the user preferences. The use button opens HomeActivity and closes this screen, and the
 * back image also closes it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.myapplication.application;

public class ReGisterSucActivity extends Activity implements
		View.OnClickListener {
	private SharedPreferences prefs;
	private Button createTableButton, createDishButton, useButton;
	private ImageView backImage;

	private void bindViews() {
		createTableButton = (Button) findViewById(R.id.bt_create_table);
		createDishButton = (Button) findViewById(R.id.bt_create_dish);
		useButton = (Button) findViewById(R.id.bt_use);
		backImage = (ImageView) findViewById(R.id.btn_back);
	}

	private void setListeners() {
		createTableButton.setOnClickListener(this);
		createDishButton.setOnClickListener(this);
		useButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_gister_suc);
		bindViews();
		setListeners();

		// prefs is read only inside onClick, so loading it after the listeners are set still comes
		// before any click.
		prefs = this.getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_create_table: {
			Intent intent = new Intent();
			intent.setClass(ReGisterSucActivity.this,
					TableManagerActivity.class);
			intent.putExtra("title", "桌台管理");
			application.tableMode = "桌台管理";
			
			startActivity(intent);
		}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.bt_create_dish: {
			Intent intent = new Intent();
			intent.setClass(ReGisterSucActivity.this,
					DishesManageActivity.class);
			// The stored key is res_id while the extra is named rest_id; when nothing is stored,
			// the string 0 is sent.
			intent.putExtra("rest_id", prefs.getString("res_id", "0"));
			intent.putExtra("dtype", "");
			startActivity(intent);
		}
			break;
		case R.id.bt_use: {
			startActivity(new Intent(ReGisterSucActivity.this, HomeActivity.class));
			finish();
		}
			break;
		}

	}

}
