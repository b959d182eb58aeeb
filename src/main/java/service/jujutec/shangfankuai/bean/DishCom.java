/*
 * Holds one customer review of a dish: the review id, restaurant, dish and user ids, score,
 * comment text, recommendation, reply, picture reference and creation time. Every field is a
 * String, so a score arrives and leaves as text and must be parsed before any arithmetic. The
 * object is filled by the ten-argument constructor or the setters and travels between Android
 * components as a Parcel, written field by field in a fixed order that the CREATOR must mirror.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * @Description:点评菜谱信息
 */
public class DishCom implements Parcelable{
	private String id;
	private String resId;
	private String dishId;
	private String userId;
	/**
	 * Text form of the score; no numeric range is checked here.
	 */
	private String score;
	private String comment;
	private String recommend;
	private String reply;
	private String picture;
	private String createTime;
	
	public DishCom() {
	    
    }
	
    /**
     * Parameters come in the order id, restaurant, dish, user, score, comment, recommend, reply,
     * picture, time, and are stored one to one with no checking, so null arguments stay null.
     */
    public DishCom(String id, String res_id, String dish_id, String user_id,
            String score, String comment, String recommend, String reply, String picture,
            String create_time) {
        super();
        this.id = id;
        this.resId = res_id;
        this.dishId = dish_id;
        this.userId = user_id;
        this.score = score;
        this.comment = comment;
        this.recommend = recommend;
        this.reply = reply;
        this.picture = picture;
        this.createTime = create_time;
    }
    
    public String getComment() {
        return comment;
    }
    public String getCreate_time() {
        return createTime;
    }
    public String getDish_id() {
        return dishId;
    }
    public String getId() {
        return id;
    }
   
    public String getPicture() {
        return picture;
    }
    
    public String getRecommend() {
        return recommend;
    }
    public String getReply() {
        return reply;
    }
    public String getRes_id() {
        return resId;
    }
    public String getScore() {
        return score;
    }
    public String getUser_id() {
        return userId;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setCreate_time(String create_time) {
        this.createTime = create_time;
    }
    public void setDish_id(String dish_id) {
        this.dishId = dish_id;
    }
    public void setId(String id) {
        this.id = id;
    }
  
    public void setPicture(String picture) {
        this.picture = picture;
    }
    
    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }
    public void setReply(String reply) {
        this.reply = reply;
    }
    public void setRes_id(String res_id) {
        this.resId = res_id;
    }
    public void setScore(String score) {
        this.score = score;
    }
    public void setUser_id(String user_id) {
        this.userId = user_id;
    }  
    
    //Parcelable接口实现代码
    @Override
    public int describeContents(){
    	return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten writeString calls in field order; writeString accepts null, and the reading side
        // must call readString the same ten times in the same order.
        dest.writeString(id);
        dest.writeString(resId);
        dest.writeString(dishId);
        dest.writeString(userId);
        dest.writeString(score);
        dest.writeString(comment);
        dest.writeString(recommend);
        dest.writeString(reply);
        dest.writeString(picture);
        dest.writeString(createTime);
    }
    public static final Parcelable.Creator<DishCom> CREATOR = new DishComParcelCreator();
}
