/*
 * Supplies one view per level for a level-select grid, numbered from 1 to the level count. A level
 * up to the stored unlock count gets a tile chosen by the medal saved for it through PrefsStore;
 * any later level gets a locked tile. The keys come from GameState and are built once at
 * construction.
 */
package app.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class LevelSelectAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<Integer> levels = new ArrayList<Integer>();
	private String levelKeyPrefix = "";
	private String unlockLevelKey;
	
	public LevelSelectAdapter(Context context) {
		this.context = context;
		
		for(int i = 1; i <= getLevelCount(); i++)
			levels.add(i);
		
		levelKeyPrefix = GameState.worldName() + "_LEVEL_" ;
		unlockLevelKey = GameState.level + "currentUnlockLevel";
	}

	/**
	 * Returns 25 whether or not GameState.level is 4.
	 */
	private int getLevelCount() {
		return (GameState.level == 4) ?
				25 : 25;
	}
	
	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Adapter positions start at 0 while level numbers and stored keys start at 1, so position
		// 0 becomes level 1.
		return createLevelView(position + 1);
	}

	private View createLevelView(int position) {
		// Example: with 3 stored as unlocked, levels 1 to 3 get medal tiles and level 4 onward
		// gets the locked tile.
		if(getUnlockedLevels() >= position)
			return createMedalView(position);
		else
			return new LevelView(context, FailedDialogAssets.homeButton, 0);
	}

	private int getUnlockedLevels() {
		if(GameState.level == 4)
			return PrefsStore.getBonusLevel();
		else
			return PrefsStore.getLevelForKey(unlockLevelKey);
	}

	private View createMedalView(int i) {
		// Absent keys read as 3, and the stored int is used directly as an index into
		// Medal.values(). Only the Nothing case passes the level number on to the view.
		int medal = PrefsStore.getStoredValue(levelKeyPrefix + i);
		
		Constants.Medal valueAsMedal =  Constants.Medal.values()[medal];
		
		switch(valueAsMedal) {
		case Gold:
			return new LevelView(context, FailedDialogAssets.worldSliceFour, 0);
		case Silver:
			return new LevelView(context, FailedDialogAssets.worldSliceFive, 0);
		case Bronze:
			return new LevelView(context, FailedDialogAssets.levelCardFrame, 0);
		case Nothing:
			return new LevelView(context, FailedDialogAssets.hudFrame, i);
		default:
			return new LevelView(context, FailedDialogAssets.worldSliceFour, 0);
		}
	}
}
