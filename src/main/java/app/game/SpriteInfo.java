/*
 * Holds the state of one drawable piece: its bitmap and the center derived from it, a list of
 * point lists, a box kind, the active, sliced, visible and flagged flags, and three public point
 * lists that callers fill directly.
 */
package app.game;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class SpriteInfo {
    private int centerX;
    private int centerY;
    private Bitmap bitmap;
    private boolean sliced;
    private ArrayList<PointList> points = new ArrayList<PointList>();
    private boolean active;
    public boolean visible;
	public boolean flagged;
    private Constants.BoxKind screenType;
    public PointList startPoints = new PointList();
    public PointList endPoints = new PointList();
    public PointList endPoint = new PointList();
    
    
    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }
    
    public Bitmap getBitmap() {
		return bitmap;
	}
    
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Integer halves of the size, so a 101x50 bitmap gives center 50,25; a null bitmap throws
		// here.
		this.centerX = bitmap.getWidth() / 2;
		this.centerY = bitmap.getHeight() / 2;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addPoint(PointList point) {
        points.add(point);
    }

    public PointList getPoint(int index) {
        // Throws IndexOutOfBoundsException for an index outside the added points.
        return points.get(index);
    }

    public Constants.BoxKind getScreenType() {
        return screenType;
    }

    public void setScreenType(Constants.BoxKind screenType) {
        this.screenType = screenType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSliced() {
        return sliced;
    }

    public void setSliced(boolean sliced) {
        this.sliced = sliced;
    }

	/**
	 * Clears only these three flags; visibility, bitmap, points and kind are kept.
	 */
	public void reset() {
		this.active = false;
		this.sliced = false;
		this.flagged = false;
	}
}
