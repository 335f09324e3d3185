/*
 * Shared static helpers. initialize creates the random generator and FixedMath tables with 45, and
 * release drops them again, so nextRandom works only between the two calls. loadImage reads
 * "/name.png" resources and returns null on failure, and loadImageFrames cuts a horizontal strip
 * into equal frames.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Assets {
  private static Random random;
  
  public static void initialize() {
    random = new Random();
    FixedMath.init(45);   
  }
  
  public static void release() {
    FixedMath.release();
    random = null;
  }
  
  public static Image loadImage(final String name) {
    try {
      return Image.createImage(new StringBuffer().append("/")
                                                 .append(name)
                                                 .append(".png")
                                                 .toString());
    } catch (final Exception e) {
    } catch (final OutOfMemoryError err) {
    }
    return null;
  }
  
  public static int nextRandom(int bound) {
    // bound must be nonzero, or the modulo throws ArithmeticException; for example,
    // nextRandom(2) gives 0 or 1.
    return Math.abs(random.nextInt() % bound);
  }

  public static Image[] loadImageFrames(String resName, int ticks) {
    final Image img = loadImage(resName);
    final Image[] fadingImages = new Image[ticks];
    final int top = Graphics.TOP |Graphics.LEFT;
    int startLeft = 0;
    // Integer division gives the frame width: a 100-wide strip with 3 ticks yields three 33-wide
    // frames, and the last column is dropped.
    int fadeWidth = img.getWidth()/ticks;
    int fadeHeight = img.getHeight();
    for (int i = 0; i < fadingImages.length; ++i) {
      Image tmp = Image.createImage(fadeWidth, fadeHeight);
      // Drawing the strip shifted left by startLeft onto a frame-sized mutable image copies one
      // frame, and createImage(tmp) stores an immutable copy.
      tmp.getGraphics().drawImage(img, -startLeft, 0, top);
      fadingImages[i] = Image.createImage(tmp);
      startLeft += fadeWidth;
    }
    return fadingImages;
  }
}
