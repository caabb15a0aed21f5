/*
 * Draws a filled circle centred in its bounds, with one text string centred on it. The constructor
 * fixes the colours, the radius and a text size scaled to the circle, so draw only positions the
 * circle and text. Nothing is painted while the drawable is invisible or its bounds are empty.
 */
package app.launcher.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class LetterIconDrawable extends Drawable {
	private final Paint circlePaint = new Paint();
	private final Paint textPaint = new TextPaint();
	private int backgroundColor;
	private int textColor;
	private int radius;
	private String letter;
	private float textSize;
	private int baselineOffset;

	public LetterIconDrawable(int backgroundColor, int textColor, String letter, int size) {
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
		// Integer division, so an odd size such as 101 gives radius 50.
		this.radius = size / 2;
		this.letter = letter;
		textPaint.setTextSize(50);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		int pixels = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
		// Measures the line height at a reference size of 50, then scales linearly so the line
		// height becomes size/2.5. For example, size 100 with a measured height of 59 gives (40 *
		// 50) / 59, about 33.9.
		textSize = ((size / 2.5f) * 50) / pixels;
		textPaint.setTextSize(this.textSize);
		// Ascent is negative and descent positive, so their mean is the glyph centre's offset from
		// the baseline. Subtracting it in draw lowers the baseline so the text sits vertically
		// centred.
		baselineOffset = (int) ((textPaint.descent() + textPaint.ascent()) / 2.0f);

		circlePaint.setFilterBitmap(true);
		circlePaint.setDither(true);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(this.backgroundColor);

		textPaint.setFilterBitmap(true);
		textPaint.setDither(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(this.textColor);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = this.getBounds();
		if (this.isVisible() && !bounds.isEmpty()) {
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), this.radius,
				this.circlePaint);
			canvas.drawText(this.letter, bounds.centerX(), bounds.centerY() - this.baselineOffset,
				this.textPaint);
		}
	}

	public ConstantState getConstantState() {
		return new LetterIconState();
	}

	public void setAlpha(int alpha) {
		this.circlePaint.setAlpha(alpha);
		this.textPaint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter colorFilter) {
		// Only the circle paint takes the filter; the text paint keeps its own colour.
		this.circlePaint.setColorFilter(colorFilter);
	}

	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	private class LetterIconState extends ConstantState {
		public Drawable newDrawable() {
			// Returns this same instance rather than a new one, so every drawable obtained from
			// the state shares its paints and alpha.
			return LetterIconDrawable.this;
		}

		public int getChangingConfigurations() {
			return 0;
		}
	}
}
