package app.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The <code>SpriteBatch</code> class works as a graphics context on which all
 * other graphic components can draw.
 */
public class SpriteBatch implements BitmapFactoryLib {

	protected Canvas canvas;
	private Context context;
	// Set while retrying a failed asset load from the base image folder.
	private boolean loadingFallback;
	private Paint paint;
	private AssetManager assets;
	private Rect bounds = new Rect();

	/**
	 * Constructor with Context as parameter
	 * 
	 * @param context
	 *            A context with information about an application environment.
	 */
	public SpriteBatch(Context context) {
		this.context = context;
		this.assets = context.getAssets();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * Returns a rectangle at (x, y) with the bitmap's size, or null when there is no bitmap. For
	 * example, x=10, y=20 and a 64x32 bitmap give (10, 20, 74, 52).
	 */
	public RectF boundsOf(float x, float y, Bitmap bmp) {
		if (bmp == null)
			return null;

		float width = x + bmp.getWidth();
		float height = y + bmp.getHeight();
		RectF r = new RectF(x, y, width, height);
		return r;
	}

	/**
	 * Tries the asset first and the resource only when the asset yields no texture. Both use the
	 * same config and the global scale factor.
	 */
	public Sprite loadFromIdOrName(int resId, String assetName,
			BitmapConfigs config) {

		Sprite tex = loadAssetWithType(assetName, config);

		if (tex == null) {
			tex = loadResourceWithType(resId, config);
		}

		return tex;
	}

	/**
	 * Both sources are stretched to the frame size in RGB565, whatever the image's own aspect
	 * ratio.
	 */
	public Sprite loadAssetOrResource(String assetName, int resource) {

		Sprite tex = loadScaledAsset(assetName);

		if (tex == null) {
			tex = loadScaledResource(resource);
		}
		return tex;
	}

	/**
	 * Like loadAssetOrResource, but scales by the global factor instead of to the frame.
	 */
	public Sprite loadAssetOrResourceAlt(String assetName, int resource) {

		Sprite tex = loadAsset(assetName);

		if (tex == null) {
			tex = loadResource(resource);
		}
		return tex;
	}

	/**
	 * The resource fallback passes resB as the inactive and resA as the active image, so A is the
	 * active image from either source.
	 */
	public Sprite loadPairWithFallback(String pathA, String pathB,
			int resA, int resB, BitmapConfigs config) {

		Sprite tex = loadAssetPair(pathA, pathB, config);

		if (tex == null) {
			tex = loadResourcePair(resB, resA, config);
		}
		return tex;
	}

	public Sprite loadAsset(String assetName) {
		return loadAssetWithType(assetName, BitmapConfigs.RGB565);
	}

	public Sprite loadAssetWithType(String assetName, BitmapConfigs config) {

		Bitmap bitmap = decodeAsset(assetName, config);

		if (bitmap == null) {
			return null;
		}

		bitmap = scaleBitmap(bitmap, false);
		Sprite texture = new Sprite(bitmap, config, boundsOf(0, 0, bitmap));
		return texture;
	}

	public Sprite loadResource(int resource) {
		return loadResourceWithType(resource, BitmapConfigs.RGB565);
	}

	public Sprite loadResourceWithType(int resourceId, BitmapConfigs config) {

		Bitmap bitmap = decodeResource(resourceId, config);

		if (bitmap == null) {
			return null;
		}

		bitmap = scaleBitmap(bitmap, false);
		Sprite texture = new Sprite(bitmap, config, boundsOf(0, 0, bitmap));
		return texture;
	}

	public Sprite loadScaledAsset(String assetName) {
		BitmapConfigs config = BitmapConfigs.RGB565;
		Bitmap bitmap = decodeAsset(assetName, config);
		// scaleBitmap returns null for a null input, so the check below still catches a failed
		// decode.
		bitmap = scaleBitmap(bitmap, true);
		if (bitmap == null) {
			return null;
		}
		Sprite texture = new Sprite(bitmap, config, boundsOf(0, 0, bitmap));
		return texture;
	}

	public Sprite loadScaledResource(int resource) {
		BitmapConfigs config = BitmapConfigs.RGB565;
		Bitmap bitmap = decodeResource(resource, config);
		bitmap = scaleBitmap(bitmap, true);
		if (bitmap == null) {
			return null;
		}
		Sprite texture = new Sprite(bitmap, config, boundsOf(0, 0, bitmap));
		return texture;
	}

	/**
	 * Both images are decoded and scaled before the null check. The bounds come from the inactive
	 * image.
	 */
	public Sprite loadAssetPair(String activePath, String inactivePath,
			BitmapConfigs config) {
		Bitmap active = decodeAsset(activePath, config);
		Bitmap inactive = decodeAsset(inactivePath, config);
		active = scaleBitmap(active, false);
		inactive = scaleBitmap(inactive, false);

		if (active == null || inactive == null) {
			return null;
		}

		Sprite texture = new Sprite(active, inactive, config, boundsOf(0, 0,
				inactive));
		return texture;
	}

	public Sprite loadResourcePair(int inactiveRes, int activeRes,
			BitmapConfigs config) {

		Bitmap active = scaleBitmap(decodeResource(activeRes, config), false);
		Bitmap inactive;

		// The same id shares one bitmap for both states instead of decoding it twice.
		if (inactiveRes != activeRes) {
			inactive = scaleBitmap(decodeResource(inactiveRes, config), false);
		} else {
			inactive = active;
		}

		if (active == null || inactive == null) {
			return null;
		}

		Sprite texture = new Sprite(active, inactive, config, boundsOf(0, 0,
				inactive));
		return texture;
	}

	/**
	 * The first pass only fills the options with the image size and returns no pixels. The second
	 * pass decodes the pixels with the same options.
	 */
	private Bitmap decodeAsset(String assetName, BitmapConfigs config) {

		Bitmap.Config preferredConfig = toBitmapConfig(config);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = preferredConfig;
		options.inJustDecodeBounds = true;
		openAssetBitmap(ScreenUtil.imageFolder, assetName, options);

		options.inJustDecodeBounds = false;
		return openAssetBitmap(ScreenUtil.imageFolder, assetName, options);

	}

	private Bitmap decodeResource(int id, BitmapConfigs config) {

		Bitmap.Config preferredConfig = toBitmapConfig(config);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = preferredConfig;
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory
				.decodeResource(context.getResources(), id, options);

		options.inJustDecodeBounds = false;
		return android.graphics.BitmapFactory.decodeResource(
				context.getResources(), id, options);
	}

	/**
	 * Opens folder/assetName. If that fails, it retries once in the base image folder.
	 * loadingFallback limits the retry to a single nested call.
	 */
	Bitmap openAssetBitmap(String folder, String assetName, BitmapFactory.Options options) {

		String fullFilename = folder + File.separator + assetName;
		InputStream inputStream = null;

		Bitmap bitmap = null;
		try {
			inputStream = assets.open(fullFilename);
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			// Only a pixel decode from the base folder throws. A bounds-only pass returns null by
			// design.
			if (!options.inJustDecodeBounds && bitmap == null && loadingFallback) {
				throw new RuntimeException("Could not load bitmap from "
						+ folder + File.separator + assetName + ";'");
			}
		} catch (IOException ex) {
			if (!options.inJustDecodeBounds) {
				GameLog.info("Couldn't find " + assetName + " in "
						+ ScreenUtil.imageFolder + " Folder, "
						+ "Now trying to fetch from "
						+ ScreenUtil.baseImageFolder);
			}

		} finally {
			// Runs even when open failed, in which case the stream is still null.
			AppConfig.closeQuietly((Object) inputStream);
		}

		if (bitmap == null && !loadingFallback) {
			loadingFallback = true;
			bitmap = openAssetBitmap(ScreenUtil.baseImageFolder, assetName,
					options);

		}
		// Cleared after both the nested and the outer call, so the flag never carries over to the
		// next lookup.
		loadingFallback = false;
		return bitmap;
	}

	/**
	 * Scales the image either to the frame dimensions or by the global scale
	 * factor.
	 * 
	 * @param bitmap
	 * @param scaleToFrame
	 * @return Scaled Bitmap
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, boolean scaleToFrame) {

		if (bitmap == null) {
			return null;
		}
		int scaledWidth;
		int scaledHeight;

		// Frame scaling ignores the aspect ratio. Factor scaling truncates: 101x50 at 0.5 gives
		// 50x25.
		if (scaleToFrame) {
			scaledWidth = ScreenUtil.getFrameWidth();
			scaledHeight = ScreenUtil.getFrameHeight();
		} else {
			scaledWidth = (int) (bitmap.getWidth() * ScreenUtil.finalScale);
			scaledHeight = (int) (bitmap.getHeight() * ScreenUtil.finalScale);
		}

		bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight,
				true);
		return bitmap;

	}

	/**
	 * Draws the specified image at the specified location.
	 * 
	 * @param texture
	 * @param x
	 * @param y
	 * @param paint
	 */
	public void drawBitmap(Sprite texture, int x, int y, Paint paint) {
		// canvas must be assigned before any draw call; nothing in this class sets it.
		Bitmap bitmap = texture.activeBitmap;
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * Draws the specified bitmap at the specified location.
	 * 
	 * @param texture
	 * @param x
	 * @param y
	 */
	public void drawSprite(Sprite texture, int x, int y) {
		drawBitmap(texture, x, y, paint);
	}

	/**
	 * 
	 * Draws a subset of a bitmap onto a destination of the canvas. The
	 * destination is specified in the form of a <code>RectF</code>.
	 * 
	 * A {@link Canvas} object draws its primitives (bitmaps, rectangles, paths,
	 * etc.) using the coordinate system defined by its matrix. This coordinate
	 * system is also referred to as the canvas space.
	 * 
	 * @param texture
	 * @param src
	 * @param dest
	 * @param paint
	 */
	public void drawBitmapRegion(Sprite texture, Rect src, RectF dest,
			Paint paint) {
		Bitmap bitmap = texture.activeBitmap;
		canvas.drawBitmap(bitmap, src, dest, paint);
	}

	public void drawSprite(Sprite texture) {
		// A null source rectangle draws the whole bitmap stretched into the texture's bounds.
		drawBitmapRegion(texture, null, texture.bounds, paint);
	}

	public void drawBitmapRaw(Bitmap bitmap, float x, float y, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public void drawAt(Bitmap bitmap, float x, float y) {
		drawBitmapRaw(bitmap, x, y, paint);
	}

	public void drawPath(Path path, Paint paint) {

		canvas.drawPath(path, paint);
	}

	public void drawText(String text, float x, float y, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * Saves the current canvas state on a stack, to be returned to with
	 * restore().
	 */
	public void save() {
		canvas.save();
	}

	/**
	 * Rotate Canvas by the specified angle around the given center.
	 * 
	 * @param degrees
	 *            Rotation angle in degrees.
	 * @param px
	 *            X position of the center to rotate around.
	 * @param py
	 *            Y position of the center to rotate around.
	 */
	public void rotate(float degrees, float px, float py) {
		canvas.rotate(degrees, px, py);
	}

	/**
	 * Returns to the state saved by the latest {@link #save()} call.
	 */
	public void restore() {
		canvas.restore();
	}

	/**
	 * A value without a case leaves the result null.
	 */
	private Bitmap.Config toBitmapConfig(BitmapConfigs config) {
		Bitmap.Config bitmapConfig = null;
		switch (config) {
		case ARGB8888:
			bitmapConfig = Bitmap.Config.ARGB_8888;
			break;
		case ARGB4444:
			bitmapConfig = Bitmap.Config.ARGB_4444;
			break;
		case RGB565:
			bitmapConfig = Bitmap.Config.RGB_565;
			break;

		}
		return bitmapConfig;
	}

	public Canvas getGraphics() {

		return this.canvas;
	}

}
