/*
 * Marks the table shown in the activity as occupied: first on the server, then in the local table
 * store with status "1".
 */
package service.jujutec.shangfankuai.activity;

class BookRefreshThread extends Thread {
    final BookActivity1.PlaceOrderListener owner;

    BookRefreshThread(BookActivity1.PlaceOrderListener placeOrderListener) {
        owner = placeOrderListener;
    }

    @Override
    public void run() {
        owner.activity.modifyTableStatus(owner.activity.tableNameView.getText().toString().trim());
        //将本地桌位状态更新为 1
        owner.activity.tableDb.updateTable(owner.activity.tableNameView.getText().toString().trim(), "1");
    }
}
