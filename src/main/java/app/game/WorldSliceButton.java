/*
 * A view that draws one world's mode icon and label, and overlays a lock icon while that world is
 * still locked. The lock sprite, text paint and their sizes are static, refreshed by every
 * constructor and shared by all buttons.
 */
package app.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.quaratix.slicedown_36806890_paid.R;

public class WorldSliceButton extends View {

	private static Sprite lockIcon;

	private static Paint textPaint;

	private static float lockIconHeight;

	private static float lockIconHalfWidth;

	private static float textSize;

	private int world;

	private Sprite icon;

	private int layout;

	private int modeIconWidth, modeIconHeight;

	public WorldSliceButton(Context context, Sprite icon, int world, int layout) {
		super(context);
		this.world = world;
		this.icon = icon;
		this.layout = layout;
		this.modeIconWidth = (int) icon.getWidth();
		this.modeIconHeight = (int) icon.getHeight();
		lockIcon = Assets.ensureTextureRgb(lockIcon,
				R.drawable.lock, "lock.png", HomeScreen.fileIO);
		textPaint = Assets.pTIT;
		lockIconHeight = lockIcon.getHeight();
		lockIconHalfWidth = lockIcon.getWidth() / 2.0f;
		textSize = textPaint.getTextSize();
	}

	@Override
	protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
		// Width takes whatever size the parent offers, while height is always the mode icon's
		// height.
		setMeasuredDimension(MeasureSpec.getSize(wMeasureSpec), modeIconHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			drawIcon(icon, 0, 0, canvas);
			float lockIconX = 0;
			switch (layout) {
			case 0:
				// Layout 0 places the lock two lock-widths from the left edge.
				lockIconX = 4.0f * lockIconHalfWidth;
				canvas.drawText(world == 1 ? "三切模式" : "二切模式",
						ScreenUtil.scaleByX(280), modeIconHeight - textSize / 2,
						textPaint);
				break;
			case 1:
				// Integer division applies here: an icon 301 wide gives 150, plus half the lock
				// width.
				lockIconX = (modeIconWidth / 2) + lockIconHalfWidth;
				canvas.drawText(world == 3 ? "一切模式" : "特权模式",
						ScreenUtil.scaleByX(860), modeIconHeight - textSize / 2,
						textPaint);
				break;
			default:
				break;
			}

			// Draw the lock over worlds that are not yet unlocked
			if (world > PrefsStore.getUnlockedWorld()
					&& !((world == 4 && !isLocked()))) {
				// For world 4 the bonus flag also decides: with unlocked world 2, world 4 shows
				// the lock only when isShowBonus is false, while world 3 shows it regardless.
				drawIcon(lockIcon, lockIconX, modeIconHeight - lockIconHeight,
						canvas);
			}
		} catch (Exception e) {
		}
	}

	private boolean isLocked() {
		return world == 4 && !PrefsStore.isShowBonus();
	}

	private void drawIcon(Sprite icon, float x, float y, Canvas canvas) {
		// Null or recycled sprites are skipped, since drawing a recycled bitmap throws.
		if (icon != null && !icon.focusBitmap.isRecycled())
			canvas.drawBitmap(icon.focusBitmap, x, y, textPaint);
	}
}
