/*
 * Animates a target by switching between two images as it is drawn, so the pace follows the draw
 * rate and not time. The two images are loaded once and shared by all instances.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedTarget {
  private final int framePeriod;
  private int frameCounter;
  private int currentFrame;
  private static final Image[] targetImages =
  { 
    Assets.loadImage("target0"),
    Assets.loadImage("target1")
  };
    
  
  public AnimatedTarget(final int framesPerSwitch) {
    framePeriod = framesPerSwitch;
    frameCounter = 0;
    currentFrame = 0;
  }
  
  public void draw(final Graphics g, final int x, final int y) {
    // The frame switches when the counter passes framePeriod, every framePeriod + 1 draws: with a
    // period of 2, draws 1 and 2 show one image and draw 3 switches.
    if (++frameCounter > framePeriod) {
      frameCounter = 0;
      currentFrame = currentFrame == 1 ? 0 : 1;
    }
    g.drawImage(targetImages[currentFrame],
                x, y, Graphics.HCENTER | Graphics.VCENTER);
  }
}
