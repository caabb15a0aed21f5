/*
 * Fades ViewPager pages by their offset: alpha drops linearly from 1 at position 0 to 0.5 at ±1,
 * and pages further out stay fully opaque.
 */
package app.launcher.support;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageAlphaTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View view, float position) {
		if (position < -1.0f) {
			view.setAlpha(1.0f);
		} else if (position <= 1.0f) {
			view.setAlpha(1.0f - (Math.abs(position) / 2));
		} else {
			view.setAlpha(1.0f);
		}
	}
}
