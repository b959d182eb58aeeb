/*
 * Shows spending records through BaseListAdapter, using the layout id given to the constructor.
 * For each row, bindData receives a holder and a record, looks up four text views by id and fills
 * them with the record's time, water, house rent and stock spending text.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.SpendingRecord;

public class UtilityBillAdapter extends BaseListAdapter<SpendingRecord> {

	/**
	 * These fields are overwritten on every bindData call, so they refer only to the row bound
	 * most recently.
	 */
	private TextView timeView;
	private TextView waterView;
	private TextView houseRentView;
	private TextView stockSpindView;

	public UtilityBillAdapter(Context context, List<SpendingRecord> list,
			int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public void bindData(BaseViewHolder holder, SpendingRecord t, int position) {
		timeView = (TextView) holder.getView(R.id.tx_cretime);
		waterView = (TextView) holder.getView(R.id.tx_cremoney);
		houseRentView = (TextView) holder.getView(R.id.tv_house);
		stockSpindView = (TextView) holder.getView(R.id.tv_spind);

		timeView.setText(t.getTime());
		waterView.setText(t.getWater());
		houseRentView.setText(t.getHouseRent());
		stockSpindView.setText(t.getStockSpind());
	}

}
