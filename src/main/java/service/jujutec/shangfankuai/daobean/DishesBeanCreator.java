/*
 * Rebuilds a DishesBean from a Parcel for Parcelable. createFromParcel reads twenty-five fields in
 * sequence into a new bean, with ints and a float at the start, strings in the middle and two ints
 * at the end. newArray makes an empty array of the requested size.
 */
package service.jujutec.shangfankuai.daobean;

import android.os.Parcel;
import android.os.Parcelable;

//for parcel parse 需要自己实现的一个类
class DishesBeanCreator implements Parcelable.Creator<DishesBean> {

	@Override
	public DishesBean createFromParcel(Parcel source) {
		// Reads the fields in the order and types DishesBean.writeToParcel writes them.
		DishesBean bean = new DishesBean();
		bean.setId(source.readInt());
		bean.setRes_id(source.readInt());
		bean.setName(source.readString());
		// price is read as a float, while dish_price below is read as a string. Each read must use
		// the type that writeToParcel wrote at that position.
		bean.setPrice(source.readFloat());
		bean.setType(source.readInt());
		bean.setNum(source.readInt());
		bean.setDish_icon(source.readString());
		bean.setDiscount_price(source.readString());
		bean.setDish_name(source.readString());
		bean.setDish_price(source.readString());
		bean.setDiscount_type(source.readString());
		bean.setDetail_drpt(source.readString());
		bean.setDish_btype(source.readString());
		bean.setDish_stype(source.readString());
		bean.setPicture(source.readString());
		bean.setCode_pic(source.readString());
		bean.setActive_type(source.readString());
		bean.setStock_num(source.readString());
		bean.setCreatetime(source.readString());
		bean.setUpdatetime(source.readString());
		bean.setPre_price(source.readString());
		bean.setScore(source.readString());
		bean.setRecommend(source.readString());
		// toporder and typeid come last, after the strings. Any field added to writeToParcel must
		// be read at the same position here, or every following value shifts.
		bean.setToporder(source.readInt());
		bean.setTypeid(source.readInt());
		return bean;
	}

	@Override
	public DishesBean[] newArray(int size) {
		// Slots start null; the array is only sized here.
		return new DishesBean[size];
	}

}
