package service.jujutec.shangfankuai.fragment;

/**
 * Passes the captured id and number to dbHelper.updateDelete.
 */
class DeleteTableTask implements Runnable {

	private final String tableNo;
	final CompartmentFragment fragment;
	private final String tableId;

	DeleteTableTask(CompartmentFragment fragment, String tableId, String tableNo) {
		this.fragment = fragment;
		this.tableId = tableId;
		this.tableNo = tableNo;
	}

	@Override
	public void run() {
		fragment.dbHelper.updateDelete(tableId, tableNo);
	}
}
