/*
 * Abstract drawer of bodies: subclasses implement draw and may override the empty prepare and
 * release hooks, while the base holds the camera, canvas, sprite batch and a layer number.
 */
package app.game;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Object that draws a body to a canvas.
 * Wraps both the simulation camera and canvas.
 */
public abstract class Renderer {
    protected Camera viewport;
    protected Canvas canvas;
    protected SpriteBatch batch;

    private int layer;

    public Renderer() {
    }

    public Renderer(Viewport viewport) {
        // The viewport passed in must be a Camera, or this cast throws ClassCastException.
        this.viewport = (Camera) viewport;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public abstract void draw(Body body);

    public void prepare() { }

    public void release() { }

    private PointList buffer = new PointList();
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Matrix matrix = new Matrix();
}
