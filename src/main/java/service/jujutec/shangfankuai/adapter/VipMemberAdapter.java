/*
 * Lists member cards for the member screen: number, name, phone, card type, level and valid date.
 * Rows come from memberList: addList replaces it with a copy of a first page, addListNoInit
 * appends later pages, and clearList empties it. None of these notify the list view, so the caller
 * must call notifyDataSetChanged. Card type and level arrive as numeric strings and are turned
 * into labels by indexing the two string arrays loaded once in the constructor.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.VipMember;

// 会员卡管理：会员列表
public class VipMemberAdapter extends BaseAdapter {
	/**
	 * VipManage reads rows from here on item click.
	 */
	public List<VipMember> memberList = new ArrayList<VipMember>();
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater inflater;
	/**
	 * Indexed by cardType (0 储值卡, 1 折扣卡, 2 储惠卡) and vipLevel (0 普通 ... 3 至尊).
	 */
	private String[] cardTypes;
	/**
	 * Labels from R.array.member_level, indexed by the parsed vipLevel.
	 */
	private String[] levelNames;

	public VipMemberAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		cardTypes = context.getResources().getStringArray(R.array.member_card_type);
		levelNames = context.getResources().getStringArray(R.array.member_level);
	}

	public void clearList() {
		memberList.clear();
	}

	/**
	 * Starts the list over with the given page.
	 */
	public void addList(List<VipMember> list) {
		// Copies the page into a new ArrayList and replaces the reference. Later changes to the
		// passed list do not reach the rows, and code still holding the old memberList keeps the
		// old list.
		memberList = new ArrayList<VipMember>(list);
	}

	/**
	 * Appends a later page to the rows already shown.
	 */
	public void addListNoInit(List<VipMember> list) {
		// Appends in place to whatever list addList or the field set up last.
		memberList.addAll(list);
	}

	@Override
	public int getCount() {
		return memberList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_vip_member, parent, false);
			holder = new VipHolder();
			holder.numberView = (TextView) convertView.findViewById(R.id.vip_item_number);
			holder.nameView = (TextView) convertView.findViewById(R.id.vip_item_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.vip_item_phone);
			holder.cardTypeView = (TextView) convertView.findViewById(R.id.vip_item_card_type);
			holder.levelView = (TextView) convertView.findViewById(R.id.vip_item_level);
			holder.validDateView = (TextView) convertView.findViewById(R.id.vip_item_valid_date);
			convertView.setTag(holder);
		} else {
			holder = (VipHolder) convertView.getTag();
		}
		VipMember member = memberList.get(position);
		holder.numberView.setText(member.getVipNumber());
		holder.nameView.setText(member.getName());
		holder.phoneView.setText(member.getPhoneNumber());
		// The string is parsed to an array index, so "1" shows cardTypes[1]. A null or non-numeric
		// value throws NumberFormatException, and a number past the array end throws
		// ArrayIndexOutOfBoundsException. The level on the next line works the same way.
		holder.cardTypeView.setText(cardTypes[Integer.parseInt(member.getCardType())]);
		holder.levelView.setText(levelNames[Integer.parseInt(member.getVipLevel())]);
		holder.validDateView.setText(member.getValidDate());
		return convertView;
	}

	class VipHolder {
		TextView numberView;
		TextView nameView;
		TextView phoneView;
		TextView cardTypeView;
		TextView levelView;
		TextView validDateView;
	}
}
