/*
 * Runnable that holds one table's id, number, type, name, guest count and status, all captured at
 * construction. When run, it passes them unchanged to dbHelper.update to write the row to local
 * storage.
 */
package service.jujutec.shangfankuai.fragment;

class HallTableUpdateRunnable implements Runnable {
    final HallFragment hallFragment;
    private final String id;
    private final String tableId;
    private final String tableType;
    private final String tableName;
    private final String personNums;
    private final String status;

    HallTableUpdateRunnable(HallFragment hallfragment, String id, String tableId, String tableType, String tableName, String personNums, String status) {
        hallFragment = hallfragment;
        this.id = id;
        this.tableId = tableId;
        this.tableType = tableType;
        this.tableName = tableName;
        this.personNums = personNums;
        this.status = status;
    }

    @Override
    public void run() {
        hallFragment.dbHelper.update(id, tableId, tableType, tableName, personNums, status);
    }
}
