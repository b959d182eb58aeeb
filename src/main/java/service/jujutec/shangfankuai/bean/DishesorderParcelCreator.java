/*
 * Rebuilds one CanDishesorder from a Parcel by reading its fields one after another, and makes
 * typed arrays of it. The platform can then restore these daily order figures after they pass
 * through a Parcel.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

//for parcel parse 需要自己实现的一个类
class DishesorderParcelCreator implements Parcelable.Creator<OrderStatistical.Response.CanDishesorder> {

	@Override
	public OrderStatistical.Response.CanDishesorder createFromParcel(Parcel source) {
		// Parcel values carry no names, so these reads must follow exactly the order and types
		// that the writing side used. If two int reads are swapped, two counts are silently
		// exchanged with no error. A float read in an int slot gives garbage.
		OrderStatistical.Response.CanDishesorder mCanDishesorder = new OrderStatistical.Response.CanDishesorder();
		mCanDishesorder.setDate(source.readString());
		mCanDishesorder.setOrderNumTotal(source.readInt());
		mCanDishesorder.setOrderNumCheck(source.readInt());
		mCanDishesorder.setOrderNumCancel(source.readInt());
		mCanDishesorder.setOrderNumFinish(source.readInt());
		mCanDishesorder.setOrderNumTakeout(source.readInt());
		mCanDishesorder.setTotalPrice(source.readFloat());
		mCanDishesorder.setPersonNumTotal(source.readInt());
		mCanDishesorder.setTakeoutTotalPrice(source.readFloat());
		return mCanDishesorder;
	}

	@Override
	public OrderStatistical.Response.CanDishesorder[] newArray(int size) {
		// Only allocates the array; every slot stays null until the platform fills it through
		// createFromParcel.
		return new OrderStatistical.Response.CanDishesorder[size];
	}

}
