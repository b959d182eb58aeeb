/*
 * Rebuilds a BooK from a Parcel for Parcelable. createFromParcel starts from an empty BooK and
 * sets thirteen fields read one after another, and newArray makes an empty array of the requested
 * size.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

//for parcel parse 需要自己实现的一个类
class BooKParcelCreator implements Parcelable.Creator<BooK> {

	@Override
	public BooK createFromParcel(Parcel source) {
		// Reads the fields in the order and types BooK.writeToParcel writes them.
		BooK book = new BooK();
		book.setId(source.readInt());
		book.setName(source.readString());
		// Each read must match the written type as well as the order. price is read as a double
		// but score as a float, and a single mismatch shifts every later read.
		book.setPrice(source.readDouble());
		book.setNum(source.readInt());
		book.setDiscount(source.readDouble());
		book.setLittlesum(source.readDouble());
		book.setDiscount_type(source.readInt());
		book.setScore(source.readFloat());
		book.setDetail_drpt(source.readString());
		book.setComment(source.readString());
		book.setDish_btype(source.readString());
		book.setRest_id(source.readString());
		book.setDish_icon(source.readString());
		return book;
	}

	@Override
	public BooK[] newArray(int size) {
		// Slots start null; the array is only sized here.
		return new BooK[size];
	}

}
