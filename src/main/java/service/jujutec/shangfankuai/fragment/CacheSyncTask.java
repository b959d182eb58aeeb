/*
 * Runnable that copies the fragment's tableList into the local database through dbHelper, reached
 * via the handler's fragment, inserting only entries that isExist reports as not yet stored.
 */
package service.jujutec.shangfankuai.fragment;

class CacheSyncTask implements Runnable {

	final AllFragmentHandler handler;

	CacheSyncTask(AllFragmentHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// 保存至表数据库
		if (handler.fragment.tableList.size() > 0) {
			for (int i = 0; i < handler.fragment.tableList.size(); i++) {
				if (!handler.fragment.dbHelper
						.isExist(handler.fragment.tableList.get(i))) {
					handler.fragment.dbHelper.inser(handler.fragment.tableList
							.get(i));
				}

			}
		}
	}
}
