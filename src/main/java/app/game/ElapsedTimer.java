package app.game;

public class ElapsedTimer {
    private long startTime;

    public ElapsedTimer() {
        reset();
    }

    public void reset() {
        startTime = System.nanoTime();
    }

    public float elapsedSeconds() {
        // Integer division first drops the part below 1000 ns. For 2,500,000,999 ns the result is
        // 2500000 / 1000000, which is 2.5.
        return (System.nanoTime() - startTime) / 1000 * 1.0f / 1000000;
    }
}
