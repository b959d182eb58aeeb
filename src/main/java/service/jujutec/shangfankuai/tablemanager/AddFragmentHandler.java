/*
 * Fills AddFragment's location pickers from lists delivered in messages, then starts the next
 * lookup in the chain. A city list (1001) sets the city and area labels and starts either a slice
 * load or an area load. An area list (1003) selects the first district and starts a slice load,
 * and a slice list (1005) fills township names and ids. A submit result (1007) either swaps in the
 * success fragment and finishes the activity, or toasts the server message. All state lives in
 * AddFragment's fields, and each case clears its lists before refilling them.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.net.URLEncoder;
import java.util.List;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.bean.City;
import service.jujutec.shangfankuai.bean.Area;
import service.jujutec.shangfankuai.bean.Slice;
import service.jujutec.shangfankuai.bean.ResultFlag;
import service.jujutec.shangfankuai.request.ToastUtil;
import service.jujutec.shangfankuai.tablemanager.task.LoadAreaTask;
import service.jujutec.shangfankuai.tablemanager.task.SliceLoadThread;

/**
 * 说明：显示传过来的城市、区县、乡镇列表数据及提交结果
 */
 class AddFragmentHandler extends Handler {
	
	AddFragmentHandler(AddFragment addFragment) {
		this.addFragment = addFragment;
	}
	/**
	 * Owning fragment; every case reads its views and rewrites its lists, and each new loader
	 * thread is given its handler.
	 */
	final AddFragment addFragment;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001:
			addFragment.districtBeans.clear();
			addFragment.districtBeans.addAll((List<City>) msg.obj);
			// arg1 is stored as the level and also chooses the branch below.
			addFragment.areaLevel = msg.arg1;
			addFragment.cityList.clear();
			for (int i = 0; i < addFragment.districtBeans.size(); i++) {
				addFragment.cityList.add(addFragment.districtBeans.get(i).getCity_name());
			}
			if (addFragment.cityList.size() > 0) {
				// arg1 below 5 uses arg1-1 as a provinceList index: arg1 2 puts
				// provinceList.get(1) in cityView and the first city in areaView, then loads
				// slices. Larger values put the first city in cityView and load areas for the
				// province and city.
				if(msg.arg1<5){
					addFragment.cityView.setText(addFragment.provinceList.get(msg.arg1-1));
					String cName=addFragment.cityList.get(0);
					addFragment.areaView.setText(cName);
					// The labels must be set first, because the request parameters are read back
					// from their text and URL-encoded with the default charset.
					new SliceLoadThread(addFragment.handler, 1004,  URLEncoder.encode(addFragment.cityView.getText().toString()),
							URLEncoder.encode(addFragment.areaView.getText().toString() )).start();
				}else{
					
					String tcName=addFragment.cityList.get(0);
					addFragment.cityView.setText(tcName);
					new LoadAreaTask(addFragment.handler, 1002,
							URLEncoder.encode(addFragment.provinceView.getText().toString()), URLEncoder.encode(addFragment.cityView.getText().toString())).start();
				}
				
				
			}
			break;
		case 1003:
			addFragment.cityBeans.clear();
			addFragment.areaList.clear();
			addFragment.cityBeans.addAll((List<Area>) msg.obj);
			if (addFragment.cityBeans.size()!=0) {
				for (int i = 0; i < addFragment.cityBeans.size(); i++) {
					addFragment.areaList.add(addFragment.cityBeans.get(i).getDistrict());
				}
				addFragment.areaView.setText(addFragment.areaList.get(0));
			}
			else{
				// With no districts the placeholder "无" is shown, and the slice load below still
				// runs with that text.
				addFragment.areaView.setText("无");
			}
			// Runs on both branches, so a slice load always follows an area result.
			new SliceLoadThread(addFragment.handler, 1004,  URLEncoder.encode(addFragment.cityView.getText().toString()),
					URLEncoder.encode(addFragment.areaView.getText().toString() )).start();
			break;
		case 1005:
			addFragment.sliceBeans.clear();
			addFragment.sliceNames.clear();
			addFragment.sliceBeans.addAll((List<Slice>) msg.obj);
			if(addFragment.sliceBeans.size()==0){
				addFragment.sliceView.setText("无");
			}else{
				// sliceList is cleared only here, so on an empty result the earlier ids and
				// areaCode stay as they were.
				addFragment.sliceList.clear();
				for (int i = 0; i < addFragment.sliceBeans.size(); i++) {
						addFragment.sliceNames.add(addFragment.sliceBeans.get(i).getTownship());
						addFragment.sliceList.add(addFragment.sliceBeans.get(i).getId());
				}
				addFragment.sliceView.setText(addFragment.sliceNames.get(0));
				// areaCode takes the id of the first slice, matching the name just shown.
				addFragment.areaCode = addFragment.sliceList.get(0);
			}
			
			break;
		case 1007:
			addFragment.timeSliceList.clear();
			addFragment.timeSliceList.addAll((List<ResultFlag>) msg.obj);
			// A detached fragment has no activity, so processing stops after the list is refilled.
			if (addFragment.getActivity() == null) {
				break;
			}
			// Only the first ResultFlag is checked. "0" commits AddResSuccess into fragmet_add and
			// then finishes the activity. Any other flag toasts that entry's message.
			if(addFragment.timeSliceList.get(0).getResult_flag().equals("0")){
				FragmentManager fragmentManager = addFragment.getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				AddResSuccess addResSuccess = new AddResSuccess();
				transaction.replace(R.id.fragmet_add, addResSuccess);
				transaction.commit();
				addFragment.getActivity().finish();
			}else{
				ToastUtil.makeShortText(addFragment.getActivity(),addFragment.timeSliceList.get(0).getMessage());
			}
			break;
		}
	}
}
