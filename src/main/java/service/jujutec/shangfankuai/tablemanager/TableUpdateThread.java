/*
 * Sets the table in tableText to status "1", first through modifyTableStatus and then in the local
 * record via tableHelper, off the UI thread.
 */
package service.jujutec.shangfankuai.tablemanager;

class TableUpdateThread extends Thread {

	final BookActivity.OrderClickListener bookRef;

	TableUpdateThread(BookActivity.OrderClickListener bookRef) {
		this.bookRef = bookRef;
	}

	@Override
	public void run() {
		bookRef.bookActivity.modifyTableStatus(bookRef.bookActivity.tableText.getText().toString().trim());
		bookRef.bookActivity.tableHelper.updateTable(
				bookRef.bookActivity.tableText.getText().toString().trim(), "1");
	}
}
