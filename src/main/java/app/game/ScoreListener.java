/*
 * Callback that receives a list of ScoreNode entries through onScoresLoaded.
 */
package app.game;

import java.util.List;

public interface ScoreListener {
	void onScoresLoaded(List<ScoreNode> scores);
}
