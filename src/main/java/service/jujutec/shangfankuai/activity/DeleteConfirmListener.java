package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;
import android.content.Intent;

import service.jujutec.shangfankuai.bean.VipMember;
import service.jujutec.shangfankuai.request.ToastUtil;

/**
 * 删除会员确认框的“确定”：以状态码"1"发送与修改相同的请求，通知会员列表刷新后关闭页面
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final UpdateOrDeleteVipActivity activity;

	DeleteConfirmListener(UpdateOrDeleteVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VipMember vipMember = activity.vipMember;
		activity.statusCode = "1";
		activity.updateTask = activity.new UpdateOrDeleteTask();
		// Same thirteen positions as the update in UpdateOrDeleteVipActivity, with the stored
		// member values and statusCode "1" last.
		activity.updateTask.execute(new String[] { activity.userId, String.valueOf(vipMember.getId()),
				vipMember.getName(), vipMember.getSex(), vipMember.getCardType(), vipMember.getDiscount(),
				vipMember.getBirthday(), vipMember.getVipLevel(), vipMember.getPhoneNumber(), activity.userId,
				activity.restId, vipMember.getValidDate(), activity.statusCode });
		ToastUtil.makeShortText(activity, "会员删除成功");
		// VipManage reloads its list on this "refresh" broadcast.
		Intent intent = new Intent();
		intent.setAction("refresh");
		activity.sendBroadcast(intent);
		dialog.dismiss();
		activity.finish();
	}
}
