/*
 * Switches the JuCanBao grid tabs. When a different tab is tapped, it highlights that tab, resets
 * every other tab's background and icon, and opens the chosen tab's content.
 */
package service.jujutec.shangfankuai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;

import service.jujutec.shangfankuai.R;

class JuCanBaoTabClickListener implements OnItemClickListener {
	final JuCanBaoActivity juCanBao;
	JuCanBaoTabClickListener(JuCanBaoActivity juCanBaoActivity){
		juCanBao = juCanBaoActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// lastTab is saved before currentTab is overwritten, so tapping the tab already open does
		// nothing.
		juCanBao.lastTab = juCanBao.currentTab;
		juCanBao.currentTab = position;
		if (juCanBao.lastTab != juCanBao.currentTab) {

			RelativeLayout selectedTab = ((RelativeLayout) juCanBao.gridView
					.getChildAt(position));
			selectedTab.setBackgroundResource(R.drawable.product_title_bg);
			// The loop runs over tabTitles.length and expects the grid to have that many children,
			// each with an icon at child index 1.
			for (int i = 0; i < juCanBao.tabTitles.length; i++) {
				if (i != position) {
					RelativeLayout otherTab = (RelativeLayout) juCanBao.gridView
							.getChildAt(i);
					otherTab.setBackgroundDrawable(null);
					View img = otherTab.getChildAt(1);
					img.setBackgroundResource(juCanBao.tabIcons[i]);
				}
			}
			// Content is opened only after the highlighting is done, and only for a real tab
			// change.
			juCanBao.openTab(position);
		}
	}
}
