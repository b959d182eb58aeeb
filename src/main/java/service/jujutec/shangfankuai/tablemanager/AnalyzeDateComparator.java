/*
 * Orders Analyze rows by month when the activity shows details and by date otherwise. withDetails
 * is read on every comparison, so changing it mid-sort mixes both keys.
 */
package service.jujutec.shangfankuai.tablemanager;

import java.util.Comparator;

import service.jujutec.shangfankuai.bean.Analyze;

class AnalyzeDateComparator implements Comparator<Analyze> {
	final AnalyzeActivity activity;

	AnalyzeDateComparator(final AnalyzeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(final Analyze object1, final Analyze object2) {
		// Any positive compareTo result maps to 1 and any negative result maps to -1, so a result
		// of 5 returns 1.
		if (this.activity.withDetails) {
			if ((object1.getMonth()).compareTo(object2
					.getMonth()) > 0) {
				return 1;
			} else if ((object1.getMonth()).compareTo(object2
					.getMonth()) == 0) {
				return 0;
			} else {
				return -1;
			}
		} else {
			if ((object1.getDate()).compareTo(object2
					.getDate()) > 0) {
				return 1;
			} else if ((object1.getDate()).compareTo(object2
					.getDate()) == 0) {
				return 0;
			} else {
				return -1;
			}
		}

	}
}
