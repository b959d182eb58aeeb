/*
 * City row click handler: the clicked view's id is the index into cityList, and that city's name
 * is shown and its id stored as selectedCity before the popup closes.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;

import service.jujutec.shangfankuai.bean.City;

class CityPickClickListener implements View.OnClickListener {
	final RegisteActivity activity;
	CityPickClickListener(RegisteActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.cityText.setText(((City) activity.cityList.get(v.getId())).getCity_name());
		activity.selectedCity=((City) activity.cityList.get(v.getId())).getId();
		System.out.println("城市id"+activity.selectedCity);
		activity.cityPopup.dismiss();
	}
}
