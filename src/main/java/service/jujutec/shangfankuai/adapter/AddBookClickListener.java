/*
 * Handles the add button on one row of BookOrderAdapter: it raises that book's quantity by one,
 * writes the new quantity and row subtotal, then calls refreshView to save the file and recompute
 * the totals.
 */
package service.jujutec.shangfankuai.adapter;

import android.view.View;
import android.widget.TextView;

class AddBookClickListener implements View.OnClickListener {
    final BookOrderAdapter adapter;
    private final int position;
    private final TextView subtotalView;

	AddBookClickListener(BookOrderAdapter bookOrderAdapter, int position, TextView subtotalView) {
		this.adapter = bookOrderAdapter;
		this.position = position;
		this.subtotalView = subtotalView;
	}

	@Override
	public void onClick(View v) {
		adapter.books.get(position).setNum(adapter.books.get(position).getNum() + 1);
		adapter.quantityView.setText("" + adapter.books.get(position).getNum());
		// The row subtotal is price times the new quantity, e.g. price 12.5 at quantity 3 gives
		// 37.5.
		subtotalView.setText(""+ adapter.books.get(position).getPrice()* adapter.books.get(position).getNum());
		adapter.refreshView();
	}
}
