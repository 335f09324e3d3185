/*
 * Draws a fixed pitch outline 200 by 300 units in size, with a border, halfway line, boxes, a
 * centre circle, arcs, spots and two gate images, all shifted by a scrolling view offset. xOffsets
 * and yOffsets hold pitch coordinates, and setOffset subtracts the view base from them to fill
 * xPositions and yPositions, which draw then reads. So setOffset has to run whenever the view
 * moves and before draw. All four arrays are static, so every instance shares them, and isInBounds
 * tests points against the 5-unit inner margin.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenLayout {
  private final static Image gateImage;
  private final static Image gatesImage;
  private final static int bottomCenterAnchor;
  private final static int topCenterAnchor;
  
  public final static int margin = 5;
  public final static int maxX = 200;
  public final static int maxY = 300;
  public final static int innerMaxX = 195;
  public final static int innerMaxY = 295;
  public final static int[] xOffsets;
  public final static int[] yOffsets;
  public final static int[] xPositions;
  public final static int[] yPositions;
  private final int grayLevel;
  
  public static boolean isInBounds(final Point p) {
    // The comparisons are strict, so a point lying exactly on the margin is out: x = 5 or x = 195
    // returns false.
    return (p.x > margin) && (p.x < innerMaxX) && (p.y > margin) && (p.y < innerMaxY);
  }

  public ScreenLayout() {
    // The gray level depends on colorDisplay, so it is fixed when the layout is built and is false
    // by default until a canvas has set it.
    grayLevel = GameCanvas.colorDisplay ? 255 : 0;
  }
  
  public void setOffset(final int xBase, final int yBase) {
    final int xShift = -xBase;
    final int yShift = -yBase;
    // Every entry is recomputed on each call, e.g. xBase 20 turns xOffsets[2] = 50 into
    // xPositions[2] = 30; both arrays share the one loop, so they must keep the same length.
    for (int i = 0; i < xPositions.length; ++i) {
      xPositions[i] = xOffsets[i] + xShift;
      yPositions[i] = yOffsets[i] + yShift;
    }
  }
  
  public void draw(final Graphics g) {
    g.setGrayScale(grayLevel);
    // Index 1 is pitch origin (0,0) after the shift, and yPositions[7] is pitch y 150, the halfway
    // line.
    g.drawRect(xPositions[1], yPositions[1], maxX, maxY);
    g.drawLine(xPositions[1], yPositions[7], xPositions[11], yPositions[7]);
    
    g.drawRect(xPositions[2], yPositions[1], 100, 40);
    g.drawRect(xPositions[2], yPositions[9], 100, 40);
    g.drawRect(xPositions[3], yPositions[1], 80, 20);
    g.drawRect(xPositions[3], yPositions[11], 80, 20);
    
    // A 60-unit box at pitch (70,120) gives the full centre circle around (100,150); the two
    // partial arcs at y 250 and y -5 reuse the same x, and the 10-unit arcs sit at the four
    // corners.
    g.drawArc(xPositions[4], yPositions[5], 60, 60, 0, 360);
    g.drawArc(xPositions[4], yPositions[8], 60, 60, 42, 95);
    g.drawArc(xPositions[4], yPositions[0], 60, 60, 210, 117);
    g.drawArc(xPositions[0], yPositions[0], 10, 10, 270, 90);
    g.drawArc(xPositions[0], yPositions[12], 10, 10, 0, 90);
    g.drawArc(xPositions[10], yPositions[0], 10, 10, 180, 90);
    g.drawArc(xPositions[10], yPositions[12], 10, 10, 90, 90);
    g.fillArc(xPositions[5], yPositions[3], 2, 2, 0, 360);
    g.fillArc(xPositions[5], yPositions[6], 4, 4, 0, 360);
    g.fillArc(xPositions[5], yPositions[10], 2, 2, 0, 360);
    
    // Both gates are centred on pitch x 100; the top gate hangs above y 0 by its bottom edge and
    // the lower gate starts at y 301 by its top edge.
    g.drawImage(gateImage, xPositions[6], yPositions[1], bottomCenterAnchor);
    g.drawImage(gatesImage, xPositions[6], yPositions[13], topCenterAnchor);
  }
  
  //
  // initialization
  //
  static {
    xOffsets = new int[]{ -5, 0, 50, 60, 70, 98, 100, 130, 140, 150, 195, 200, 0, 0 };
    yOffsets = new int[]{ -5, 0, 20, 28, 40, 120, 148, 150, 250, 260, 268, 280, 295, 301 };
    xPositions = new int[xOffsets.length];
    yPositions = new int[yOffsets.length];
    // loadImage returns null when the resource cannot be read.
    gateImage = Assets.loadImage("gaten");
    gatesImage = Assets.loadImage("gates");
    bottomCenterAnchor = Graphics.BOTTOM | Graphics.HCENTER;
    topCenterAnchor = Graphics.TOP | Graphics.HCENTER;    
  }
}
