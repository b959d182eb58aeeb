/*
 * Mutable holder of four integer ids, a float money amount, a remark and two date strings, exposed
 * through plain getters and setters with no validation. Only the implicit no-argument constructor
 * exists, so every field starts at 0 or null until set.
 */
package service.jujutec.shangfankuai.bean;

public class JiZhangBean {

    private int id;
    private int item_id;
    private int res_id;
    private int user_id;
    /**
     * Text as supplied; no date format is checked here.
     */
    private String date;
    /**
     * Kept as float, so decimal amounts such as 0.1 are held only approximately.
     */
    private float money;
    private String remark;
    private String create_date;

    public String getCreate_date() {
        return create_date;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getItem_id() {
        return item_id;
    }

    public float getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public int getRes_id() {
        return res_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRes_id(int res_id) {
        this.res_id = res_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
