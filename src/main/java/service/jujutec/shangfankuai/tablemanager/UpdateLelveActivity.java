/*
 * Shows a level choice as a radio group above an XListView filled by an UpdateListAdapter that is
 * given this activity. The first radio is checked on start, and changes are handled by
 * UpdateLevelCheckedListener; onClick does nothing.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.adapter.UpdateListAdapter;
import service.jujutec.shangfankuai.listview.XListView;

public class UpdateLelveActivity extends Activity implements View.OnClickListener{
	private RadioGroup levelGroup;
	RadioButton firstRadio;
	RadioButton secondRadio;
    private XListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_lelve);
		 levelGroup = (RadioGroup) findViewById(R.id.radiogroup);
		 firstRadio = (RadioButton) findViewById(R.id.rad1);
		 secondRadio = (RadioButton) findViewById(R.id.rad2);
		 listView = (XListView) findViewById(R.id.update_listview);
		 UpdateListAdapter listAdapter = new UpdateListAdapter(this);
		 listView.setAdapter(listAdapter);
		 ((RadioButton) levelGroup.getChildAt(0)).setChecked(true);
		 levelGroup.getChildCount();
		 // Attached last, so checking the first radio above does not call the listener.
		 levelGroup.setOnCheckedChangeListener(new UpdateLevelCheckedListener(this));
	}

	@Override
	public void onClick(View view) {
	
		
	}

}
