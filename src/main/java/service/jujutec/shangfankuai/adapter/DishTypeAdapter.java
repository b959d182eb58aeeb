/*
 * Shows a list of dish type names, inflating each row anew with black text at size 14. The first
 * row is marked selected and drawn on white, the others on light grey.
 */
package service.jujutec.shangfankuai.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import service.jujutec.shangfankuai.R;

public class DishTypeAdapter extends BaseAdapter{
	
	private Activity activity;
	private List<String> typeNames;

	public DishTypeAdapter(Activity activity, List<String> typeNames) {
		this.activity = activity;
		this.typeNames = typeNames;
	}

	@Override
	public int getCount() {
		return this.typeNames.size();
	}

	@Override
	public Object getItem(int position) {
		return this.typeNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 LayoutInflater inflater = LayoutInflater.from(this.activity);
		 View view = inflater.inflate(R.layout.dish_type_item, null);
		 TextView typeNameView = (TextView)view.findViewById(R.id.type_name);
		 typeNameView.setText(this.typeNames.get(position));
		 typeNameView.setTextColor(Color.BLACK);
		 typeNameView.setTextSize(14f);
		 
		 // Views are never reused here, so only position 0 is selected and every other row gets
		 // the grey background.
		 if(position == 0){
			 view.setSelected(true);
		 }
		 if(!view.isSelected()){
			 view.setBackgroundColor(Color.parseColor("#e8e8e8"));
		 }else{
			 view.setBackgroundColor(Color.WHITE);
		 }
		 return view;
	}

}
