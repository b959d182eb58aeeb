/*
 * Mutable holder for one order row of 27 fields, all text except the integer daySeq, read and
 * written only through getters and setters with no validation or conversion. Money, counts and
 * times arrive and leave as strings, so any arithmetic or comparison has to parse them first.
 * Fields start null, and daySeq starts at 0, because only the implicit no-argument constructor
 * exists.
 */
package service.jujutec.shangfankuai.bean;

/**
 * 订单实体类
 */
public class MeiTuanOrder {

    /**
     * Underscored names give JavaBeans property names that keep the underscore, e.g. getBill_need
     * maps to bill_need.
     */
    private String bill_need;
    private String check_time;
    private String check_type;
    private String contact;
    /**
     * The only non-String field; it is 0 until set, which cannot be told apart from a real 0.
     */
    private int daySeq;
    /**
     * Both id and mt_orderid are kept as separate strings; nothing here links or checks one
     * against the other.
     */
    private String id;
    private String memberid;
    private String mt_orderid;
    private String order_cid;
    /**
     * Times such as order_time, check_time and update_time are strings in whatever format the
     * caller supplied.
     */
    private String order_time;
    private String order_type;
    /**
     * pay_money and total_money are text, so comparing them as strings orders them lexically, e.g.
     * "9" sorts after "10".
     */
    private String pay_money;
    /**
     * A numeric-looking count kept as text; callers must parse it, and a blank or non-numeric
     * value is stored without complaint.
     */
    private String person_num;
    private String pre_pay;
    private String queue_num;
    private String remark;
    private String res_id;
    private String res_name;
    /**
     * Status is free text here; no set of allowed values is enforced.
     */
    private String status;
    private String table_num;
    private String table_type;
    /**
     * takeout_address and takeout_type are independent strings; nothing requires one when the
     * other is set.
     */
    private String takeout_address;
    private String takeout_type;
    private String telephone;
    private String total_money;
    private String update_time;
    /**
     * user_id and res_id are strings here, while JiZhangBean keeps its ids as int, so moving
     * values between them needs conversion.
     */
    private String user_id;

    public String getBill_need() {
        return bill_need;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getCheck_type() {
        return check_type;
    }

    public String getContact() {
        return contact;
    }

    public int getDaySeq() {
        return daySeq;
    }

    public String getId() {
        return id;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getMt_orderid() {
        return mt_orderid;
    }

    public String getOrder_cid() {
        return order_cid;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getPerson_num() {
        return person_num;
    }

    public String getPre_pay() {
        return pre_pay;
    }

    public String getQueue_num() {
        return queue_num;
    }

    public String getRemark() {
        return remark;
    }

    public String getRes_id() {
        return res_id;
    }

    public String getRes_name() {
        return res_name;
    }

    public String getStatus() {
        return status;
    }

    public String getTable_num() {
        return table_num;
    }

    public String getTable_type() {
        return table_type;
    }

    public String getTakeout_address() {
        return takeout_address;
    }

    public String getTakeout_type() {
        return takeout_type;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBill_need(String bill_need) {
        this.bill_need = bill_need;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Takes an int, so a day sequence held as text must be parsed before calling this.
     */
    public void setDaySeq(int daySeq) {
        this.daySeq = daySeq;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setMt_orderid(String mt_orderid) {
        this.mt_orderid = mt_orderid;
    }

    public void setOrder_cid(String order_cid) {
        this.order_cid = order_cid;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setPerson_num(String person_num) {
        this.person_num = person_num;
    }

    public void setPre_pay(String pre_pay) {
        this.pre_pay = pre_pay;
    }

    public void setQueue_num(String queue_num) {
        this.queue_num = queue_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTable_num(String table_num) {
        this.table_num = table_num;
    }

    public void setTable_type(String table_type) {
        this.table_type = table_type;
    }

    public void setTakeout_address(String takeout_address) {
        this.takeout_address = takeout_address;
    }

    public void setTakeout_type(String takeout_type) {
        this.takeout_type = takeout_type;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
