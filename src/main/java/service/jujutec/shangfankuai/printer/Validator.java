/*
 * Format checks for mobile and ID card numbers, each a regex that must match the whole string.
 */
package service.jujutec.shangfankuai.printer;

public class Validator {
    /**
     * 手机号：11位，以1开头，第二位为3-9
     */
    public static boolean isMobileNO(String mobile) {
        // A null argument throws NullPointerException.
        return mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号：15位数字，或17位数字加一位数字或X
     */
    public static boolean isIDCard(String idCard) {
        return idCard.matches("^(\\d{15}|\\d{17}[\\dXx])$");
    }
}
