/*
 * Rebuilds one ReceiveDetais record from a Parcel, field by field, and allocates arrays of it.
 * This lets receive-detail records be passed between components through a Parcel.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

//for parcel parse 需要自己实现的一个类
class ReceiveDetailParcelCreator implements Parcelable.Creator<ReceiveDetail.Response.ReceiveDetais> {

	@Override
	public ReceiveDetail.Response.ReceiveDetais createFromParcel(Parcel source) {
		ReceiveDetail.Response.ReceiveDetais mReceiveDetais = new ReceiveDetail.Response.ReceiveDetais();
		// Reads are positional. Ids and type codes are read as ints, money as a float, and the
		// accounts, failure reason and times as strings, in exactly this order. A writer using any
		// other sequence makes values land in the wrong fields without an error.
		mReceiveDetais.setId(source.readInt());
		mReceiveDetais.setResId(source.readInt());
		mReceiveDetais.setOrderId(source.readInt());
		mReceiveDetais.setMoney(source.readFloat());
		mReceiveDetais.setPayAccount(source.readString());
		mReceiveDetais.setReceiveAccount(source.readString());
		mReceiveDetais.setPayType(source.readInt());
		mReceiveDetais.setReceiveType(source.readInt());
		mReceiveDetais.setPayStatus(source.readInt());
		mReceiveDetais.setFailedReason(source.readString());
		mReceiveDetais.setFinishTime(source.readString());
		mReceiveDetais.setUpdateTime(source.readString());
		mReceiveDetais.setCopyright(source.readInt());
		mReceiveDetais.setMemberId(source.readInt());
		mReceiveDetais.setTradeType(source.readInt());
		mReceiveDetais.setStatus(source.readInt());
		return mReceiveDetais;
	}

	@Override
	public ReceiveDetail.Response.ReceiveDetais[] newArray(int size) {
		return new ReceiveDetail.Response.ReceiveDetais[size];
	}

}
