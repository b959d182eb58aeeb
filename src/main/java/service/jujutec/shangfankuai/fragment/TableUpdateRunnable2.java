package service.jujutec.shangfankuai.fragment;

/**
 * Runnable that writes one table's fields to the local database. Constructor order: id, table id,
 * type, name, person count, status.
 */
class TableUpdateRunnable2 implements Runnable {
	final OtherFragment fragment;
	private final String id;
	private final String tableId;
	private final String tableType;
	private final String tableName;
	private final String personNums;
	private final String status;

	TableUpdateRunnable2(OtherFragment fragment2, String id,
			String tableId, String tableType, String tableName, String personNums,
			String status) {
		fragment = fragment2;
		this.id = id;
		this.tableId = tableId;
		this.tableType = tableType;
		this.tableName = tableName;
		this.personNums = personNums;
		this.status = status;
	}

	@Override
	public void run() {
		fragment.dbHelper.update(id, tableId, tableType, tableName,
				personNums, status);
	}
}
