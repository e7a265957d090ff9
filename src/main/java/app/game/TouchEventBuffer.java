/*
 * Double-buffers touch events. The view's touch callback records each event in pendingEvents, and
 * getItems returns the previous batch to the pool and then hands out the pending one. Both sides
 * lock on this, so events can arrive while the game reads.
 */
package app.game;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class TouchEventBuffer extends TouchGestureHandler {
	/**
	 * Events in this list go back to the pool on the next getItems call, so a caller must not keep
	 * them after that.
	 */
	ArrayList<TouchEvent> activeEvents = new ArrayList<TouchEvent>();
	ArrayList<TouchEvent> pendingEvents = new ArrayList<TouchEvent>();
	ObjectPool<TouchEvent> eventPool = new ObjectPool<TouchEvent>(new ObjectPool.Factory<TouchEvent>() {
		@Override
		public TouchEvent create() {
			return new TouchEvent();
		}
	}, 100);
	float sensitivityX;
	float sensitivityY;
	int lastX;
	int lastY;	
	boolean released;

	public TouchEventBuffer(View view, float scaleX, float scaleY) {
		view.setOnTouchListener(this);
		this.sensitivityX = scaleX;
		this.sensitivityY = scaleY;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized(this) {
			TouchEvent touchEvent = eventPool.obtain();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchEvent.type = 0; // down
					break;

				case MotionEvent.ACTION_MOVE:
					touchEvent.type = 2; // dragged
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					touchEvent.type = 1; // up
					released = true;
					break;
			}

			// Raw view coordinates are stored, and they are also kept as the last position.
			touchEvent.x = lastX = (int)event.getX();
			touchEvent.y = lastY = (int)event.getY();
			pendingEvents.add(touchEvent);

			// When a gesture detector is attached, its result decides whether the event counts as
			// consumed.
			if(gestureDetector != null)
				return gestureDetector.onTouchEvent(event);
			else
				return true;
		}
	}

	@Override
	public ArrayList<TouchEvent> getItems() {
		synchronized(this) {
			int len = activeEvents.size();
			for(int i = 0; i < len; i++) 
				eventPool.free(activeEvents.get(i));
			activeEvents.clear();
			activeEvents.addAll(pendingEvents);
			pendingEvents.clear();
			return activeEvents;
		}
	}
}
