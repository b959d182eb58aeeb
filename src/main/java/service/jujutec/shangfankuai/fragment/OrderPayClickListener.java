package service.jujutec.shangfankuai.fragment;

import android.content.Intent;
import android.view.View;

import service.jujutec.shangfankuai.activity.PayOrderPreActivity;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * AllFragment 结账按钮 点击监听器
 * 说明：
 * 1. payOrderId 非空且非空字符串 → 将订单信息放入 Intent（order_id、rest_id、order_type、customer_id、table_num、personNum、userid、remark）
 * 2. order_type < 3 → Toast "请先入厨订单，点菜单"
 * 3. order_type >= 3 → 跳转 PayOrderPreActivity
 * 4. payOrderId 为空 → Toast "请选择结账桌台"
 */
class OrderPayClickListener implements View.OnClickListener {

    /** 宿主 AllFragment */
    private final AllFragment allFragment;

    /**
     * The fields are read when the button is clicked, so the Intent carries the host's values as
     * they are at that moment.
     */
    OrderPayClickListener(AllFragment fragment) {
        this.allFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty payOrderId means no table is chosen, so nothing is parsed or
        // launched.
        if (allFragment.payOrderId == null || allFragment.payOrderId.equals("")) {
            ToastUtil.makeShortText(allFragment.getActivity(), "请选择结账桌台");
            return;
        }
        // 组装结账所需的订单信息
        Intent intent = new Intent();
        intent.putExtra("order_id", allFragment.payOrderId);
        intent.putExtra("rest_id", allFragment.restId);
        intent.putExtra("order_type", allFragment.orderType);
        intent.putExtra("customer_id", allFragment.customerId);
        intent.putExtra("table_num", allFragment.orderTableId);
        intent.putExtra("personNum", allFragment.personNum);
        intent.putExtra("userid", allFragment.userId);
        intent.putExtra("remark", allFragment.orderRemark);
        // The extras are filled before this check, but a type below 3 only shows the toast and
        // drops the Intent. For example, "2" shows the toast and "3" opens PayOrderPreActivity.
        if (Integer.parseInt(allFragment.orderType) < 3) {
            // 订单类型小于 3 时需先入厨才能结账
            ToastUtil.makeShortText(allFragment.getActivity(), "请先入厨订单，点菜单");
        } else {
            intent.setClass(allFragment.getActivity(), PayOrderPreActivity.class);
            allFragment.getActivity().startActivity(intent);
        }
    }
}
