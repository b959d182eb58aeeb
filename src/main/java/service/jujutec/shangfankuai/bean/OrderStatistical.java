/*
 * Maps the server's order-statistics JSON through fastjson: a root object with one Response, which
 * carries the result code, API version, timestamp, result flag, message and a list of per-date
 * statistics. The JSONField annotations give the exact JSON keys, such as "result-code" and
 * "can_dishesorder_list", which differ from the Java names. Only the innermost CanDishesorder
 * entries are Parcelable; Response and the root class cannot be written to a Parcel.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class OrderStatistical {

	/**
	 * 主类, 可用于封装响应头和响应体
	 * */
	@JSONField(name = "Response")
	private Response response;

	/**
	 * Null until a Response is parsed or set.
	 */
	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	@Override
	public String toString() {
		// Prints as "Root" rather than the class name, with the nested Response's own toString
		// inlined.
		return "Root [response=" + response + "]";
	}

	/**
	 * Static, so it can be instantiated on its own, without an enclosing OrderStatistical object.
	 */
	public static class Response {

		/**
		 * 响应头,方便统一
		 * */
		@JSONField(name = "result-code")
		private int resultCode;

		@JSONField(name = "APIVersion")
		private String apiVersion;

		@JSONField(name = "TimeStamp")
		private String timeStamp;
		/**
		 * Read from "result_flag", a separate key from the hyphenated "result-code"; both are ints
		 * and stay 0 when absent.
		 */
		@JSONField(name = "result_flag")
		private int resultFlag; // 服务器返回错误
		/**
		 * No annotation, so this maps by its property name, message.
		 */
		private String message;

		/**
		 * Stays null when the key is missing, while an empty JSON array gives an empty list, so
		 * callers must handle both.
		 */
		@JSONField(name = "can_dishesorder_list")
		private List<CanDishesorder> canDishesorderList;

		public String getApiVersion() {
			return apiVersion;
		}

		public List<CanDishesorder> getCanDishesorderList() {
			return canDishesorderList;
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

		public void setCanDishesorderList(
				List<CanDishesorder> canDishesorderList) {
			this.canDishesorderList = canDishesorderList;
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
					+ resultFlag + ", message=" + message
					+ ", canDishesorderList=" + canDishesorderList + "]";
		}

		/**
		 * One day's figures: order counts by state, a person total and two price totals. Also
		 * static, and Parcelable through writeToParcel and DishesorderParcelCreator.
		 */
		public static class CanDishesorder implements Parcelable {

			/**
			 * 菜单统计信息
			 * */

			private String date;

			@JSONField(name = "order_num_total")
			private int orderNumTotal;

			@JSONField(name = "order_num_check")
			private int orderNumCheck;

			@JSONField(name = "order_num_cancel")
			private int orderNumCancel;

			@JSONField(name = "order_num_finish")
			private int orderNumFinish;

			@JSONField(name = "order_num_takeout")
			private int orderNumTakeout;

			/**
			 * Held as a float, so a total such as 1234.56 is stored only approximately.
			 */
			@JSONField(name = "total_price")
			private float totalPrice;

			@JSONField(name = "person_num_total")
			private int personNumTotal;

			@JSONField(name = "takeout_total_price")
			private float takeoutTotalPrice;

			public String getDate() {
				return date;
			}

			public int getOrderNumCancel() {
				return orderNumCancel;
			}

			public int getOrderNumCheck() {
				return orderNumCheck;
			}

			public int getOrderNumFinish() {
				return orderNumFinish;
			}

			public int getOrderNumTakeout() {
				return orderNumTakeout;
			}

			public int getOrderNumTotal() {
				return orderNumTotal;
			}

			public int getPersonNumTotal() {
				return personNumTotal;
			}

			public float getTakeoutTotalPrice() {
				return takeoutTotalPrice;
			}

			public float getTotalPrice() {
				return totalPrice;
			}

			public void setDate(String date) {
				this.date = date;
			}

			public void setOrderNumCancel(int orderNumCancel) {
				this.orderNumCancel = orderNumCancel;
			}

			public void setOrderNumCheck(int orderNumCheck) {
				this.orderNumCheck = orderNumCheck;
			}

			public void setOrderNumFinish(int orderNumFinish) {
				this.orderNumFinish = orderNumFinish;
			}

			public void setOrderNumTakeout(int orderNumTakeout) {
				this.orderNumTakeout = orderNumTakeout;
			}

			public void setOrderNumTotal(int orderNumTotal) {
				this.orderNumTotal = orderNumTotal;
			}

			public void setPersonNumTotal(int personNumTotal) {
				this.personNumTotal = personNumTotal;
			}

			public void setTakeoutTotalPrice(float takeoutTotalPrice) {
				this.takeoutTotalPrice = takeoutTotalPrice;
			}

			public void setTotalPrice(float totalPrice) {
				this.totalPrice = totalPrice;
			}

			@Override
			public String toString() {
				return "CanDishesorder [date=" + date + ", orderNumTotal="
						+ orderNumTotal + ", orderNumCheck=" + orderNumCheck
						+ ", orderNumCancel=" + orderNumCancel
						+ ", orderNumFinish=" + orderNumFinish
						+ ", orderNumTakeout=" + orderNumTakeout
						+ ", totalPrice=" + totalPrice + ", personNumTotal="
						+ personNumTotal + ", takeoutTotalPrice="
						+ takeoutTotalPrice + "]";
			}

			/**
			 * Must read back date, five ints, a float, an int and a float in the order
			 * writeToParcel uses.
			 */
			public static final Parcelable.Creator<CanDishesorder> CREATOR = new DishesorderParcelCreator();

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				// The order here is the wire format; the counts and totals are positional, so
				// swapping two writes of the same type would swap those values on the reading side
				// with no error.
				dest.writeString(date);
				dest.writeInt(orderNumTotal);
				dest.writeInt(orderNumCheck);
				dest.writeInt(orderNumCancel);
				dest.writeInt(orderNumFinish);
				dest.writeInt(orderNumTakeout);
				dest.writeFloat(totalPrice);
				dest.writeInt(personNumTotal);
				dest.writeFloat(takeoutTotalPrice);

			}
		}
	}
}
