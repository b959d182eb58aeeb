package service.jujutec.shangfankuai.activity;

import android.content.DialogInterface;

import service.jujutec.shangfankuai.bean.VipMember;

/**
 * 删除会员确认框的“确定”：以状态码"1"发送与修改相同的请求后关闭页面，结果由请求任务提示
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
		// the task reports the result and sends the list's "refresh" broadcast once the delete is done
		dialog.dismiss();
		activity.finish();
	}
}
