/*
 * Runnable that walks the fragment's tableList and writes each entry to the local database through
 * dbHelper, calling inser only when isExist reports the entry absent.
 */
package service.jujutec.shangfankuai.fragment;

class TableSyncTask implements Runnable {

	final CompartmentFragment fragment;

	TableSyncTask(CompartmentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.tableList.size() > 0) {
			for (int i = 0; i < fragment.tableList.size(); i++) {
				if (!fragment.dbHelper.isExist(fragment.tableList.get(i))) {
					fragment.dbHelper.inser(fragment.tableList.get(i));
				}
			}
		}
	}
}
