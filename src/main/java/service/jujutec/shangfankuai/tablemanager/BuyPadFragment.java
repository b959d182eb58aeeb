/*
 * Inflates a screen with a back button and a done button, and wires them in onViewCreated once the
 * view exists. onClick either closes the host activity or swaps an OpenSuccess fragment into the
 * fragmet_ipad_buy container.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import service.jujutec.shangfankuai.R;

public class BuyPadFragment extends Fragment implements View.OnClickListener{
	private Button backButton;
	private Button doneButton;

	
	/**
	 * Needs the inflated view, so it is called from onViewCreated; setListeners then dereferences
	 * both fields, which would be null if the lookups ran earlier.
	 */
	private void initViews(View view) {
		
		backButton=(Button) view.findViewById(R.id.service_back);
		doneButton=(Button) view.findViewById(R.id.donedish);
		setListeners();
	}
	private void setListeners() {
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_back:
			// Finishes the whole host activity, not only this fragment.
			getActivity().finish();
			break;
		case R.id.donedish:
			FragmentManager manager =getActivity().getSupportFragmentManager();
			OpenSuccess successFragment=new OpenSuccess();
			FragmentTransaction ft=manager.beginTransaction();
			// Replaces whatever fragment sits in fragmet_ipad_buy; the transaction is not added to
			// the back stack, so Back does not return to this screen.
			ft.replace(R.id.fragmet_ipad_buy, successFragment);
			ft.commit();
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.buy_pad_fragment, container, false);
		}
	   @Override
	    public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        initViews(view);
	    }

}
