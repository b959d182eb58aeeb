/*
 * Runnable that hands the id and status captured at construction to dbHelper.updateDelete when
 * run.
 */
package service.jujutec.shangfankuai.fragment;

class TableDeleteRunnable implements Runnable {
	final OtherFragment fragment;
	private final String id;
	private final String status;

	TableDeleteRunnable(OtherFragment fragment2, String id, String status) {
		fragment = fragment2;
		this.id = id;
		this.status = status;
	}

	@Override
	public void run() {
		fragment.dbHelper.updateDelete(id, status);
	}
}
