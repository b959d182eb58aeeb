package service.jujutec.shangfankuai.reportstatistics;

/**
 * Row type of the food report lists (ReportTakeAndInActivity, ReprotRetreatFoodActivity); the
 * code only keeps lists of it.
 */
public class ReportTyte {
}
