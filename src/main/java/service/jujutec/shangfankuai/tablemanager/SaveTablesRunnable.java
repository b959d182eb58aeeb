/*
 * Writes each table in tableList to the local database unless dbHelper reports it already exists.
 * An empty list returns at once.
 */
package service.jujutec.shangfankuai.tablemanager;

class SaveTablesRunnable implements Runnable {
		final TablesActivity activity;

		SaveTablesRunnable(final TablesActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.tableList.size() > 0) {
				for (int i = 0; i < activity.tableList.size(); i++) {
					if (!activity.dbHelper.isExist(activity.tableList.get(i))) {
						activity.dbHelper.inser(activity.tableList.get(i));
					}
				}
			} else {
				return;
			}
		}
	}
