package service.jujutec.shangfankuai.bean;

/**
 * Row type of AddFragment's area list; the code only keeps a list of it.
 */
public class AreaBean {
}
