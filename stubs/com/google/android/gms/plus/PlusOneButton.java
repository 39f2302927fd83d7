package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for Google Play services' +1 button: a plain "+1" button that opens the page to +1
 * for a result, which reaches the activity under the given request code.
 */
public class PlusOneButton extends Button {
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(final String url, final int activityRequestCode) {
		// A click only opens the url; the real button +1s it through Google Play services.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).startActivityForResult(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)), activityRequestCode);
			}
		});
	}
}
