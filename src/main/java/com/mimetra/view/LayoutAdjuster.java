/*
 * Walks a view tree depth-first and multiplies each view's padding, fixed width and height, and
 * margins by the screen-width scale. adjustAll scales the given view and then recurses into every
 * child; adjustAllExceptTheRootView skips the root. Each call scales from the current values, so
 * running it twice on the same tree scales twice.
 */
package com.mimetra.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layouts are drawn in pixels for a screen 480 px wide. These methods scale the sizes, margins and
 * paddings of a view tree to the real screen width; text sizes are left as the layouts give them.
 */
public class LayoutAdjuster {
	static final float DESIGN_WIDTH = 480F;

	/**
	 * The real screen width over the design width, e.g. 720 px gives 1.5.
	 */
	public static float getScale() {
		// Uses the system display's width in pixels with no density factor, so 1080 px gives 2.25.
		return Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}

	public static void adjustAll(Context context, View view) {
		adjustView(view);
		adjustAllExceptTheRootView(context, view);
	}

	public static void adjustAllExceptTheRootView(Context context, View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				adjustAll(context, vg.getChildAt(i));
			}
		}
	}

	private static void adjustView(View view) {
		// The scale is read again for every view, though every view gets the same value.
		float scale = getScale();
		view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
				Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			return;
		}
		// MATCH_PARENT and WRAP_CONTENT are negative and stay as they are.
		if (lp.width > 0) {
			lp.width = Math.round(lp.width * scale);
		}
		if (lp.height > 0) {
			lp.height = Math.round(lp.height * scale);
		}
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			mlp.leftMargin = Math.round(mlp.leftMargin * scale);
			mlp.topMargin = Math.round(mlp.topMargin * scale);
			mlp.rightMargin = Math.round(mlp.rightMargin * scale);
			mlp.bottomMargin = Math.round(mlp.bottomMargin * scale);
		}
		// Setting the params back makes the view request a new layout with the changed sizes.
		view.setLayoutParams(lp);
	}
}
