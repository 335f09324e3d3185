/*
 * Moves an object each tick, either sliding in one of eight directions with a speed that drops by
 * one per tick, or following a Player target through project. After each move it checks the goal
 * mouths, undoes any step that leaves the inner bounds, and toggles its image whenever it moved.
 * gameScreen is static and must be set before a goal can be reported.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Ball {
  public static GameScreen gameScreen;

  private static final int initialSpeed = 10;
  private static final Image activeImage = Assets.loadImage("b1");
  private static final Image idleImage = Assets.loadImage("b2");
  private static final int imageAnchor = Graphics.HCENTER | Graphics.VCENTER;
  public final Point position = new Point();
  public final Point previousPosition = new Point();
  public boolean flipped = false;
  private int speed = 0;
  private int direction = 0;
  public Player target = null;
  
  public void setDirection(final int directionStep) {
    direction = directionStep;
    // A fresh push starts at speed 10, so a slide covers 10 + 9 + … + 1 = 55 units along each
    // moving axis; it also drops any target so the slide takes over.
    speed = initialSpeed;
    target = null;
  }
  
  public boolean update() {
    // Saved so an out-of-bounds step can be undone and so movement can be detected further down.
    previousPosition.setPosition(position.x, position.y);
    if (target == null) {
      if (speed > 0) {
        // directions 0..7 run clockwise starting upwards; 8 moves up as well
        switch (direction) {
          case 0:
          case 8: position.y -= speed; break;
          case 1: position.x += speed; position.y -= speed; break;
          case 2: position.x += speed; break;
          case 3: position.x += speed; position.y += speed; break;
          case 4: position.y += speed; break;
          case 5: position.x -= speed; position.y += speed; break;
          case 6: position.x -= speed; break;
          case 7: position.x -= speed; position.y -= speed; break;
        }
        // Once speed reaches 0 the object stays still until setDirection is called again.
        speed--;
      }
    } else {
      target.project(position);
    }
    // The goal mouth spans x strictly between 70 and 130; crossing y 0 reports a home goal and
    // passing y 301 an away goal, and both return before the bounds check.
    if (position.x > ScreenLayout.xOffsets[4] && position.x < ScreenLayout.xOffsets[7]) {
      if (position.y < 0) {
        gameScreen.homeGoal();
        return true;
      }
      if (position.y > ScreenLayout.yOffsets[13]) {
        gameScreen.awayGoal();
        return true;
      }
    }
    if (!ScreenLayout.isInBounds(position)) {
      // The whole step is reverted rather than clamped to the edge.
      position.setPosition(previousPosition.x, previousPosition.y);
    }
    if (previousPosition.x != position.x || previousPosition.y != position.y) {
      // Alternating on each tick of movement gives a two-frame walking effect; when the object is
      // still, the last frame stays.
      flipped = !flipped;
    }
    return false;
  }
  
  public void draw(final Graphics g, final int cameraX, final int cameraY) {
    g.drawImage(flipped ? activeImage : idleImage,
                position.x - cameraX,
                position.y - cameraY,
                imageAnchor);
  }
}
