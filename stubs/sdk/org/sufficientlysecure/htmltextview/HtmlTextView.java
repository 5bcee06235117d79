/*
 * Stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview, 1.x API), served only
 * as an AAR of a later, changed API. A TextView that shows HTML through Html.fromHtml with clickable
 * links; images are not loaded.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * useLocalDrawables is ignored, while in the library it picks drawable or network images.
	 */
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		setText(Html.fromHtml(html == null ? "" : html));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
