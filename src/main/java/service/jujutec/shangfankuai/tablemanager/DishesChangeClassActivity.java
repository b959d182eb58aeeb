/*
 * Renames one dish category. onCreate reads the current name, restaurant id and category id from
 * intent extras and prefills the edit box with the name. It also loads, before any click, the
 * dishes stored under that name for that restaurant. The confirm listener gets this activity and
 * the edit box, and the cancel listener gets this activity; the executor, handler and most fields
 * are package-private, so those helpers can reach them.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.dao.DishesDao;
import service.jujutec.shangfankuai.daobean.DishesBean;

@SuppressLint("HandlerLeak")
public class DishesChangeClassActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dishes_change_class);
		typeList = new ArrayList<ResultFlag>();
		prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		username = prefs.getString("username", null);
		userId = prefs.getString("userid", null);
		restId = prefs.getString("rest_id", null);
		EditText titleEdit = (EditText) findViewById(R.id.classify);
		TextView sureBtn = (TextView) findViewById(R.id.button_sure);
		TextView cancelBtn = (TextView) findViewById(R.id.button_cancel);
		Intent intent = getIntent();
		typeName = intent.getStringExtra("name");
		resId = intent.getStringExtra("res_id");
		typeId = intent.getStringExtra("id");
		// Dishes are looked up by the old name before any rename is typed; "res_id" must be a
		// numeric string, or Integer.parseInt throws here.
		dishes = dishesDao.getDishesByTypeName(this, typeName,
				Integer.parseInt(resId));
		titleEdit.setText(typeName);
		sureBtn.setOnClickListener(new DishesChangeClassNameClickListener(this,
				titleEdit));
		cancelBtn.setOnClickListener(new DishesChangeClassCloseClickListener(
				this));

	}

	/**
	 * These initializers run during construction, before onCreate, even though they appear after
	 * it, so the dao, executor and handler exist when onCreate and the listeners use them.
	 */
	List<ResultFlag> resultFlags = new ArrayList<ResultFlag>();
	List<ResultFlag> typeList;
	private String typeName;
	String resId;
	List<DishesBean> dishes;

	DishesDao dishesDao = new DishesDao();
	ExecutorService executor = Executors.newSingleThreadExecutor();
	Handler handler = new DishesChangeClassHandler(this);
	String label;// 保存type修改的名字
	String typeId;// 分类id
	private SharedPreferences prefs;// 获取应用相关数据
	private String username;
	String userId, restId;
}
