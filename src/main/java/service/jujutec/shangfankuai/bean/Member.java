/*
 * Describes a member-list reply as fastjson reads it: one top-level "Response" object holding a
 * result code, API version, timestamp, result flag, message and a list of member records under
 * "can_res_member_list". Each JSONField name ties a Java field to its exact JSON key, so editing a
 * name attribute changes what is read, while renaming the Java field alone does not. Each member
 * record can also be flattened into an Android Parcel by writeToParcel and rebuilt by its creator,
 * and the two must read and write the same values in the same order.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Root wrapper whose only state is the Response object; its getter and setter hand that object
 * over unchanged.
 */
public class Member {
	/**
	 * The JSON key is capitalised "Response". The field type resolves to the nested
	 * Member.Response, not the same-package Response class, because a member type shadows a
	 * package type of the same simple name inside this file.
	 */
	@JSONField(name = "Response")
	private Response Response;

	public Response getResponse() {
		return Response;
	}

	public void setResponse(Response Response) {
		this.Response = Response;
	}

	@Override
	public String toString() {
		// The label says "Root" rather than Member. The text nests Response.toString, which in
		// turn prints the member list and so every ResMember; a null Response prints as "null".
		return "Root [response=" + Response + "]";
	}

	/**
	 * Holds the status fields and the member list from a single reply; its status fields and list
	 * have no links among themselves inside this class.
	 */
	public static class Response {
		/**
		 * The key uses a hyphen while "result_flag" uses an underscore, and both must match the
		 * server's spelling exactly. An int key that is absent from the JSON leaves the field at
		 * 0.
		 */
		@JSONField(name = "result-code")
		private int resultCode;
		@JSONField(name = "APIVersion")
		private String apiVersion;
		@JSONField(name = "TimeStamp")
		private String timeStamp;
		@JSONField(name = "result_flag")
		private int resultFlag;
		/**
		 * No JSONField here, so this is read from the key "message", the field's own name.
		 */
		private String message;
		/**
		 * Stays null when the JSON has no "can_res_member_list" key, so callers iterating it must
		 * check for null first.
		 */
		@JSONField(name = "can_res_member_list")
		private List<ResMember> canresMemberList;

		public String getApiVersion() {
			return apiVersion;
		}

		public List<ResMember> getCanresMemberList() {
			return canresMemberList;
		}

		public String getMessage() {
			return message;
		}

		public int getResultCode() {
			return resultCode;
		}

		public int getResultFlag() {
			return resultFlag;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setApiVersion(String apiVersion) {
			this.apiVersion = apiVersion;
		}

		public void setCanresMemberList(List<ResMember> canresMemberList) {
			this.canresMemberList = canresMemberList;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}

		public void setResultFlag(int resultFlag) {
			this.resultFlag = resultFlag;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		@Override
		public String toString() {
			return "Response [resultCode=" + resultCode + ", apiVersion="
					+ apiVersion + ", timeStamp=" + timeStamp + ", resultFlag="
					+ resultFlag + ", message=" + message + ", canresMemberList="
					+ canresMemberList + "]";
		}

		/**
		 * One member record, filled from JSON by fastjson or rebuilt from a Parcel through
		 * CREATOR.
		 */
		public static class ResMember implements Parcelable{

			@Override
			public int describeContents() {
				// Returning 0 declares that the parcel holds no file descriptors, which holds
				// because writeToParcel writes only ints, floats and strings.
				return 0;
			}

			/**
			 * Unannotated, so it maps from the JSON key "id".
			 */
			private int id;
			@JSONField(name = "member_code")
			private int memberCode;
			@JSONField(name = "member_name")
			private String memberName;
			@JSONField(name = "member_sex")
			private int memberSex;
			@JSONField(name = "member_type")
			private int memberType;
			/**
			 * Money-like values (discount, balance, consumed money) are floats here and are
			 * parcelled with writeFloat/readFloat, so each keeps float precision across the round
			 * trip.
			 */
			@JSONField(name = "member_discount")
			private float memberDiscount;
			@JSONField(name = "member_birthday")
			private String memberBirthday;
			@JSONField(name = "member_age")
			private int memberAge;
			@JSONField(name = "member_level")
			private int memberLevel;
			@JSONField(name = "member_balance")
			private float memberBalance;
			@JSONField(name = "member_cus_money")
			private float memberCusMoney;
			@JSONField(name = "member_credits")
			private int memberCredits;
			@JSONField(name = "member_phone")
			private String memberPhone;
			@JSONField(name = "member_password")
			private String memberPassword;
			@JSONField(name = "member_operator_id")
			private int memberOperatorId;
			@JSONField(name = "member_res_id")
			private int memberResId;
			@JSONField(name = "member_rec_date")
			private String memberRecDate;
			@JSONField(name = "member_create_time")
			private String memberCreateTime;
			@JSONField(name = "member_update_time")
			private String memberUpdateTime;
			@JSONField(name = "member_status")
			private int memberStatus;
			/**
			 * Read from the key "id_no"; it is the last value written to and read from the parcel.
			 */
			@JSONField(name = "id_no")
			private String idNo;

			public int getId() {
				return id;
			}

			public String getIdNo() {
				return idNo;
			}

			public int getMemberAge() {
				return memberAge;
			}

			public float getMemberBalance() {
				return memberBalance;
			}

			public String getMemberBirthday() {
				return memberBirthday;
			}

			public int getMemberCode() {
				return memberCode;
			}

			public String getMemberCreateTime() {
				return memberCreateTime;
			}

			public int getMemberCredits() {
				return memberCredits;
			}

			public float getMemberCusMoney() {
				return memberCusMoney;
			}

			public float getMemberDiscount() {
				return memberDiscount;
			}

			public int getMemberLevel() {
				return memberLevel;
			}

			public String getMemberName() {
				return memberName;
			}

			public int getMemberOperatorId() {
				return memberOperatorId;
			}

			public String getMemberPassword() {
				return memberPassword;
			}

			public String getMemberPhone() {
				return memberPhone;
			}

			public String getMemberRecDate() {
				return memberRecDate;
			}

			public int getMemberResId() {
				return memberResId;
			}

			public int getMemberSex() {
				return memberSex;
			}

			public int getMemberStatus() {
				return memberStatus;
			}

			public int getMemberType() {
				return memberType;
			}

			public String getMemberUpdateTime() {
				return memberUpdateTime;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setIdNo(String idNo) {
				this.idNo = idNo;
			}

			public void setMemberAge(int memberAge) {
				this.memberAge = memberAge;
			}

			public void setMemberBalance(float memberBalance) {
				this.memberBalance = memberBalance;
			}

			public void setMemberBirthday(String memberBirthday) {
				this.memberBirthday = memberBirthday;
			}

			public void setMemberCode(int memberCode) {
				this.memberCode = memberCode;
			}

			public void setMemberCreateTime(String memberCreateTime) {
				this.memberCreateTime = memberCreateTime;
			}

			public void setMemberCredits(int memberCredits) {
				this.memberCredits = memberCredits;
			}

			public void setMemberCusMoney(float memberCusMoney) {
				this.memberCusMoney = memberCusMoney;
			}

			public void setMemberDiscount(float memberDiscount) {
				this.memberDiscount = memberDiscount;
			}

			public void setMemberLevel(int memberLevel) {
				this.memberLevel = memberLevel;
			}

			public void setMemberName(String memberName) {
				this.memberName = memberName;
			}

			public void setMemberOperatorId(int memberOperatorId) {
				this.memberOperatorId = memberOperatorId;
			}

			public void setMemberPassword(String memberPassword) {
				this.memberPassword = memberPassword;
			}

			public void setMemberPhone(String memberPhone) {
				this.memberPhone = memberPhone;
			}

			public void setMemberRecDate(String memberRecDate) {
				this.memberRecDate = memberRecDate;
			}

			public void setMemberResId(int memberResId) {
				this.memberResId = memberResId;
			}

			public void setMemberSex(int memberSex) {
				this.memberSex = memberSex;
			}

			public void setMemberStatus(int memberStatus) {
				this.memberStatus = memberStatus;
			}

			public void setMemberType(int memberType) {
				this.memberType = memberType;
			}

			public void setMemberUpdateTime(String memberUpdateTime) {
				this.memberUpdateTime = memberUpdateTime;
			}

			@Override
			public String toString() {
				// Prints all 21 fields, including memberPassword and idNo.
				return "ResMember [id=" + id + ", memberCode=" + memberCode
						+ ", memberName=" + memberName + ", memberSex="
						+ memberSex + ", memberType=" + memberType
						+ ", memberDiscount=" + memberDiscount
						+ ", memberBirthday=" + memberBirthday + ", memberAge="
						+ memberAge + ", memberLevel=" + memberLevel
						+ ", memberBalance=" + memberBalance
						+ ", memberCusMoney=" + memberCusMoney
						+ ", memberCredits=" + memberCredits + ", memberPhone="
						+ memberPhone + ", memberPassword=" + memberPassword
						+ ", memberOperatorId=" + memberOperatorId
						+ ", memberResId=" + memberResId + ", memberRecDate="
						+ memberRecDate + ", memberCreateTime="
						+ memberCreateTime + ", memberUpdateTime="
						+ memberUpdateTime + ", memberStatus=" + memberStatus
						+ ", idNo=" + idNo + "]";
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(id);
				dest.writeInt(memberCode);
				dest.writeString(memberName);
				dest.writeInt(memberSex);
				dest.writeInt(memberType);
				// A field added to the class must be written here and read in createFromParcel at
				// the matching position, or every value after it shifts.
				dest.writeFloat(memberDiscount);
				dest.writeString(memberBirthday);
				dest.writeInt(memberAge);
				dest.writeInt(memberLevel);
				dest.writeFloat(memberBalance);
				dest.writeFloat(memberCusMoney);
				dest.writeInt(memberCredits);
				dest.writeString(memberPhone);
				dest.writeString(memberPassword);
				dest.writeInt(memberOperatorId);
				dest.writeInt(memberResId);
				dest.writeString(memberRecDate);
				dest.writeString(memberCreateTime);
				dest.writeString(memberUpdateTime);
				dest.writeInt(memberStatus);
				dest.writeString(idNo);
			}
			
			/**
			 * Android finds the creator through a public static field named CREATOR when it
			 * unparcels a ResMember, so this field's name must stay as it is.
			 */
			public static final Parcelable.Creator<ResMember> CREATOR = new ResMemberCreator();
			
			// Reads fields back in the same order writeToParcel writes them
			public static class ResMemberCreator implements Parcelable.Creator<ResMember>{

				@Override
				public ResMember createFromParcel(Parcel source) {
					// Starts from the default constructor, so any field not read below would keep
					// Java's default value of 0 or null.
					ResMember member = new ResMember();
					member.setId(source.readInt());
					member.setMemberCode(source.readInt());
					member.setMemberName(source.readString());
					member.setMemberSex(source.readInt());
					member.setMemberType(source.readInt());
					member.setMemberDiscount(source.readFloat());
					member.setMemberBirthday(source.readString());
					member.setMemberAge(source.readInt());
					member.setMemberLevel(source.readInt());
					member.setMemberBalance(source.readFloat());
					member.setMemberCusMoney(source.readFloat());
					member.setMemberCredits(source.readInt());
					member.setMemberPhone(source.readString());
					member.setMemberPassword(source.readString());
					member.setMemberOperatorId(source.readInt());
					member.setMemberResId(source.readInt());
					member.setMemberRecDate(source.readString());
					member.setMemberCreateTime(source.readString());
					member.setMemberUpdateTime(source.readString());
					member.setMemberStatus(source.readInt());
					member.setIdNo(source.readString());
					return member;
				}

				@Override
				public ResMember[] newArray(int size) {
					return null;
				}
			}
		}
	}
}
