/*
 * Province row click handler for the registration screen: the clicked view's id is the row's
 * zero-based index, so it picks the province name, stores the province number and starts loading
 * that province's cities.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

//////////选择城市//////////////
	class CityItemClickListener implements View.OnClickListener {
		final RegisteActivity activity;
		CityItemClickListener(RegisteActivity activity)
		{
			this.activity=activity;
		}
		
		@Override
		public void onClick(View v) {
			// The stored number is the index plus one, so the view with id 0 selects province "1".
			activity.selectedProvince=(v.getId()+1)+"";
			System.out.println("城市id"+activity.selectedProvince);
			activity.provinceText.setText((CharSequence) activity.provinceNames.get(v.getId()));
			new CityLoadThread(CityItemClickListener.this).start();						
			activity.provincePopup.dismiss();
		}
	}
