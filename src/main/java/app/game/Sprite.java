package app.game;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.game.BitmapFactoryLib.BitmapConfigs;

/**
 * Holds two bitmaps but draws one; width and height are read from the normal bitmap once, at
 * construction, so switching to focus never resizes the sprite.
 */
public class Sprite {
	protected Bitmap activeBitmap;
	public Bitmap normalBitmap;
	public Bitmap focusBitmap;
	protected BitmapConfigs anchor;
	public float width, height;
	public RectF bounds;
	private float offsetX;
	private float offsetY;

	protected Sprite(Bitmap bitmap, BitmapConfigs anchor, RectF bounds) {
		this(bitmap, bitmap, anchor, bounds);
	}

	protected Sprite(Bitmap focusBitmap, Bitmap normalBitmap,
			BitmapConfigs anchor, RectF bounds) {
		this.activeBitmap = normalBitmap;
		this.normalBitmap = normalBitmap;
		this.focusBitmap = focusBitmap;
		this.anchor = anchor;
		this.bounds = bounds;
		this.width = activeBitmap.getWidth();
		this.height = activeBitmap.getHeight();
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * Only the currently active bitmap is recycled, so whichever of normal or focus is not
	 * selected stays alive.
	 */
	public void recycle() {
		if (!activeBitmap.isRecycled()) {
			activeBitmap.recycle();
		}
	}

	/**
	 * Position is scaled by ScreenUtil, unlike setX and setY, which take screen units as given; right
	 * and bottom grow by the offset, so calling this twice keeps widening the bounds.
	 */
	public void setPosition(float x, float y) {
		offsetX = (x * ScreenUtil.scaleX);
		offsetY = (y * ScreenUtil.scaleY);
		bounds.left = offsetX;
		bounds.right += offsetX;
		bounds.top = offsetY;
		bounds.bottom += offsetY;
	}

	public void setX(float x) {
		offsetX = x;
		// Width is preserved: bounds left 10, right 60, setX(100) gives left 100, right 150. Right
		// must be set before left is overwritten.
		bounds.right = bounds.right-bounds.left + x;
		bounds.left = x;
	}

	public void setY(float y) {
		offsetY = y;
		bounds.bottom = bounds.bottom - bounds.top + y;
		bounds.top = y;
	}

	/**
	 * Frees both bitmaps.
	 */
	public void dispose() {
		if (!normalBitmap.isRecycled())
			normalBitmap.recycle();
		if (!focusBitmap.isRecycled())
			focusBitmap.recycle();
	}

	protected void selectFocusBitmap() {
		activeBitmap = focusBitmap;
	}

	protected void selectNormalBitmap() {
		activeBitmap = normalBitmap;
	}

	public float getX() {
		return offsetX;
	}

	public float getY() {
		return offsetY;
	}
}
