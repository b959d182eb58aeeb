package service.jujutec.shangfankuai.bean;

/**
 * Row type of OrderConfirmActivity's order cache; the code only keeps a list of it.
 */
public class OrderResult {
}
