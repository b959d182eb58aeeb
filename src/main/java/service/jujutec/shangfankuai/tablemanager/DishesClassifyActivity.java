/*
 * Shows a restaurant's dish categories in a pull-to-refresh list and lets the user create or edit
 * a category through a dialog. onCreate reads the user id, restaurant id and first-login flag from
 * the "user" preferences. If no restaurant is stored, it asks the server for the ones this user
 * can manage and saves the first. When the network is available it opens a progress dialog and
 * starts SearchDishesClassifyTask, which reports back through handler with code 10001;
 * pull-to-refresh starts the same task with code 10009. onResume reruns onCreate when a shared
 * application flag is set.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.DishClassifyAdapter;
import service.jujutec.shangfankuai.base.AppManager;
import service.jujutec.shangfankuai.bean.CanMenuType;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.dao.DishTypeDao;
import service.jujutec.shangfankuai.listview.XListView;
import service.jujutec.shangfankuai.myapplication.application;
import service.jujutec.shangfankuai.request.NetworkUtil;
import service.jujutec.shangfankuai.service.ApiService;
import service.jujutec.shangfankuai.tablemanager.task.SearchDishesClassifyTask;
import service.jujutec.shangfankuai.zxing.view.DialogUtil;

public class DishesClassifyActivity extends Activity implements View.OnClickListener {
    private TextView newDishButton;
    List<CanMenuType> dishTypes = new ArrayList<CanMenuType>();
    /**
     * Static, so it is shared by every instance of this screen rather than reset with each one.
     */
    static List<CanMenuType> dishTypeCache = new ArrayList<CanMenuType>();
    @SuppressLint("HandlerLeak")
    Handler handler = new DishesClassifyHandler(this);
    private SharedPreferences preferences;
    String userId;
    String restId;
    private Button backButton;
    XListView listView;
    Context context;
    DishClassifyAdapter adapter;
    ProgressDialog progressDialog;
    boolean firstLogin;
    Dialog dialog;
    ExecutorService executor = Executors.newCachedThreadPool();
    List<ResultFlag> dishes = new ArrayList<ResultFlag>();
    static DishTypeDao dishTypeStore = new DishTypeDao();

    /** tag为1时编辑已有分类，否则新建分类 */
    final void showClassifyDialog(int tag, String title, CanMenuType dishType) {
        View view = View.inflate(DishesClassifyActivity.this, R.layout.new_classifydialog, null);
        TextView titleText = (TextView) view.findViewById(R.id.titleclassify);
        titleText.setText(title);
        EditText et = (EditText) view.findViewById(R.id.classify);
        EditText et1 = (EditText) view.findViewById(R.id.dish_toporder);
        // For tag 1 the caller must pass a non-null dishType; its name is prefilled with the
        // cursor placed at the end, and its top order is turned into text by string concatenation.
        if (tag == 1) {
            et.setText(dishType.getBtype_name());
            et.setSelection(dishType.getBtype_name().length());
            et1.setText(dishType.getTopOrder() + "");
        }
        TextView yes = (TextView) view.findViewById(R.id.button_sure);
        TextView no = (TextView) view.findViewById(R.id.button_cancel);

        // The dialog is stored in the field, replacing any earlier one, and both button listeners
        // receive this activity.
        dialog = new AlertDialog.Builder(DishesClassifyActivity.this).setView(view).setCancelable(true)
                .create();
        no.setOnClickListener(new DishesClassifyDismissClickListener(
                DishesClassifyActivity.this));
        // The confirm listener gets both input fields, the tag and the category; when creating a
        // category, dishType is null.
        yes.setOnClickListener(new DishesClassifyEditClickListener(
                DishesClassifyActivity.this, et, et1, tag, dishType));
        dialog.show();
    }

    /**
     * Makes the server call on the calling thread, which is the UI thread when called from
     * onCreate. It reads Response.result_flag into arg1 and Response.restIds into obj. A null
     * response or any exception gives back an empty Message whose obj is null.
     */
    protected Message queryRestIds(String userId) {
        Message msg = new Message();
        ApiService service = ApiService.getService();
        try {
            String repString = service.isRestManage(userId);
            Log.v("ret", repString);
            if (repString != null) {
                JSONObject json = new JSONObject(repString);
                JSONObject object = json.getJSONObject("Response");
                int flag = object.getInt("result_flag");
                String restIds = object.getString("restIds");
                msg.arg1 = flag;
                msg.obj = restIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;

    }

    @Override
    public void onBackPressed() {
        // After a first login no result is set, so the caller gets the platform default
        // RESULT_CANCELED; otherwise it gets RESULT_OK.
        if (!firstLogin) {
            Intent intent = new Intent();
            this.setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_back:
                // Unlike the system back key, the on-screen back button sets RESULT_OK whatever
                // firstLogin is.
                Intent intent = new Intent();
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.new_diehes:
                // Tag 0 with a null category opens the dialog in create mode.
                showClassifyDialog(0, "新建菜品分类", null);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishes_classify);
        AppManager.getAppManager().addActivity(this);
        context = this;
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid", null);
        restId = preferences.getString("rest_id", null);
        firstLogin = preferences.getBoolean("firstlog", false);
        // Example: when restIds is "12,34", restId becomes "12" and is committed synchronously.
        // When the lookup yields nothing, restId stays empty and is still passed to the load task
        // below.
        if (TextUtils.isEmpty(restId)) {
            // 未保存餐厅时取第一个可管理的餐厅
            Message msg = queryRestIds(userId);
            SharedPreferences.Editor editor = preferences.edit();
            String restIds = (String) msg.obj;
            if (!TextUtils.isEmpty(restIds)) {
                String[] ids = restIds.split(",");
                restId = ids[0];
                editor.putString("rest_id", restId);
                editor.commit();
            }
        }
        listView = (XListView) findViewById(R.id.dishes_listview);
        // Paging is off, and onLoadMore only stops the loading indicator.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ListViewListener());
        newDishButton = (TextView) findViewById(R.id.new_diehes);
        backButton = (Button) findViewById(R.id.service_back);
        // With no network, neither the progress dialog nor the load is started, and the list stays
        // empty.
        if (NetworkUtil.isNetworkAvailable(this)) {
            dishTypes.clear();
            progressDialog = DialogUtil.startDialog(this, "正在获取分类列表...");
            SearchDishesClassifyTask task = new SearchDishesClassifyTask(
                    handler, 10001, restId);
            task.start();
        }
        newDishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
    * 
    * @ClassName: DishTypeFetchTask
    * @Description: 菜品分类加载
    * 
    */

    class DishTypeFetchTask implements Runnable {

        @Override
        public void run() {
            // Message.obtain reuses a pooled Message instead of allocating a new one.
            Message msg = Message.obtain();

            try {
                ApiService service = ApiService.getService();
                String result = service.getDishtypeById(restId);
                if (result != null) {
                    msg.what = 5;
                    msg.obj = result;
                } else {
                    msg.what = 6;
                }
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    class ListViewListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            // Code 10009 lets the handler tell a pull-to-refresh apart from the first load
            // (10001).
            SearchDishesClassifyTask task = new SearchDishesClassifyTask(
                    handler, 10009, restId);
            task.start();
        }

        @Override
        public void onLoadMore() {
            listView.stopLoadMore();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 标记为需要刷新时重新加载页面
        if (application.payMchId.equals("yes")) {
            application.payMchId = "";
            onCreate(null);
        }

    }
}
