package app.game;

import org.junit.Test;

import java.io.File;

/**
 * The start: launches the game and saves what the screen shows, after each step of the input
 * (system property "input", steps separated by spaces):
 * tap:X,Y  swipe:X1,Y1,X2,Y2  back  wait:FRAMES. Frames go to target/start/NN.png.
 */
public class Start extends GameDriver {

	@Test
	public void run() throws Exception {
		File dir = new File("target/start");
		dir.mkdirs();
		frames(5);
		int n = 0;
		save(new File(dir, String.format("%02d-launch.png", n++)).getPath());
		// Unset or blank input yields one empty step, which is skipped below.
		for (String step : System.getProperty("input", "").trim().split("\\s+")) {
			if (step.isEmpty())
				continue;
			String[] part = step.split(":");
			String[] v = part.length > 1 ? part[1].split(",") : new String[0];
			// Unknown steps change nothing but are still saved; a step with too few numbers
			// throws.
			if (part[0].equals("tap"))
				tap(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
			else if (part[0].equals("swipe"))
				swipe(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3]));
			else if (part[0].equals("back"))
				back();
			else if (part[0].equals("wait"))
				frames(Integer.parseInt(v[0]));
			frames(5);
			// For example the third step, a swipe, saves 03-swipe.png.
			save(new File(dir, String.format("%02d-%s.png", n++, part[0])).getPath());
			System.out.println("step " + step + " -> " + screen().getClass().getSimpleName());
		}
	}
}
