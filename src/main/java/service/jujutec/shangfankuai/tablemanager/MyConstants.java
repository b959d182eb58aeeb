package service.jujutec.shangfankuai.tablemanager;

/**
 * 说明：新增餐厅界面handler的消息编号
 */
class MyConstants {
	// 时间片的回复，和分片一起在 1003 中解析
	static final int HANDLER_TIME_SLICE = 1003;
	// 图片上传的回复
	static final int HANDLER_UPLOAD = 1004;
}
