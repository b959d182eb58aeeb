/*
 * Runnable that updates one table's record through the fragment's dbHelper. The id, table id,
 * type, name, person count and status captured at construction are passed to update in that order
 * when it runs. The fragment is reached through the AllFragmentHandler given to the constructor.
 */
package service.jujutec.shangfankuai.fragment;

class TableUpdateRunnable implements Runnable {
    /**
     * The fragment is reached through this handler's fragment field.
     */
    final AllFragmentHandler handler;
    private final String tableId;
    private final String tableType;
    private final String tableName;
    private final String personNums;
    private final String status;
    private final String id;

    TableUpdateRunnable(AllFragmentHandler handler, String id, String tableId,
                        String tableType, String tableName, String personNums, String status) {
        this.handler = handler;
        this.id = id;
        this.tableId = tableId;
        this.tableType = tableType;
        this.tableName = tableName;
        this.personNums = personNums;
        this.status = status;
    }

    @Override
    public void run() {
        handler.fragment.dbHelper.update(
                id, tableId, tableType, tableName, personNums, status);
    }
}
