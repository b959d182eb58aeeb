/*
 * Marks the activity's current table on the server with modifyTableStatus and sets its local cache
 * status to "1", off the UI thread, in the same order as SubmitOrderTask.
 */
package service.jujutec.shangfankuai.tablemanager;

class TableUpdateThread2 extends Thread {
    TableUpdateThread2(NextOrderDishesActivity activity) {
        this.activity = activity;
    }

    final NextOrderDishesActivity activity;

    public void run() {
        this.activity.modifyTableStatus(this.activity.tableId);
        this.activity.cacheDbHelper.updateTable(this.activity.tableId, "1");
    }
}
