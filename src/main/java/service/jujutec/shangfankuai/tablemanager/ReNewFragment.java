/*
 * A fragment that shows an account count and an expiry date in one message, with both values drawn
 * in bold italic red, and lets the user go on to OpenSuccess or leave. onViewCreated binds the
 * views, builds the message and styles every match of each value in that same string. The done
 * button swaps this fragment for OpenSuccess in the container the hosting activity added it to.
 * The back button finishes the activity.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import service.jujutec.shangfankuai.R;

public class ReNewFragment extends Fragment implements
android.view.View.OnClickListener{
	private Button backButton, doneButton;
	private TextView infoText;
	private String validDate;
	private int count;
	
	private void bindViews(View view) {
		backButton = (Button) view.findViewById(R.id.service_back);
		doneButton = (Button) view.findViewById(R.id.donedish);
		infoText = (TextView) view.findViewById(R.id.info_text);
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.renew_fragment,container,false);
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		count = 10;
		validDate = "2015年10月20日";
		String text1="目前拥有"+count+"个授权账号，于"+validDate+"号已过期";
		
		// With count 10, the count pattern also matches the same two digits inside validDate, so
		// those characters receive the spans twice, with the same look as the date's own spans.
		Pattern r1 = Pattern.compile(count+"");
		Pattern r2 = Pattern.compile(validDate);//2015年10月20日
		Matcher m1,m2;
		SpannableString style1 = new SpannableString(text1);
		m1 = r1.matcher(style1.toString());
		while(m1.find()){
			style1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m1.start(), m1.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style1.setSpan(new ForegroundColorSpan(Color.RED),m1.start(), m1.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// m2 runs over style1 as well, since the date sits in the same message as the count.
		m2 = r2.matcher(style1.toString());
		while(m2.find()){
			style1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m2.start(), m2.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style1.setSpan(new ForegroundColorSpan(Color.RED),m2.start(), m2.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
			
		infoText.setText(style1);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.donedish:
			FragmentManager fragmentManager =getActivity().getSupportFragmentManager();
			OpenSuccess openSuccess = new OpenSuccess();
			 FragmentTransaction transaction = fragmentManager.beginTransaction();
			 // replace drops this fragment from the container. Because the transaction is not
			 // added to the back stack, the back key does not bring this fragment back.
			 transaction.replace(R.id.fragmet_renew, openSuccess);
			 transaction.commit();
			break;
		case R.id.service_back:
			getActivity().finish();
			break;
			
		default:
			break;
		}
	}
}
