package service.jujutec.shangfankuai.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Takes one from the clicked book and updates that row's subtotal through the captured view. At a
 * count of 1 the book is removed instead of going to 0. It then recomputes the totals and rewrites
 * the saved XML.
 */
class OrderItemClickListener implements View.OnClickListener {
    final BookOrderAdapter adapter;
    private final int position;
    private final TextView subtotalView;

	OrderItemClickListener(BookOrderAdapter bookOrderAdapter, int position, TextView subtotalView) {
		this.adapter = bookOrderAdapter;
		this.position = position;
		this.subtotalView = subtotalView;
	}

	@Override
	public void onClick(View v) {
		if (adapter.books.get(position).getNum() <= 1) {
			// Later rows shift down one position; refreshView rebinds them with their new positions.
			adapter.books.remove(position);
		} else {
			adapter.books.get(position).setNum(adapter.books.get(position).getNum() - 1);
			adapter.quantityView.setText("" + adapter.books.get(position).getNum());
			subtotalView.setText(""+ adapter.books.get(position).getPrice()* adapter.books.get(position).getNum());
		}
		adapter.refreshView();
	}
}
