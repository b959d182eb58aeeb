/*
 * Runnable that captures an id, tableId, type, name, person count and status at construction and,
 * when run, writes them through dbHelper.update.
 */
package service.jujutec.shangfankuai.fragment;

class UpdateTableTask implements Runnable {

	private final String tableId;
	final CompartmentFragment fragment;
	private final String id;
	private final String tableType;
	private final String tableName;
	private final String personNums;
	private final String status;

	/**
	 * Callers must pass values in this parameter order, which differs from the field declaration
	 * order. The values are fixed here, so later edits in the fragment do not change the write.
	 */
	UpdateTableTask(CompartmentFragment fragment, String id,
			String tableId, String tableType, String tableName,
			String personNums, String status) {
		this.fragment = fragment;
		this.id = id;
		this.tableId = tableId;
		this.tableType = tableType;
		this.tableName = tableName;
		this.personNums = personNums;
		this.status = status;
	}

	@Override
	public void run() {
		// Argument order must match dbHelper.update: id, table id, type, name, people, status.
		fragment.dbHelper.update(id, tableId, tableType, tableName,
				personNums, status);
	}
}
