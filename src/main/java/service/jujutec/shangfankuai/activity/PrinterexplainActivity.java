/*
 * Static info screen with a back button and a sentence whose middle part is a clickable span
 * handled by TaobaoLinkSpan.
 */
package service.jujutec.shangfankuai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import service.jujutec.shangfankuai.R;
import service.jujutec.shangfankuai.printer.TaobaoLinkSpan;

public class PrinterexplainActivity extends Activity {
	private Button back;
	private TextView urltv;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printerexplain);
		back = (Button) findViewById(R.id.service_back);
		back.setOnClickListener(new PrinterExplainCloseListener(this));
		urltv=(TextView) findViewById(R.id.urltv);
		SpannableString spannableStr = new SpannableString("登录好食客淘宝店进行购买");
		// The span covers indices 2 through 6 (end 7 is exclusive), five characters;
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
		spannableStr.setSpan(new TaobaoLinkSpan(this), 2, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        urltv.setText(spannableStr);
        // Without LinkMovementMethod, taps on the span would not reach its click handler.
        urltv.setMovementMethod(LinkMovementMethod.getInstance());
        //设置选中状态的颜色为透明色
        urltv.setHighlightColor(Color.TRANSPARENT);
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.printerexplain, menu);
		// Returning true makes the inflated menu display.
		return true;
	}

}
