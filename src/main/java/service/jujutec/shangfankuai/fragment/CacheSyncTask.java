package service.jujutec.shangfankuai.fragment;

/**
 * Copies cached table names into the database, inserting only names not already stored.
 */
class CacheSyncTask implements Runnable {

	final AllFragmentHandler handler;

	CacheSyncTask(AllFragmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// 保存至表数据库
		if (handler.fragment.tableName.size() > 0) {
			for (int i = 0; i < handler.fragment.tableName.size(); i++) {
				if (!handler.fragment.dbHelper
						.isExist(handler.fragment.tableName.get(i))) {
					handler.fragment.dbHelper.inser(handler.fragment.tableName
							.get(i));
				}

			}
		}
	}
}
