/*
 * Holds per-order figures: an order id, several long amounts, a logistics code and a list of
 * charge entries, each entry being a fee type id, a description, a comment and a long amount.
 * Everything is plain mutable state with no derived values, and nothing here checks that the
 * amounts add up to one another.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class MeiTuanDuiZhangBean {

    /**
     * Null until setActOrderChargeByPoi is called; the getter returns the same list object that
     * was set, so changes to that list show through this bean.
     */
    private List<ActOrderChargeByPoi> actOrderChargeByPoi;
    private long chengdan_money;//该订单对账的承担金额
    //    客户补贴
    private long foodShareFeeChargeByPoi;
    //    物流出资方  美团或商家
    private String logisticsCode;
    //    物流费用
    private long logisticsFee;
    /**
     * Kept as long like the amounts, unlike the int orderId in MeiTuanOrderDetail.
     */
    private long orderId;
    //订单金额
    private long originalPrice;
    //	  商家实际收入
    private long wmPoiReceiveCent;

    public List<ActOrderChargeByPoi> getActOrderChargeByPoi() {
        return actOrderChargeByPoi;
    }

    /**
     * The underscore name makes the bean property chengdan_money, unlike the camel-case names
     * beside it.
     */
    public long getChengdan_money() {
        return chengdan_money;
    }


    public long getFoodShareFeeChargeByPoi() {
        return foodShareFeeChargeByPoi;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public long getLogisticsFee() {
        return logisticsFee;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    public long getWmPoiReceiveCent() {
        return wmPoiReceiveCent;
    }

    public void setActOrderChargeByPoi(List<ActOrderChargeByPoi> actOrderChargeByPoi) {
        this.actOrderChargeByPoi = actOrderChargeByPoi;
    }

    public void setChengdan_money(long chengdan_money) {
        this.chengdan_money = chengdan_money;
    }

    public void setFoodShareFeeChargeByPoi(long foodShareFeeChargeByPoi) {
        this.foodShareFeeChargeByPoi = foodShareFeeChargeByPoi;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public void setLogisticsFee(long logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOriginalPrice(long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setWmPoiReceiveCent(long wmPoiReceiveCent) {
        this.wmPoiReceiveCent = wmPoiReceiveCent;
    }

    /**
     * Static, so entries can be created without an enclosing MeiTuanDuiZhangBean, as list elements
     * built on their own need.
     */
    public static class ActOrderChargeByPoi {
        private String comment;
        private String feeTypeDesc;
        private long feeTypeId;
        /**
         * Long amount for this charge; no sign or range is enforced, so negative values are stored
         * as given.
         */
        private long moneyCent;

        public String getComment() {
            return comment;
        }

        public String getFeeTypeDesc() {
            return feeTypeDesc;
        }

        public long getFeeTypeId() {
            return feeTypeId;
        }

        public long getMoneyCent() {
            return moneyCent;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setFeeTypeDesc(String feeTypeDesc) {
            this.feeTypeDesc = feeTypeDesc;
        }

        public void setFeeTypeId(long feeTypeId) {
            this.feeTypeId = feeTypeId;
        }

        public void setMoneyCent(long moneyCent) {
            this.moneyCent = moneyCent;
        }
    }
}
