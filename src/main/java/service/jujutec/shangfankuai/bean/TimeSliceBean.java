package service.jujutec.shangfankuai.bean;

/**
 * Row type of AddFragment's time-slice list (时间片); the code only keeps a list of it.
 */
public class TimeSliceBean {
}
