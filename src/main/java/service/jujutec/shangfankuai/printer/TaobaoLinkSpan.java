/*
 * Clickable text span that opens one fixed product web page in a viewer app and draws its text
 * blue and underlined.
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TaobaoLinkSpan extends ClickableSpan {

	private Context context;

	public TaobaoLinkSpan(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		Uri uri = Uri.parse("https://item.taobao.com/item.htm?spm=a1z10.1-c.w4004-12135368977.4.IYkzsU&id=521891585588");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Opens the page with ACTION_VIEW through the context given at construction; the target is
		// the same whatever text carries the span.
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Super runs first to apply the default link styling; color and underline are then set
		// explicitly.
		super.updateDrawState(ds);
		ds.setColor(Color.BLUE);
		ds.setUnderlineText(true);
	}
}
