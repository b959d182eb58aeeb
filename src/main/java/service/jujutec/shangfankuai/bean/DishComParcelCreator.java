/*
 * Rebuilds a DishCom from a Parcel for Parcelable. createFromParcel fills a new DishCom with ten
 * strings read in sequence, and newArray makes an empty array of the requested size.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

//for parcel parse 需要自己实现的一个类
class DishComParcelCreator implements Parcelable.Creator<DishCom> {

	@Override
	public DishCom createFromParcel(Parcel source) {
		// Reads back the ten strings in the order DishCom.writeToParcel writes them.
		DishCom dishCom = new DishCom();
		// Every field is a string, so a reordering here would silently swap values between fields
		// rather than fail.
		dishCom.setId(source.readString());
		dishCom.setRes_id(source.readString());
		dishCom.setDish_id(source.readString());
		dishCom.setUser_id(source.readString());
		dishCom.setScore(source.readString());
		dishCom.setComment(source.readString());
		dishCom.setRecommend(source.readString());
		dishCom.setReply(source.readString());
		dishCom.setPicture(source.readString());
		dishCom.setCreate_time(source.readString());
		return dishCom;
	}

	@Override
	public DishCom[] newArray(int size) {
		return new DishCom[size];
	}

}
