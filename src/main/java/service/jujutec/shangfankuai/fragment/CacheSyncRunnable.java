/*
 * Copies each table in the fragment's list into the local database, inserting only those that
 * dbHelper.isExist reports as absent, so a rerun skips rows already stored.
 */
package service.jujutec.shangfankuai.fragment;

class CacheSyncRunnable implements Runnable {
	final OtherFragment fragment;

	CacheSyncRunnable(OtherFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public void run() {

		if (fragment.tables.size() > 0) {
			for (int i = 0; i < fragment.tables.size(); i++) {
				boolean res = fragment.dbHelper
						.isExist(fragment.tables.get(i));
				if (!res) {
					fragment.dbHelper.inser(fragment.tables.get(i));
				}
			}
		}
	}
}
