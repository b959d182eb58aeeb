/*
 * Models a JSON reply listing payment receive records, read with fastjson. The outer ReceiveDetail
 * wraps a Response found under the key "Response". Response carries a result code, flag, message,
 * version and timestamp, plus a list of ReceiveDetais records. Each record can also be flattened
 * into an Android Parcel to pass between components, with its CREATOR supplied by
 * ReceiveDetailParcelCreator. The @JSONField names bind JSON keys that differ from the Java names,
 * such as "result-code", which is not a legal Java identifier.
 */
package service.jujutec.shangfankuai.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReceiveDetail {
    /**
     * Binds the capitalised top-level key "Response" to this field; if the reply has no such key,
     * getResponse returns null.
     */
    @JSONField(name = "Response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Uses Response.toString, which in turn prints the record list, so one call renders the
        // whole reply.
        return "ReceiveDetail [response=" + this.response + "]";
    }

    public static class Response {
        private String message;

        /**
         * resultCode and resultFlag are ints that stay 0 when their keys are absent, so a 0 cannot
         * be told apart from a missing value.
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
         * Stays null when the reply has no receive_detail_list key, while an empty JSON array
         * gives an empty list, so callers must handle both cases.
         */
        @JSONField(name = "receive_detail_list")
        private List<ReceiveDetais> receiveDetailList;

        public String getApiVersion() {
            return this.apiVersion;
        }

        public String getMessage() {
            return this.message;
        }

        public List<ReceiveDetais> getReceiveDetailList() {
            return this.receiveDetailList;
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public int getResultFlag() {
            return this.resultFlag;
        }

        public String getTimeStamp() {
            return this.timeStamp;
        }

        public void setApiVersion(String apiVersion) {
            this.apiVersion = apiVersion;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setReceiveDetailList(List<ReceiveDetais> receiveDetailList) {
            this.receiveDetailList = receiveDetailList;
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
            return "Response [resultCode=" + this.resultCode + ", apiVersion=" + this.apiVersion + ", timeStamp="
                    + this.timeStamp + ", resultFlag=" + this.resultFlag + ", message=" + this.message
                    + ", receiveDetailList=" + this.receiveDetailList + "]";
        }

        /**
         * Each record holds ids, an amount, two accounts, type and status codes, times and a
         * failure reason. It serves both as a fastjson target and as a Parcelable.
         */
        public static class ReceiveDetais implements Parcelable {
            @JSONField(name = "receive_account")
            private String receiveAccount;
            @JSONField(name = "finish_time")
            private String finishTime;
            @JSONField(name = "member_id")
            private int memberId;
            @JSONField(name = "res_id")
            private int resId;
            private int status;

            /**
             * Held as a float and written with writeFloat, so the parcel carries exactly the float
             * value that JSON parsing produced.
             */
            private float money;
            @JSONField(name = "pay_account")
            private String payAccount;
            @JSONField(name = "pay_type")
            private int payType;
            @JSONField(name = "receive_type")
            private int receiveType;
            @JSONField(name = "pay_status")
            private int payStatus;
            @JSONField(name = "failed_reason")
            private String failedReason;
            @JSONField(name = "update_time")
            private String updateTime;
            private int copyright;
            @JSONField(name = "trade_type")
            private int tradeType;

            @JSONField(name = "order_id")
            private int orderId;
            private int id;

            /**
             * Android looks up this static CREATOR field to rebuild records from a Parcel.
             * Whatever it uses to read must take the values in the same order that writeToParcel
             * writes them.
             */
            public static final Parcelable.Creator<ReceiveDetais> CREATOR = new ReceiveDetailParcelCreator();

            @Override
            public int describeContents() {
                // Returns 0 because a record holds no file descriptors.
                return 0;
            }

            public int getCopyright() {
                return this.copyright;
            }

            public String getFailedReason() {
                return this.failedReason;
            }

            public String getFinishTime() {
                return this.finishTime;
            }

            public int getId() {
                return this.id;
            }

            public int getMemberId() {
                return this.memberId;
            }

            public float getMoney() {
                return this.money;
            }

            public int getOrderId() {
                return this.orderId;
            }

            public String getPayAccount() {
                return this.payAccount;
            }

            public int getPayStatus() {
                return this.payStatus;
            }

            public int getPayType() {
                return this.payType;
            }

            public String getReceiveAccount() {
                return this.receiveAccount;
            }

            public int getReceiveType() {
                return this.receiveType;
            }

            public int getResId() {
                return this.resId;
            }

            public int getStatus() {
                return this.status;
            }

            public int getTradeType() {
                return this.tradeType;
            }

            public String getUpdateTime() {
                return this.updateTime;
            }

            public void setCopyright(int copyright) {
                this.copyright = copyright;
            }

            public void setFailedReason(String failedReason) {
                this.failedReason = failedReason;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public void setMoney(float money) {
                this.money = money;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setPayAccount(String payAccount) {
                this.payAccount = payAccount;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public void setReceiveAccount(String receiveAccount) {
                this.receiveAccount = receiveAccount;
            }

            public void setReceiveType(int receiveType) {
                this.receiveType = receiveType;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTradeType(int tradeType) {
                this.tradeType = tradeType;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                return "ReceiveDetais [id=" + this.id + ", resId=" + this.resId + ", orderId=" + this.orderId
                        + ", money=" + this.money + ", payAccount=" + this.payAccount + ", receiveAccount="
                        + this.receiveAccount + ", payType=" + this.payType + ", receiveType=" + this.receiveType
                        + ", payStatus=" + this.payStatus + ", failedReason=" + this.failedReason + ", finishTime="
                        + this.finishTime + ", updateTime=" + this.updateTime + ", copyright=" + this.copyright
                        + ", memberId=" + this.memberId + ", tradeType=" + this.tradeType + ", status=" + this.status
                        + "]";
            }

            @Override
            public void writeToParcel(Parcel parcel, int flags) {
                // Writes all sixteen fields in a fixed order that differs from the declaration
                // order. Adding, removing or reordering a write here must be matched in the reader
                // behind CREATOR, or every later value is read from the wrong position.
                parcel.writeInt(this.id);
                parcel.writeInt(this.resId);
                parcel.writeInt(this.orderId);
                parcel.writeFloat(this.money);
                // writeString accepts null, so null accounts, reasons and times come back from the
                // parcel as null.
                parcel.writeString(this.payAccount);
                parcel.writeString(this.receiveAccount);
                parcel.writeInt(this.payType);
                parcel.writeInt(this.receiveType);
                parcel.writeInt(this.payStatus);
                parcel.writeString(this.failedReason);
                parcel.writeString(this.finishTime);
                parcel.writeString(this.updateTime);
                parcel.writeInt(this.copyright);
                parcel.writeInt(this.memberId);
                parcel.writeInt(this.tradeType);
                parcel.writeInt(this.status);
            }
        }
    }
}
