// Stand-in for the WeChat Pay SDK's reply bean of a scan (micropay) payment: the fields the app reads,
// filled from the reply XML by com.tencent.common.Util.getObjectFromXML.
package com.tencent.protocol.pay_protocol;

public class ScanPayResData {
    private String return_code;
    private String return_msg;
    private String result_code;
    private String err_code;
    private String err_code_des;
    private String transaction_id;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public String getTransaction_id() {
        return transaction_id;
    }
}
