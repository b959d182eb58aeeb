/*
 * Holds one order record as a tree of plain mutable objects. The outer object wraps a single Data.
 * Data carries the order's scalar fields plus lists of Detail and Extras and one
 * Poi_receive_detail, which in turn holds two lists of charge entries. Nothing here computes,
 * validates or copies: each getter hands back the stored value or reference and each setter
 * overwrites it. Unset primitives stay 0 and unset references stay null, so a zero amount and a
 * missing one look the same; the only logic is the toString chain from the outer object into Data.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

/**
 * Has one field, data, which is null on a new instance until setData is called, so getData can
 * return null.
 */
public class MeiTuanOrders {
	
	
	
	
	/**
	 * Returns the stored Data reference itself, so changes made through the result show up in this
	 * object.
	 */
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "MeiTuanOrders [data=" + data + "]";
	}




	private Data data;







	/**
	 * Flat record of one order: ids, shop and recipient contact text, coordinates, long fields
	 * whose names end in Time, int codes and float amounts. Codes such as status, payType, isPre
	 * and logisticsStatus are stored as given, with no mapping or range check here.
	 */
	public static class Data{


		/**
		 * Accessor names capitalize the letter after the first, so getCTime/setCTime and
		 * getUTime/setUTime pair with the fields cTime and uTime, and getEPoiId with ePoiId;
		 * anything that matches accessors to fields by name has to allow for that.
		 */
		public long getCTime() {
			return cTime;
		}

		public String getCaution() {
			return caution;
		}

		public long getCityId() {
			return cityId;
		}

		public long getDeliveryTime() {
			return deliveryTime;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding to or clearing the result changes
		 * this Data; it is null until setDetail runs.
		 */
		public List<Detail> getDetail() {
			return detail;
		}

		public String getEPoiId() {
			return ePoiId;
		}

		public List<Extras> getExtras() {
			return extras;
		}

		public int getHasInvoiced() {
			return hasInvoiced;
		}

		public String getInvoiceTitle() {
			return invoiceTitle;
		}

		public int getIsPre() {
			return isPre;
		}

		public int getIsThirdShipping() {
			return isThirdShipping;
		}

		public double getLatitude() {
			return latitude;
		}

		public long getLogisticsCancelTime() {
			return logisticsCancelTime;
		}

		public String getLogisticsCode() {
			return logisticsCode;
		}

		public long getLogisticsCompletedTime() {
			return logisticsCompletedTime;
		}

		public long getLogisticsConfirmTime() {
			return logisticsConfirmTime;
		}

		/**
		 * Held as a long while every other phone field is a String, so a leading zero or separator
		 * cannot be kept: a value written as 0123 comes back as 123.
		 */
		public long getLogisticsDispatcherMobile() {
			return logisticsDispatcherMobile;
		}

		public String getLogisticsDispatcherName() {
			return logisticsDispatcherName;
		}

		public long getLogisticsFetchTime() {
			return logisticsFetchTime;
		}

		public int getLogisticsId() {
			return logisticsId;
		}

		public String getLogisticsName() {
			return logisticsName;
		}

		public long getLogisticsSendTime() {
			return logisticsSendTime;
		}

		public int getLogisticsStatus() {
			return logisticsStatus;
		}

		public double getLongitude() {
			return longitude;
		}

		public long getOrderCompletedTime() {
			return orderCompletedTime;
		}

		public long getOrderConfirmTime() {
			return orderConfirmTime;
		}

		/**
		 * orderId and orderIdView are separate longs with nothing linking them; setting one leaves
		 * the other unchanged.
		 */
		public long getOrderId() {
			return orderId;
		}

		public long getOrderIdView() {
			return orderIdView;
		}

		public long getOrderSendTime() {
			return orderSendTime;
		}

		/**
		 * originalPrice, shippingFee and total are floats with about seven significant digits; for
		 * example 123456.78f is stored as 123456.78125, so sums and equality checks on these
		 * amounts need to allow for rounding.
		 */
		public float getOriginalPrice() {
			return originalPrice;
		}

		public int getPayType() {
			return payType;
		}

		public String getPoiAddress() {
			return poiAddress;
		}

		public long getPoiId() {
			return poiId;
		}

		public String getPoiName() {
			return poiName;
		}

		public String getPoiPhone() {
			return poiPhone;
		}

		/**
		 * Returns the nested breakdown, null until set; its amounts are ints, unlike the float
		 * amounts on Data, and nothing here relates them to total or shippingFee.
		 */
		public Poi_receive_detail getPoi_receive_detail() {
			return poi_receive_detail;
		}

		public String getRecipientAddress() {
			return recipientAddress;
		}

		public String getRecipientName() {
			return recipientName;
		}

		public String getRecipientPhone() {
			return recipientPhone;
		}

		public String getShipperPhone() {
			return shipperPhone;
		}

		public float getShippingFee() {
			return shippingFee;
		}

		public int getStatus() {
			return status;
		}

		public float getTotal() {
			return total;
		}

		public long getUTime() {
			return uTime;
		}

		public void setCTime(long cTime) {
			this.cTime = cTime;
		}

		public void setCaution(String caution) {
			this.caution = caution;
		}

		public void setCityId(long cityId) {
			this.cityId = cityId;
		}

		public void setDeliveryTime(long deliveryTime) {
			this.deliveryTime = deliveryTime;
		}

		/**
		 * Stores the caller's list reference as is, so later changes the caller makes to that list
		 * are visible through getDetail; null is accepted.
		 */
		public void setDetail(List<Detail> detail) {
			this.detail = detail;
		}

		public void setEPoiId(String ePoiId) {
			this.ePoiId = ePoiId;
		}

		public void setExtras(List<Extras> extras) {
			this.extras = extras;
		}

		public void setHasInvoiced(int hasInvoiced) {
			this.hasInvoiced = hasInvoiced;
		}

		public void setInvoiceTitle(String invoiceTitle) {
			this.invoiceTitle = invoiceTitle;
		}

		public void setIsPre(int isPre) {
			this.isPre = isPre;
		}

		public void setIsThirdShipping(int isThirdShipping) {
			this.isThirdShipping = isThirdShipping;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public void setLogisticsCancelTime(long logisticsCancelTime) {
			this.logisticsCancelTime = logisticsCancelTime;
		}

		public void setLogisticsCode(String logisticsCode) {
			this.logisticsCode = logisticsCode;
		}

		public void setLogisticsCompletedTime(long logisticsCompletedTime) {
			this.logisticsCompletedTime = logisticsCompletedTime;
		}

		public void setLogisticsConfirmTime(long logisticsConfirmTime) {
			this.logisticsConfirmTime = logisticsConfirmTime;
		}

		public void setLogisticsDispatcherMobile(long logisticsDispatcherMobile) {
			this.logisticsDispatcherMobile = logisticsDispatcherMobile;
		}

		public void setLogisticsDispatcherName(String logisticsDispatcherName) {
			this.logisticsDispatcherName = logisticsDispatcherName;
		}

		public void setLogisticsFetchTime(long logisticsFetchTime) {
			this.logisticsFetchTime = logisticsFetchTime;
		}

		public void setLogisticsId(int logisticsId) {
			this.logisticsId = logisticsId;
		}

		public void setLogisticsName(String logisticsName) {
			this.logisticsName = logisticsName;
		}

		public void setLogisticsSendTime(long logisticsSendTime) {
			this.logisticsSendTime = logisticsSendTime;
		}

		public void setLogisticsStatus(int logisticsStatus) {
			this.logisticsStatus = logisticsStatus;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}

		public void setOrderCompletedTime(long orderCompletedTime) {
			this.orderCompletedTime = orderCompletedTime;
		}

		public void setOrderConfirmTime(long orderConfirmTime) {
			this.orderConfirmTime = orderConfirmTime;
		}

		public void setOrderId(long orderId) {
			this.orderId = orderId;
		}

		public void setOrderIdView(long orderIdView) {
			this.orderIdView = orderIdView;
		}

		public void setOrderSendTime(long orderSendTime) {
			this.orderSendTime = orderSendTime;
		}

		public void setOriginalPrice(float originalPrice) {
			this.originalPrice = originalPrice;
		}

		public void setPayType(int payType) {
			this.payType = payType;
		}

		public void setPoiAddress(String poiAddress) {
			this.poiAddress = poiAddress;
		}

		public void setPoiId(long poiId) {
			this.poiId = poiId;
		}

		public void setPoiName(String poiName) {
			this.poiName = poiName;
		}

		public void setPoiPhone(String poiPhone) {
			this.poiPhone = poiPhone;
		}

		public void setPoi_receive_detail(Poi_receive_detail poi_receive_detail) {
			this.poi_receive_detail = poi_receive_detail;
		}

		public void setRecipientAddress(String recipientAddress) {
			this.recipientAddress = recipientAddress;
		}

		public void setRecipientName(String recipientName) {
			this.recipientName = recipientName;
		}

		public void setRecipientPhone(String recipientPhone) {
			this.recipientPhone = recipientPhone;
		}

		public void setShipperPhone(String shipperPhone) {
			this.shipperPhone = shipperPhone;
		}

		public void setShippingFee(float shippingFee) {
			this.shippingFee = shippingFee;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTotal(float total) {
			this.total = total;
		}

		public void setUTime(long uTime) {
			this.uTime = uTime;
		}

		/**
		 * daySeq and dinnersNumber are declared after the other members but behave like the rest,
		 * defaulting to 0 when never set.
		 */
		public int getDaySeq() {
			return daySeq;
		}

		public int getDinnersNumber() {
			return dinnersNumber;
		}

		public void setDaySeq(int daySeq) {
			this.daySeq = daySeq;
		}

		public void setDinnersNumber(int dinnersNumber) {
			this.dinnersNumber = dinnersNumber;
		}

		@Override
		public String toString() {
			return "Data [cTime=" + cTime + ", caution=" + caution + ", cityId=" + cityId + ", deliveryTime="
					+ deliveryTime + ", detail=" + detail + ", ePoiId=" + ePoiId + ", extras=" + extras
					+ ", hasInvoiced=" + hasInvoiced + ", invoiceTitle=" + invoiceTitle + ", isPre=" + isPre
					+ ", isThirdShipping=" + isThirdShipping + ", latitude=" + latitude + ", longitude=" + longitude
					+ ", poi_receive_detail=" + poi_receive_detail + ", logisticsCancelTime=" + logisticsCancelTime
					+ ", logisticsCode=" + logisticsCode + ", logisticsCompletedTime=" + logisticsCompletedTime
					+ ", logisticsConfirmTime=" + logisticsConfirmTime + ", logisticsDispatcherMobile="
					+ logisticsDispatcherMobile + ", logisticsDispatcherName=" + logisticsDispatcherName
					+ ", logisticsFetchTime=" + logisticsFetchTime + ", logisticsId=" + logisticsId + ", logisticsName="
					+ logisticsName + ", logisticsSendTime=" + logisticsSendTime + ", logisticsStatus=" + logisticsStatus
					+ ", orderCompletedTime=" + orderCompletedTime + ", orderConfirmTime=" + orderConfirmTime
					+ ", orderId=" + orderId + ", orderIdView=" + orderIdView + ", orderSendTime=" + orderSendTime
					+ ", originalPrice=" + originalPrice + ", payType=" + payType + ", poiAddress=" + poiAddress
					+ ", poiId=" + poiId + ", poiName=" + poiName + ", poiPhone=" + poiPhone + ", recipientAddress="
					+ recipientAddress + ", recipientName=" + recipientName + ", recipientPhone=" + recipientPhone
					+ ", shipperPhone=" + shipperPhone + ", shippingFee=" + shippingFee + ", status=" + status
					+ ", total=" + total + ", uTime=" + uTime + ", daySeq=" + daySeq + ", dinnersNumber="
					+ dinnersNumber + "]";
		}

		private int daySeq;         //天级订单号
		private int dinnersNumber;  //就餐人数
		
		
		
		private long cTime;
		private String caution;
		private long cityId;
		private long deliveryTime;
		private List<Detail> detail;
		private String ePoiId;
		private List<Extras> extras;
		private int hasInvoiced;
		private String invoiceTitle;
		private int isPre;
		private int isThirdShipping;
		private double latitude;
		private double longitude;
		private Poi_receive_detail poi_receive_detail;
		private long logisticsCancelTime;
		private String logisticsCode;
		private long logisticsCompletedTime;
		private long logisticsConfirmTime;
		private long logisticsDispatcherMobile;
		private String logisticsDispatcherName;
		private long logisticsFetchTime;
		private int logisticsId;
		private String logisticsName;
		private long logisticsSendTime;
		private int logisticsStatus;
		private long orderCompletedTime;
		private long orderConfirmTime;
		private long orderId;
		private long orderIdView;
		private long orderSendTime;
		private float originalPrice;
		private int payType;
		private String poiAddress;
		private long poiId;
		private String poiName;
		private String poiPhone;
		private String recipientAddress;
		private String recipientName;
		private String recipientPhone;
		private String shipperPhone;
		private float shippingFee;
		private int status;
		private float total;
		private long uTime;
	}

	/**
	 * One line item of the order's detail list. quantity and sku_id are Strings while box_num is
	 * an int and the prices are floats, so arithmetic on quantity needs a parse by the caller,
	 * since this class stores the text unchecked.
	 */
	public static class Detail{

		public String getApp_food_code() {
			return app_food_code;
		}

		public int getBox_num() {
			return box_num;
		}

		public float getBox_price() {
			return box_price;
		}

		public String getFood_name() {
			return food_name;
		}

		public float getPrice() {
			return price;
		}

		

		public String getQuantity() {
			return quantity;
		}

		public String getSku_id() {
			return sku_id;
		}

		public String getUnit() {
			return unit;
		}

		public void setApp_food_code(String app_food_code) {
			this.app_food_code = app_food_code;
		}

		public void setBox_num(int box_num) {
			this.box_num = box_num;
		}

		public void setBox_price(float box_price) {
			this.box_price = box_price;
		}

		public void setFood_name(String food_name) {
			this.food_name = food_name;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public void setSku_id(String sku_id) {
			this.sku_id = sku_id;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		private String app_food_code;
		private int box_num;
		private float box_price;
		private String food_name;
		private float price;
		
		private String quantity;
		private String sku_id;
		private String unit;
	}

	/**
	 * One entry of the order's extras list: three float amounts, a free-text remark and an int
	 * type code, all stored without checks; nothing here ties reduce_fee to the two charge fields.
	 */
	public static class Extras{

		public float getMt_charge() {
			return mt_charge;
		}

		public float getPoi_charge() {
			return poi_charge;
		}

		public float getReduce_fee() {
			return reduce_fee;
		}

		public String getRemark() {
			return remark;
		}

		public int getType() {
			return type;
		}

		public void setMt_charge(float mt_charge) {
			this.mt_charge = mt_charge;
		}

		public void setPoi_charge(float poi_charge) {
			this.poi_charge = poi_charge;
		}

		public void setReduce_fee(float reduce_fee) {
			this.reduce_fee = reduce_fee;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setType(int type) {
			this.type = type;
		}

		private float mt_charge;
		private float poi_charge;
		private float reduce_fee;
		private String remark;
		private int type;
	}

	/**
	 * The two size fields are stored apart from their lists: setActOrderChargeByMt does not touch
	 * actOrderChargeByMtSize, so after setting a list of 3 entries a caller must also call
	 * setActOrderChargeByMtSize(3), or the size keeps its old value, 0 by default. The same holds
	 * for the Poi list and its size.
	 */
	public static class Poi_receive_detail{

		public List<ActOrderChargeByMt> getActOrderChargeByMt() {
			return actOrderChargeByMt;
		}

		/**
		 * ActOrderChargeByMtIterator declares no members, so this value carries nothing beyond
		 * being null or not.
		 */
		public ActOrderChargeByMtIterator getActOrderChargeByMtIterator() {
			return actOrderChargeByMtIterator;
		}

		public int getActOrderChargeByMtSize() {
			return actOrderChargeByMtSize;
		}

		public List<ActOrderChargeByPoi> getActOrderChargeByPoi() {
			return actOrderChargeByPoi;
		}

		public int getActOrderChargeByPoiSize() {
			return actOrderChargeByPoiSize;
		}

		public int getFoodShareFeeChargeByPoi() {
			return foodShareFeeChargeByPoi;
		}

		public int getLogisticsFee() {
			return logisticsFee;
		}

		public int getOnlinePayment() {
			return onlinePayment;
		}


		public int getWmPoiReceiveCent() {
			return wmPoiReceiveCent;
		}





		public void setActOrderChargeByMt(List<ActOrderChargeByMt> actOrderChargeByMt) {
			this.actOrderChargeByMt = actOrderChargeByMt;
		}

		public void setActOrderChargeByMtIterator(ActOrderChargeByMtIterator actOrderChargeByMtIterator) {
			this.actOrderChargeByMtIterator = actOrderChargeByMtIterator;
		}

		public void setActOrderChargeByMtSize(int actOrderChargeByMtSize) {
			this.actOrderChargeByMtSize = actOrderChargeByMtSize;
		}

		public void setActOrderChargeByPoi(List<ActOrderChargeByPoi> actOrderChargeByPoi) {
			this.actOrderChargeByPoi = actOrderChargeByPoi;
		}

		public void setActOrderChargeByPoiSize(int actOrderChargeByPoiSize) {
			this.actOrderChargeByPoiSize = actOrderChargeByPoiSize;
		}

		public void setFoodShareFeeChargeByPoi(int foodShareFeeChargeByPoi) {
			this.foodShareFeeChargeByPoi = foodShareFeeChargeByPoi;
		}

		public void setLogisticsFee(int logisticsFee) {
			this.logisticsFee = logisticsFee;
		}

		public void setOnlinePayment(int onlinePayment) {
			this.onlinePayment = onlinePayment;
		}

	
		public void setWmPoiReceiveCent(int wmPoiReceiveCent) {
			this.wmPoiReceiveCent = wmPoiReceiveCent;
		}


		private List<ActOrderChargeByMt> actOrderChargeByMt;
		private ActOrderChargeByMtIterator actOrderChargeByMtIterator;
		private int actOrderChargeByMtSize;
		private List<ActOrderChargeByPoi> actOrderChargeByPoi;
		private int actOrderChargeByPoiSize;
		private int foodShareFeeChargeByPoi;
		private int logisticsFee;
		private int onlinePayment;
		private int wmPoiReceiveCent;
	}

	/**
	 * Has the same four fields as ActOrderChargeByPoi, but the two share no supertype, so a list
	 * of one cannot be passed where a list of the other is expected; code handling both needs two
	 * paths.
	 */
	public static class ActOrderChargeByMt{

		public String getComment() {
			return comment;
		}

		public String getFeeTypeDesc() {
			return feeTypeDesc;
		}

		public int getFeeTypeId() {
			return feeTypeId;
		}

		/**
		 * An int amount, unlike the float amounts on Data; summing entries stays exact as long as
		 * the total stays within Integer.MAX_VALUE, 2,147,483,647.
		 */
		public int getMoneyCent() {
			return moneyCent;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setFeeTypeDesc(String feeTypeDesc) {
			this.feeTypeDesc = feeTypeDesc;
		}
		public void setFeeTypeId(int feeTypeId) {
			this.feeTypeId = feeTypeId;
		}
		public void setMoneyCent(int moneyCent) {
			this.moneyCent = moneyCent;
		}


		private String comment;
		private String feeTypeDesc;
		private int feeTypeId;
		private int moneyCent;
	}

	/**
	 * Mirrors ActOrderChargeByMt field for field; values are stored as given, with no check on
	 * feeTypeId or moneyCent.
	 */
	public static class ActOrderChargeByPoi{

		public String getComment() {
			return comment;
		}

		public String getFeeTypeDesc() {
			return feeTypeDesc;
		}

		public int getFeeTypeId() {
			return feeTypeId;
		}

		public int getMoneyCent() {
			return moneyCent;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setFeeTypeDesc(String feeTypeDesc) {
			this.feeTypeDesc = feeTypeDesc;
		}

		public void setFeeTypeId(int feeTypeId) {
			this.feeTypeId = feeTypeId;
		}

		public void setMoneyCent(int moneyCent) {
			this.moneyCent = moneyCent;
		}

		private String comment;
		private String feeTypeDesc;
		private int feeTypeId;
		private int moneyCent;
	}

	/**
	 * Declares no fields or methods; an instance only marks presence inside Poi_receive_detail.
	 */
	public static class ActOrderChargeByMtIterator{

	}
}
