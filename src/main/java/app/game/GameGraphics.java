package app.game;

/**
 * The play screen's host, drawing through the game's sprite batch.
 */
public class GameGraphics extends GameHost {

	public GameGraphics(SpriteBatch batch) {
		// Only the batch is set; camera and graphics stay null until assigned.
		this.fileIO = batch;
	}
}
