/*
 * Keeps game progress and settings in one private SharedPreferences file held in a static field,
 * so init must run before any other method. Keys for levels, medals and unlocks are built from
 * GameState's world name, difficulty and level at call time. LevelSelectAdapter reads the same
 * "_LEVEL_" and "currentUnlockLevel" keys. Each write goes through an editor and commit, and
 * several progress values are written only when the new value beats the stored one.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	private static SharedPreferences prefs;
	private static String worldKey;
	private static String currentSlicesKey;
	
	private static boolean purchasedDefault = true;
	
	/**
	 * Uses GameState.difficulty as the level number, so it yields the same key that
	 * LevelSelectAdapter builds from its prefix plus the level.
	 */
	private static String getWorldLevelKey(){
		String key = GameState.worldName() + "_LEVEL_" + GameState.difficulty;
		return key;
	}
	
	public static void init(Context context){
		// Keeps the first preferences object; later calls with another context change nothing.
		if(prefs == null)
			prefs = context.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
	}

	public static boolean isMusicOn() {
		return prefs.getBoolean("isMusic", true);
	}

	public static void toggleMusic() {
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isMusic", !prefs.getBoolean("isMusic", true));
		editor.commit();
	}

	public static int getLevelForKey(String key) {
		if(key != null)
			return prefs.getInt(key, 1);
		
		// A null key falls back to the unlock key of the highest unlocked world.
		return prefs.getInt(getUnlockKey(0), 1);
	}
	
	private static String getUnlockKey(int currentWorld) {
		if(currentWorld == 0)
			return getUnlockedWorld() + "currentUnlockLevel";
		else
			return currentWorld + "currentUnlockLevel";
	}

	public static boolean isReviewed() {
		return prefs.getBoolean("isReviewed", false);
	}

	public static void advanceLevel(int unlockLevel) {
		// World 4 keeps its progress under the bonus key that getBonusLevel reads; other worlds
		// use the world number followed by "currentUnlockLevel".
		switch(unlockLevel){
		case 4:
			saveNextLevel(4, "currentBonusLevel", 25);
			break;
		default:
			saveNextLevel(unlockLevel, getUnlockKey(unlockLevel), 25);
		}
	}

	private static void saveNextLevel(int unlockLevel, String unlockKey, int levelLimit) {
		// The next level is one past the current difficulty, wrapping to 1 past the limit, and it
		// is stored only if not below the stored value. Example: difficulty 7 with 5 stored writes
		// 8; difficulty 25 gives 26, which wraps to 1, and with 25 stored nothing is written.
		int unlockLevel_ = GameState.difficulty + 1;
		
		if(unlockLevel_ > levelLimit)
			unlockLevel_ = 1;
		
		if(unlockLevel_ >= prefs.getInt(unlockKey, 1)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(unlockKey, unlockLevel_);
			editor.commit();
		}
	}

	public static void setReviewed() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isReviewed", true);
		editor.commit();
	}

	public static int getGameLaunchCount() {
		return prefs.getInt("gameLaunch", 1);
	}

	public static void incrementGameLaunch() {
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("gameLaunch", getGameLaunchCount() + 1);
		editor.commit();
	}

	public static int getUnlockedWorld() {
		return prefs.getInt("unlockedWorld", 1);
	}

	public static boolean unlockWorld(int world) {

		// Already unlocked: world 2 with 3 unlocked returns true without writing.
		if(world + 1 <= getUnlockedWorld())
			return true;
		
		// Otherwise the unlocked count rises by exactly one, whatever world was passed, and stops
		// at 3; at 3 the call returns false.
		if(getUnlockedWorld() < 3) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("unlockedWorld", getUnlockedWorld() + 1);
			editor.commit();
			
			return true;
		}
		else return false;
	}

	public static int getStoredValue(String key) {
		return prefs.getInt(key, 3);
	}

	public static boolean saveBestMedal(Constants.Medal medal) {
		// Medals are compared by ordinal, and absent entries read as 3. A smaller ordinal replaces
		// a larger one, and the result reports whether it was written.
		if(prefs.getInt(getWorldLevelKey(), 3) > medal.ordinal()) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(getWorldLevelKey(), medal.ordinal());
			editor.commit();
			return true;
		} else
			return false;
	}

	public static void saveWorldValue(int world) {
		setWorldKey(GameState.level);
		// Keeps the largest value per world; an absent entry reads as 0.
		if(prefs.getInt(worldKey, 0) < world) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(worldKey, world);
			editor.commit();
		}
	}
	
	private static void setWorldKey(int worldId){
		// Only ids 1 to 4 set the key; any other id leaves the static key from the previous call
		// in place.
		switch(worldId){
		case 1:
			worldKey = "w-1";
			break;
		case 2:
			worldKey = "w-2";
			break;
		case 3:
			worldKey = "w-3";
			break;
		case 4:
			worldKey = "w-4";
			break;
		}
	}

	public static int getWorldValue(int worldId) {
		setWorldKey(worldId);
		return prefs.getInt(worldKey, 0);
	}

	public static boolean isPaidVersion() {
		// Reads the same key as isPurchased but defaults to purchasedDefault, which is true. A
		// missing entry therefore counts as paid here and as not purchased there.
		return prefs.getBoolean("purchased", purchasedDefault);
	}

	public static boolean isFirstWorldTrial() {
		return ((!isPaidVersion()) && getUnlockedWorld() == 1);
	}

	public static boolean saveMedal(int medal) {
		String medalKey = getMedalKey();
		// With the default of 4, the first save of any medal below 4 is written.
		if(getMedal() > medal) {
			SharedPreferences.Editor editor =  prefs.edit();
			editor.putInt(medalKey, medal);
			editor.commit();
			
			return true;
		}
		return false;
	}

	public static int getMedal() {
		return prefs.getInt(getMedalKey(), 4);
	}

	private static String getMedalKey() {
		return GameState.worldName() + "/medal/level" + GameState.difficulty;
	}

	public static boolean isFirstLaunch() {
		return prefs.getBoolean("isFirstLaunch", true);
	}

	public static void setNotFirstLaunch() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstLaunch", false);
		editor.commit();
	}

	public static void saveBragedLevel(int bragedLevel) {
		// Zero is always written, which resets the value; other values are written only when not
		// lower than the stored one.
		if(bragedLevel < getBragedLevel() && bragedLevel != 0)
			return;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("bragedLevel", bragedLevel);
		editor.commit();
	}

	public static int getBragedLevel() {
		return prefs.getInt("bragedLevel", 0);
	}

	public static int getBragWorld() {
		return prefs.getInt("bragWorld", 1);
	}

	public static void saveBragWorld(int bragWorld) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("bragWorld", bragWorld);
		editor.commit();
	}

	public static boolean isGameCompleted() {
		return prefs.getBoolean("gameCompleted", false);
	}

	public static void setGameCompleted() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("gameCompleted", true);
		editor.commit();
	}

	public static void setShowBonus(boolean show) {
		// Once the flag is stored as true, this method never changes it again.
		if(isShowBonus()) return;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("doShowBonus", show);
		editor.commit();
	}

	public static boolean isShowBonus() {
		return prefs.getBoolean("doShowBonus", false);
	}

	public static int getBonusLevel() {
		return prefs.getInt("currentBonusLevel", 1);
	}

	public static boolean isGooglePlusFirstDialogShown() {
		return prefs.getBoolean("googlePlusFirstDialog", false);
	}

	public static void setGooglePlusFirstDialogShown() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("googlePlusFirstDialog", true);
		editor.commit();
	}

	public static void setGPlusLiked() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("gPlusLike", true);
		editor.commit();
	}

	public static boolean isGPlusLiked() {
		return prefs.getBoolean("gPlusLike", false);
	}

	public static boolean checkPerkToast(int currentWorld) {
		// World 0 clears the flag before the read, so that call returns false; other worlds read
		// it with true as the default.
		if (currentWorld == 0) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("perkToast", false);
			editor.commit();
		}
		return prefs.getBoolean("perkToast", true);
	}

	public static boolean getStoredFlag(String key) {
		return prefs.getBoolean(key, false);
	}

	public static void setPerkModeIntroShown(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("perkModeIntroToast", true);
		editor.commit();
	}

	public static int getNumOfSlices(int world, int levelNumber){
		// Also leaves the key in the static field that incrementSlices reuses.
		currentSlicesKey = getSlicesKey(world, levelNumber);
		
		int bonus = getTotalBonusSlices(world);
		
		int slices = 0;
		// When no count is stored, the defaults are 3, 2, 1 and 3 for worlds 1 to 4. Any other
		// world returns 0 without the bonus.
		switch(world){
		case 1:
			slices = prefs.getInt(currentSlicesKey, 3);
			break;
		case 2:
			slices = prefs.getInt(currentSlicesKey, 2);
			break;
		case 3:
			slices = prefs.getInt(currentSlicesKey, 1);
			break;
		case 4:
			slices = prefs.getInt(currentSlicesKey, 3);
			break;
		default:
			return 0;
		}
		
		// Example: world 2 with no stored count, one game bonus slice and no mode bonus gives 2 +
		// 1 = 3.
		return slices + bonus;
	}	
	
	private static int getTotalBonusSlices(int world){
		return (getGameBonusSlices() + getModeBonusSlices(world));
	}
	
	private static int getModeBonusSlices(int currentWorld){
		// Bonus slices per world are keyed by the world number followed by "modeBonusSlices".
		return prefs.getInt(currentWorld + "modeBonusSlices", 0);
	}
	
	private static String getSlicesKey(int world, int levelNumber){
		return "numOfSlicesIn" + world + "_LEVEL_" +  levelNumber;
	}
	
	public static int getFacebookInvitations(){
		return prefs.getInt("facebookInvitation", 0);
	}
	
	public static void incrementFacebookInvitation(){
		int value = getFacebookInvitations();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("facebookInvitation", (value + 1));
		editor.commit();
	}
	
	public static void incrementSlices(int currentWorld, int levelNumber){
		currentSlicesKey = getSlicesKey(currentWorld, levelNumber);
		// The read includes the bonus slices, so they are taken off again before the level count is
		// stored.
		int value = getNumOfSlices(currentWorld, levelNumber) - getTotalBonusSlices(currentWorld);
		
		SharedPreferences.Editor editor = prefs.edit();
		// Continuing the example, 3 minus the bonus of 1 leaves 2, so 3 is stored as the level
		// count.
		editor.putInt(currentSlicesKey, (value + 1));
		editor.commit();
	}
	
	public static void incrementModeBonus(int currentWorld) {
		int value = getModeBonusSlices(currentWorld);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(currentWorld + "modeBonusSlices", (value + 1));
		editor.commit();
	}
	
	public static void incrementGameBonusSlices(){
		int value = getGameBonusSlices();
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("gameBonusSlices", (value + 1));
		editor.commit();
	}
	
	private static int getGameBonusSlices(){
		return prefs.getInt("gameBonusSlices", 0);
	}
	
	public static boolean isPurchased(){
		return prefs.getBoolean("purchased", false);
	}
	
	public static void setPurchased(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("purchased", true);
		editor.commit();
	}
	
	
}
