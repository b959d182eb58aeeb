/*
 * Holds one order's full detail: recipient and shop contact fields, location, money totals,
 * timestamps and invoice fields, plus a list of Dishes and a list of YouHui entries, each a small
 * static class. All values are plain mutable state set through setters; nothing computes totals
 * from the lists or checks that fields agree. Numbers use mixed types (float, double, int, long),
 * so a caller copying values between this class and others may need casts.
 */
package service.jujutec.shangfankuai.bean;

import java.util.List;

public class MeiTuanOrderDetail {

    /**
     * orderIdView and orderId are separate ints; nothing here derives one from the other.
     */
    private int orderIdView;
    private String extras;
    /**
     * float, while total, originalPrice and shippingFee are double, so arithmetic that mixes them
     * is done in double.
     */
    private float box_fee;
    private int isPre;
    private int hasInvoiced;
    private String caution;
    private int payType;
    private int status;
    private int cityId;
    private String recipientName;
    private String recipientPhone;
    private String poiPhone;
    /**
     * total is set directly; it is not computed from dishList, youhuiList, box_fee or shippingFee,
     * so it holds whatever the caller put in.
     */
    private double total;
    /**
     * Under JavaBeans introspection getCTime yields the property name CTime, not cTime, since a
     * name whose first two letters are capitals is left as is; getEPoiId and getUTime likewise
     * yield EPoiId and UTime.
     */
    private long cTime;
    /**
     * deliveryTime is long like cTime, but the confirm, send and completed times and uTime are
     * int.
     */
    private long deliveryTime;
    private int daySeq;
    private String ePoiId;
    /**
     * longitude and latitude are kept as given; no range check is made, and 0 is the value until
     * set.
     */
    private double longitude;
    private String recipientAddress;
    private double latitude;
    private String poiAddress;
    /**
     * Defaults to 0 until set, as does each other numeric field here.
     */
    private int dinnersNumber;
    private String poiName;
    private int isThirdShipping;//美团专送
    private String taxpayerId;//单位代码
    private int poiId;//商家ID
    private String invoiceTitle;//票头
    /**
     * Stored as int, so a caller holding a long time value must narrow it before calling
     * setOrderConfirmTime.
     */
    private int orderConfirmTime;//确认时间
    private int orderSendTime;//配送中 时间
    private String poiReceiveDetail;
    private String shipperPhone;
    private double originalPrice;
    /**
     * Null until setDishList is called; the getter returns the stored list itself, so edits to it
     * change this order's dishes.
     */
    private List<Dishes> dishList;
    private double shippingFee;
    /**
     * Same as dishList: null until set and shared by reference with whoever set it.
     */
    private List<YouHui> youhuiList;
    private int uTime;
    private int orderCompletedTime;//完成时间
    private String detail;
    private String logisticsCode;//配送公司
    /**
     * favorites and poiFirstOrder are read through getFavorites and getPoiFirstOrder rather than
     * is-prefixed getters; JavaBeans accepts get for booleans, giving the properties favorites and
     * poiFirstOrder.
     */
    private boolean favorites;
    /**
     * An int orderId here, while MeiTuanDuiZhangBean keeps orderId as long, so copying from there
     * needs a narrowing cast.
     */
    private int orderId;
    private boolean poiFirstOrder;

    public float getBox_fee() {
        return box_fee;
    }

    public long getCTime() {
        return cTime;
    }

    public String getCaution() {
        return caution;
    }

    public int getCityId() {
        return cityId;
    }

    public int getDaySeq() {
        return daySeq;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public String getDetail() {
        return detail;
    }

    public int getDinnersNumber() {
        return dinnersNumber;
    }

    /**
     * Returns the live list; callers iterating it see additions made through the same reference.
     */
    public List<Dishes> getDishList() {
        return dishList;
    }

    public String getEPoiId() {
        return ePoiId;
    }

    public String getExtras() {
        return extras;
    }

    public boolean getFavorites() {
        return favorites;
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

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOrderCompletedTime() {
        return orderCompletedTime;
    }

    public int getOrderConfirmTime() {
        return orderConfirmTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderIdView() {
        return orderIdView;
    }

    public int getOrderSendTime() {
        return orderSendTime;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getPayType() {
        return payType;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public boolean getPoiFirstOrder() {
        return poiFirstOrder;
    }

    public int getPoiId() {
        return poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiPhone() {
        return poiPhone;
    }

    public String getPoiReceiveDetail() {
        return poiReceiveDetail;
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

    public double getShippingFee() {
        return shippingFee;
    }

    public int getStatus() {
        return status;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public double getTotal() {
        return total;
    }

    public int getUTime() {
        return uTime;
    }

    /**
     * Returns the same list passed to setYouhuiList, or null if it was never set.
     */
    public List<YouHui> getYouhuiList() {
        return youhuiList;
    }

    public void setBox_fee(float box_fee) {
        this.box_fee = box_fee;
    }

    /**
     * Takes a long, while setUTime takes an int, so the two time setters need different argument
     * types.
     */
    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public void setCaution(String caution) {
        this.caution = caution;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDaySeq(int daySeq) {
        this.daySeq = daySeq;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDinnersNumber(int dinnersNumber) {
        this.dinnersNumber = dinnersNumber;
    }

    public void setDishList(List<Dishes> dishList) {
        this.dishList = dishList;
    }

    public void setEPoiId(String ePoiId) {
        this.ePoiId = ePoiId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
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

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOrderCompletedTime(int orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    public void setOrderConfirmTime(int orderConfirmTime) {
        this.orderConfirmTime = orderConfirmTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderIdView(int orderIdView) {
        this.orderIdView = orderIdView;
    }

    public void setOrderSendTime(int orderSendTime) {
        this.orderSendTime = orderSendTime;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public void setPoiFirstOrder(boolean poiFirstOrder) {
        this.poiFirstOrder = poiFirstOrder;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiPhone(String poiPhone) {
        this.poiPhone = poiPhone;
    }

    public void setPoiReceiveDetail(String poiReceiveDetail) {
        this.poiReceiveDetail = poiReceiveDetail;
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

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUTime(int uTime) {
        this.uTime = uTime;
    }

    public void setYouhuiList(List<YouHui> youhuiList) {
        this.youhuiList = youhuiList;
    }

    /**
     * Static nested, so instances are created without an outer order, as list elements need; its
     * fields are package-private, so code in this package can set them directly without the
     * setters.
     */
    public static class YouHui {
        String youhui_name;
        /**
         * A float price; summing many entries in float can drift from exact decimals, e.g. 0.1f
         * added ten times is not exactly 1.0f.
         */
        float youhui_price;

        public String getYouhui_name() {
            return youhui_name;
        }

        public float getYouhui_price() {
            return youhui_price;
        }

        public void setYouhui_name(String youhui_name) {
            this.youhui_name = youhui_name;
        }

        public void setYouhui_price(float youhui_price) {
            this.youhui_price = youhui_price;
        }
    }

    /**
     * Static nested like YouHui, with package-private fields that same-package code can write
     * without the setters.
     */
    public static class Dishes {
        /**
         * canhe_nom is an int count and canhe_price a float; nothing multiplies them or adds them
         * into dish_totalMoney.
         */
        int canhe_nom;
        float canhe_price;
        float dish_danjia;
        String dish_name;
        int dish_num;
        /**
         * Stored, not derived: with dish_danjia 12.5 and dish_num 2 it is still whatever was set,
         * not 25, unless the caller computes it.
         */
        float dish_totalMoney;

        public int getCanhe_nom() {
            return canhe_nom;
        }

        public float getCanhe_price() {
            return canhe_price;
        }

        public float getDish_danjia() {
            return dish_danjia;
        }

        public String getDish_name() {
            return dish_name;
        }

        public int getDish_num() {
            return dish_num;
        }

        public float getDish_totalMoney() {
            return dish_totalMoney;
        }

        public void setCanhe_nom(int canhe_nom) {
            this.canhe_nom = canhe_nom;
        }

        public void setCanhe_price(float canhe_price) {
            this.canhe_price = canhe_price;
        }

        public void setDish_danjia(float dish_danjia) {
            this.dish_danjia = dish_danjia;
        }

        public void setDish_name(String dish_name) {
            this.dish_name = dish_name;
        }

        public void setDish_num(int dish_num) {
            this.dish_num = dish_num;
        }

        public void setDish_totalMoney(float dish_totalMoney) {
            this.dish_totalMoney = dish_totalMoney;
        }
    }
}
