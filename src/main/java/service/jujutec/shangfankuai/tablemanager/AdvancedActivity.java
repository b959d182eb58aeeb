/*
 * Runs the advanced-options screen: five clickable views either finish the activity or open
 * another activity. It also builds an introduction sentence that quotes the free-account count,
 * the authorized-account count and the expiry text, all fixed in onCreate. Each of these values
 * and the two menu labels is highlighted in bold italic red through SpannableString spans.
 * onCreate must inflate the layout before initViews looks up and wires the views, and must fill
 * both fields before the sentence is built.
 */
package service.jujutec.shangfankuai.tablemanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import service.jujutec.shangfankuai.R;

public class AdvancedActivity extends Activity implements View.OnClickListener {

	private View seeAccountView;
	private View updateLayout;
	private View renewLayout;
	private Button serviceBackButton;
	private View morePageRow;
	private TextView introduceText;
	/**
	 * Inserted into the sentence and also compiled into the pattern that highlights it.
	 */
	private int authorizedAccounts;
	private String expireDate;

	/**
	 * findViewById only finds these views after setContentView, so this must run after the layout
	 * is set.
	 */
	private void initViews() {
		seeAccountView = findViewById(R.id.see_account);
		updateLayout = findViewById(R.id.updata_layout);
		renewLayout = findViewById(R.id.renew_layout);
		morePageRow = findViewById(R.id.more_page_row5);

		serviceBackButton = (Button) findViewById(R.id.service_back);
		introduceText = (TextView) findViewById(R.id.introduce_text);

		seeAccountView.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		renewLayout.setOnClickListener(this);
		serviceBackButton.setOnClickListener(this);
		morePageRow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and addressed in whichever navigation branch matches. The
		// back branch never uses it and just finishes.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.service_back:// 上一步
			finish();
			break;

		case R.id.updata_layout:// 软件升级
			intent.setClass(AdvancedActivity.this, UpGradeActivity.class);
			startActivity(intent);
			break;

		case R.id.renew_layout:// 软件续费
			intent.setClass(AdvancedActivity.this, ReNewActivity.class);
			startActivity(intent);
			break;

		case R.id.see_account:// 查看员工
			intent.setClass(AdvancedActivity.this, StaffActivity.class);
			startActivity(intent);
			break;

		case R.id.more_page_row5:// 购买平板
			intent.setClass(AdvancedActivity.this, BuyPadActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced);
		// The intro text is set on introduceText, so the views must be looked up before the code
		// below.
		initViews();
		// 授权账号数量和过期日期暂为固定值
		authorizedAccounts=10;
		expireDate = "2015年10月20日";
		// With authorizedAccounts = 10, the sentence contains "已拥有10个授权账号", and "10" is later
		// matched by authorizedPattern.
		String s = "本软件提供3个账号免费使用，目前已拥有" + authorizedAccounts + "个授权账号，将于" + expireDate
				+ "过期。如需要更多账号，请点击软件升级如账号将要或已经过期，请点击软件续费。";
		// This matches every digit 3 anywhere in the sentence, so a 3 inside the account count or
		// the expiry text would also be highlighted.
		Pattern freePattern = Pattern.compile("3");
		// The count and the expiry text are compiled as regular expressions, not quoted literals,
		// so any metacharacters in them are interpreted as regex syntax.
		Pattern authorizedPattern = Pattern.compile(authorizedAccounts + "");
		Pattern datePattern = Pattern.compile(expireDate);
		Pattern updatePattern = Pattern.compile("软件升级");
		Pattern renewPattern = Pattern.compile("软件续费");
		SpannableString ss = new SpannableString(s);
		Matcher m;
		// 3个账号免费使用
		m = freePattern.matcher(ss.toString());
		// Every match gets two spans, a style and a colour. Adding spans never changes the
		// characters, so later matchers over ss.toString() still index the same text.
		while (m.find()) {
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// 授权账号
		m = authorizedPattern.matcher(ss.toString());
		while (m.find()) {
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// 过期日期
		m = datePattern.matcher(ss.toString());
		while (m.find()) {
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// 软件升级
		m = updatePattern.matcher(ss.toString());
		while (m.find()) {
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// 软件续费
		m = renewPattern.matcher(ss.toString());
		while (m.find()) {
			ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		// Set only after all five passes so that the view shows every span.
		introduceText.setText(ss);
	}
}
