package service.jujutec.shangfankuai.activity;

import service.jujutec.shangfankuai.bean.CommonEntity;
import service.jujutec.shangfankuai.common.IWebDataCallback;

/**
 * 保存会员的回调：result_flag 为 0 表示成功
 */
class MemberSaveCallback implements IWebDataCallback<CommonEntity> {

	final AddOrModifyMemberActivity activity;

	MemberSaveCallback(AddOrModifyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void LoadDataCompleted(CommonEntity msg) {
		// A null reply (failed request or unparsable body) counts as a failure.
		if (msg != null && msg.getResponse() != null
				&& msg.getResponse().getResultFlag() == 0) {
			activity.onSaveSuccess();
		} else {
			activity.onSaveFailed();
		}
	}
}
