package service.jujutec.shangfankuai.fragment;

/**
 * Values are captured at construction, so later edits to fragment fields do not change this
 * update.
 */
class UpdateTableTask implements Runnable {

	private final String tableNo;
	final CompartmentFragment fragment;
	private final String tableId;
	private final String tableName;
	private final String personCount;
	private final String areaType;
	private final String tableStatus;

	UpdateTableTask(CompartmentFragment fragment, String tableId,
			String tableNo, String tableName, String personCount,
			String areaType, String tableStatus) {
		this.fragment = fragment;
		this.tableId = tableId;
		this.tableNo = tableNo;
		this.tableName = tableName;
		this.personCount = personCount;
		this.areaType = areaType;
		this.tableStatus = tableStatus;
	}

	@Override
	public void run() {
		// Argument order must match dbHelper.update: id, number, name, people, area, status.
		fragment.dbHelper.update(tableId, tableNo, tableName, personCount,
				areaType, tableStatus);
	}
}
