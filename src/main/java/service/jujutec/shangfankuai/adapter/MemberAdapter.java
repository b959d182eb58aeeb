/*
 * Shows members as item_member rows with code, name, phone, level name, balance and credits. Level
 * names come from the member_level string array, loaded once in the constructor and indexed by
 * each member's level; the member list is the caller's, read by reference.
 */
package service.jujutec.shangfankuai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.Member;

// 会员管理：会员列表
public class MemberAdapter extends BaseAdapter {
	private List<Member.Response.ResMember> members;
	private LayoutInflater inflater;
	/**
	 * Indexed by member_level (0-3).
	 */
	private String[] levelNames;

	public MemberAdapter(Context context, List<Member.Response.ResMember> members) {
		this.members = members;
		inflater = LayoutInflater.from(context);
		// The array must have an entry for every level in use; loading it here avoids a resource
		// lookup per row.
		levelNames = context.getResources().getStringArray(R.array.member_level);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_member, parent, false);
			holder = new MemberHolder();
			holder.codeView = (TextView) convertView.findViewById(R.id.member_item_code);
			holder.nameView = (TextView) convertView.findViewById(R.id.member_item_name);
			holder.phoneView = (TextView) convertView.findViewById(R.id.member_item_phone);
			holder.levelView = (TextView) convertView.findViewById(R.id.member_item_level);
			holder.balanceView = (TextView) convertView.findViewById(R.id.member_item_balance);
			holder.creditsView = (TextView) convertView.findViewById(R.id.member_item_credits);
			convertView.setTag(holder);
		} else {
			holder = (MemberHolder) convertView.getTag();
		}
		Member.Response.ResMember member = members.get(position);
		// Numbers are turned into text with "" so setText gets a string.
		holder.codeView.setText(member.getMemberCode() + "");
		holder.nameView.setText(member.getMemberName());
		holder.phoneView.setText(member.getMemberPhone());
		// A level of 2 shows the array's third string; a level past the array's end throws
		// ArrayIndexOutOfBoundsException.
		holder.levelView.setText(levelNames[member.getMemberLevel()]);
		holder.balanceView.setText(member.getMemberBalance() + "");
		holder.creditsView.setText(member.getMemberCredits() + "");
		return convertView;
	}

	class MemberHolder {
		TextView codeView;
		TextView nameView;
		TextView phoneView;
		TextView levelView;
		TextView balanceView;
		TextView creditsView;
	}
}
