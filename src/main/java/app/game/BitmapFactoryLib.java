/*
 * Names the three pixel formats a bitmap can be configured with.
 */
package app.game;

public interface BitmapFactoryLib {
	
	public enum BitmapConfigs {
		ARGB8888,
		ARGB4444,
		RGB565
	}
	
}
