/*
 * Shows one stock item passed in through the launching Intent. It reads the Serializable "detail"
 * from the "bundle" extra, fills each detail view, and starts an image download for the item's
 * icon. onCreate must create the ImageLoader before calling bindDetail, because bindDetail uses
 * it.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.StockInfoBean.Response.can_menuinfo_list;
import service.jujutec.shangfankuai.imagecache.ImageLoader;

/**
 * 库存管理: 商品录入入库: 某一项具体详情
 */
public class StockDetailActivity extends Activity {

	/**
	 * The item's dish_icon file name is appended to this prefix as-is to build the image URL.
	 */
	public static String downloadUrlPrefix = "http://api.example:8082/store_api/download?filename=";
	
	private ImageLoader imageDownloader;                   // 图片加载器
	
	private void bindDetail() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The Intent must carry a Bundle under "bundle" holding the item under "detail". If either
		// is missing, a NullPointerException is thrown when the bundle or the bean is used.
		can_menuinfo_list bean = (can_menuinfo_list) bundle.getSerializable("detail");
		ImageView dish_icon = (ImageView)findViewById(R.id.iv_stock_dish_icon); // 菜式图标
		ImageView backIcon = (ImageView)findViewById(R.id.iv_stock_back);
		TextView dish_name = (TextView)findViewById(R.id.tv_detail_name); 
		TextView category = (TextView)findViewById(R.id.tv_detail_category);
		TextView spm = (TextView)findViewById(R.id.tv_detail_code);        // 商品码
		TextView shtm = (TextView)findViewById(R.id.tv_detail_bar_code);
		TextView unit = (TextView)findViewById(R.id.tv_detail_unit); 
		TextView kcsl = (TextView)findViewById(R.id.tv_detail_stock_num);
		TextView pxh = (TextView)findViewById(R.id.tv_detail_sort_num);   // 排序号
		TextView spjg = (TextView)findViewById(R.id.tv_detail_common_price);     // 商品价格
		TextView hyjg = (TextView)findViewById(R.id.tv_detail_member_price);     // 会员价格
		TextView cb = (TextView)findViewById(R.id.tv_detail_cost);         // 成本
		TextView dz = (TextView)findViewById(R.id.tv_detail_discount);     // 打折
		TextView tj = (TextView)findViewById(R.id.tv_detail_recommend); // 推荐
		TextView sxj = (TextView)findViewById(R.id.tv_detail_active_type); // 上下架
		TextView spjs = (TextView)findViewById(R.id.tv_detail_summary); // 商品介绍
		// 加载图片
		if(!TextUtils.isEmpty(bean.dish_icon) && !"(null)".equals(bean.dish_icon)) {
			imageDownloader.download(downloadUrlPrefix + bean.dish_icon, dish_icon);
		}
		// 文本信息
		dish_name.setText(bean.dish_name);
		category.setText(bean.dish_btype);
		spm.setText(bean.code);
		// The bar code view is always cleared rather than filled from the item.
		shtm.setText("");
		unit.setText(bean.unit);
		// Concatenating with "" selects the CharSequence overload. setText with an int would treat
		// the number as a resource id.
		kcsl.setText(bean.stock_num + "");
		pxh.setText(bean.toporder);
		spjg.setText(bean.dish_price);
		hyjg.setText(bean.discount_price);
		cb.setText(bean.costprice);
		// For each flag, a value of 0 shows the first text: 打折 for discount_type, 不推荐 for
		// recommend, 下架 for active_type. Any other value shows the second text.
		dz.setText(bean.discount_type == 0 ? "打折" : "不打折");
		tj.setText(bean.recommend == 0 ? "不推荐" : "推荐");
		sxj.setText(bean.active_type == 0 ? "下架" : "上架");
		spjs.setText(bean.detail_drpt);
		backIcon.setOnClickListener(new DetailBackListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_detail);
		imageDownloader = new ImageLoader(this);
		bindDetail();
	}
}
