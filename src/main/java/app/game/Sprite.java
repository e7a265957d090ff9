/*
 * Holds a normal and a focus bitmap and keeps one of them active. It also keeps a bounds rectangle
 * that moves with its position. Width and height are read once from the normal bitmap at
 * construction.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.game.BitmapFactoryLib.BitmapConfigs;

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
		// One bitmap serves as both the normal and the focus image.
		this(bitmap, bitmap, anchor, bounds);
	}

	protected Sprite(Bitmap focusBitmap, Bitmap normalBitmap,
			BitmapConfigs anchor, RectF bounds) {
		this.activeBitmap = normalBitmap;
		this.normalBitmap = normalBitmap;
		this.focusBitmap = focusBitmap;
		this.anchor = anchor;
		this.bounds = bounds;
		// These are not updated when the active bitmap changes.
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
	 * Recycles the bitmap drawn now, then through dispose the other one of the pair too.
	 */
	public void recycle() {
		// Both recycle and dispose skip bitmaps already recycled, so a bitmap shared by both
		// states is recycled only once.
		if (!activeBitmap.isRecycled()) {
			activeBitmap.recycle();
		}
		dispose();
	}

	/**
	 * Position is scaled by ScreenUtil, unlike setX and setY, which take screen units as given; the
	 * bounds keep their size.
	 */
	public void setPosition(float x, float y) {
		// With scaleX 1.5, x 100 gives an offset of 150, and bounds 10..60 become 150..200,
		// keeping the width of 50. right moves before left because it uses the old left.
		offsetX = (x * ScreenUtil.scaleX);
		offsetY = (y * ScreenUtil.scaleY);
		bounds.right += offsetX - bounds.left;
		bounds.left = offsetX;
		bounds.bottom += offsetY - bounds.top;
		bounds.top = offsetY;
	}

	public void setX(float x) {
		offsetX = x;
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
