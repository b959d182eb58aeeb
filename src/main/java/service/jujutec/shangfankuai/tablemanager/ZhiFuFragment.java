/*
 * Payment step shown in the host's fragmet_zhifu container. It inflates fragment_zhifu and wires
 * two buttons once its view exists: back closes the host activity, and done swaps this fragment
 * for OpenSuccess.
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

/**
 * 支付的Fragment
 *
 */
public class ZhiFuFragment extends Fragment implements View.OnClickListener {
	private Button backButton;
	private Button doneButton;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View zhifuView = inflater.inflate(R.layout.fragment_zhifu, container, false);
		return zhifuView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}

	/**
	 * 获取到View并且添加监听事件
	 * @param view
	 */
	private void bindViews(View view) {
		backButton = (Button) view.findViewById(R.id.service_back);
		doneButton = (Button) view.findViewById(R.id.donedish);
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.service_back:
			// 返回后退
			getActivity().finish();
			break;
		case R.id.donedish:
			// 完成，并且跳转到下一个界面
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			OpenSuccess open= new OpenSuccess();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// replace takes this fragment out of fragmet_zhifu. No back-stack entry is added, so
			// back does not return to it.
			transaction.replace(R.id.fragmet_zhifu, open);
			transaction.commit();
			break;
		default:
			break;
		}
	}

}
