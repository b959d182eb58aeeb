package service.jujutec.shangfankuai.activity;

/**
 * 美团外卖订单详情里的确认、取消：same requests and printing as the self-takeaway popup; the
 * ticket is headed 美团外卖.
 */
class MeiTuanDetailCallback extends SelfDetailCallback {

    MeiTuanDetailCallback(WaiMaiActivity activity, int position) {
        super(activity, position);
    }
}
