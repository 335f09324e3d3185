/*
 * Steps through eight shared frames loaded under "clock", one every ticksPerFrame calls to
 * advance, and draws the current frame with its top-right corner at (x, 0). Call start before
 * advance or paint, because it resets all counters and makes the frame visible.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameAnimation {

	private static final Image frames[] = Assets.loadImageFrames("clock", 8);
	private static final int anchor = Graphics.TOP | Graphics.RIGHT;
	private final int x;
	
	private int frameTicks;
	private int ticksPerFrame;
	private int frameIndex;
	private int blinkTicks;
	private boolean visible;

	public FrameAnimation(int x) {
		this.x = x;
	}

	public void start(int ticksPerFrame) {
		this.ticksPerFrame = ticksPerFrame;
		frameIndex = 0;
		frameTicks = 0;
		blinkTicks = 0;
		visible = true;
	}

	public boolean advance() {
		// With ticksPerFrame 500, frameIndex goes up once every 500 calls, so all eight frames
		// take 4000 calls.
		if (++frameTicks >= ticksPerFrame) {
			frameTicks = 0;
			frameIndex++;
		}

		return frameIndex >= frames.length;
	}

	public void paint(Graphics g) {
		// Frames after index 6 blink: visibility flips on every fifth paint call, not on every
		// tick.
		if (frameIndex > 6) {
			if (++blinkTicks >= 5) {
				blinkTicks = 0;
				visible = !visible;
			}
		}
		if (visible) {
			g.drawImage(frames[frameIndex], x, 0, anchor);
		}
	}
}
