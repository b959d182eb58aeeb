/*
 * Runnable for a local-database write. Its id and status are fixed when it is built, so later
 * changes to fragment fields do not alter the write.
 */
package service.jujutec.shangfankuai.fragment;

/**
 * Passes the captured id and status to dbHelper.updateDelete.
 */
class DeleteTableTask implements Runnable {

	private final String status;
	final CompartmentFragment fragment;
	private final String id;

	DeleteTableTask(CompartmentFragment fragment, String id, String status) {
		this.fragment = fragment;
		this.id = id;
		this.status = status;
	}

	@Override
	public void run() {
		fragment.dbHelper.updateDelete(id, status);
	}
}
