package service.jujutec.shangfankuai.fragment;

/**
 * Runnable that passes the order id, then the table id, to dbHelper.updateDelete.
 */
class TableDeleteRunnable implements Runnable {
	final OtherFragment fragment;
	private final String orderId;
	private final String tableId;

	TableDeleteRunnable(OtherFragment fragment2, String string, String string2) {
		fragment = fragment2;
		orderId = string;
		tableId = string2;
	}

	@Override
	public void run() {
		fragment.dbHelper.updateDelete(orderId, tableId);
	}
}
