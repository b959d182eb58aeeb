package service.jujutec.shangfankuai.fragment;

/**
 * Runnable that writes one table's fields to the local database. Constructor order: id, number,
 * person count, type, status, remark.
 */
class TableUpdateRunnable2 implements Runnable {
	final OtherFragment fragment;
	private final String tableId;
	private final String tableNum;
	private final String personNum;
	private final String tableType;
	private final String tableStatus;
	private final String remark;

	TableUpdateRunnable2(OtherFragment fragment2, String string,
			String string2, String string3, String string4, String string5,
			String string6) {
		fragment = fragment2;
		tableId = string;
		tableNum = string2;
		personNum = string3;
		tableType = string4;
		tableStatus = string5;
		remark = string6;
	}

	@Override
	public void run() {
		fragment.dbHelper.update(tableId, tableNum, personNum, tableType,
				tableStatus, remark);
	}
}
