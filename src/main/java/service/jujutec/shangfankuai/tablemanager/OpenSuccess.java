/*
 * A fragment that confirms accounts were opened. It inflates its layout, then onViewCreated binds
 * the views and fills two text views with messages whose account count and expiry date are drawn
 * in bold italic red. The back button finishes the hosting activity rather than popping the
 * fragment. bindViews has to run before the text is set, since it assigns the views that setText
 * is called on.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class OpenSuccess extends Fragment implements android.view.View.OnClickListener{
	private Button backButton;
	private TextView openText,validityText;
	private String validDate;
	private int count;
	
	private void bindViews(View view) {
		backButton = (Button) view.findViewById(R.id.service_back);
		openText = (TextView) view.findViewById(R.id.open);
		validityText = (TextView) view.findViewById(R.id.validity_time);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_back:
			getActivity().finish();
			break;

		default:
			break;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.open_success,container,false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		count = 10;
		validDate = "2015年10月20日";
		String text1=count+"个授权账号已开通！";
		String text2="有效期至"+validDate;
		// highlight the account count and the expiry date in bold italic red
		Pattern r1 = Pattern.compile(count+"");
		Pattern r2 = Pattern.compile(validDate);
		Matcher m1,m2;
		SpannableString style1 = new SpannableString(text1);
		SpannableString style2 = new SpannableString(text2);
		m1 = r1.matcher(style1.toString());
		while(m1.find()){
			style1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m1.start(), m1.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style1.setSpan(new ForegroundColorSpan(Color.RED),m1.start(), m1.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// m2 searches text2 only, so the count pattern never touches the date message and the date
		// pattern never touches the count message.
		m2 = r2.matcher(style2.toString());
		while(m2.find()){
			style2.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m2.start(), m2.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style2.setSpan(new ForegroundColorSpan(Color.RED),m2.start(), m2.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		openText.setText(style1);
		validityText.setText(style2);
	}

}
