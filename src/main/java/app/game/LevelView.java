/*
 * Draws one level tile as a custom Android view: the sprite's focus bitmap as background and, for
 * a nonzero level, its number centred on top. The view measures itself to the sprite size and
 * computes the text position there for onDraw.
 */
package app.game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class LevelView extends View{
    private Sprite sprite;
    private String text="";
    private PointList textPosition;
    private int level;

    public LevelView(Context context, Sprite textureBuffer, int level) {
        super(context);
        if(textureBuffer == null)
            System.out.println("Level_view.Level_view()");
        textPosition = new PointList();

        // Level 0 gets no number text.
        if(level !=0 )
            text = ""+level;
        
        if (textureBuffer != null) {
            textureBuffer.setX(0);
            textureBuffer.setY(0);
        }

        sprite = textureBuffer;
        this.level = level;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A tile whose texture is not loaded takes no room.
        if (sprite == null)
            setMeasuredDimension(0, 0);
        else
            setMeasuredDimension((int) sprite.width, (int) sprite.height);
 
        // Centres the number: x is half the width minus half the text width, and the baseline is
        // half the text size below the middle. Example: width 100, text width 20, size 30 gives
        // (40, 65).
        textPosition.set(getMeasuredWidth()/2-Assets.pSUB.measureText(text)/2,getMeasuredHeight()/2+Assets.pSUB.getTextSize()/2);
    }


    @Override
    protected void onDraw(Canvas canvas) {
    	// Any drawing exception is swallowed, so a failed draw leaves the tile blank.
    	try{
	    	if(sprite!=null && sprite.focusBitmap != null && !sprite.focusBitmap.isRecycled())
	    		canvas.drawBitmap(sprite.focusBitmap,null,sprite.bounds,Assets.bitmapPaint);
	        if(level !=0 && textPosition != null)
	        	canvas.drawText(text,textPosition.x, textPosition.y, Assets.pSUB);
    	}catch (Exception e) {
		}
    }
}
