/*
 * Defines the lifecycle template for this package's fragments. onCreateView gets the view from
 * viewCreate, passes it to initView, then calls LoadDate. setListener runs later, in
 * onActivityCreated, so listeners attach only after initView has found the views.
 */
package service.jujutec.shangfankuai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import service.jujutec.shangfankuai.callbacks.MessageSender;

public abstract class BaseFragment extends Fragment {

	/**
	 * Not assigned here; a subclass must set it before anything calls it.
	 */
	MessageSender callback;
	View contentView;
	public abstract void LoadDate();
	public abstract void initView(View view);
	public abstract void setListener();
	public abstract View viewCreate(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = viewCreate(inflater, container, savedInstanceState);
		initView(contentView);
		LoadDate();
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
