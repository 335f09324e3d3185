/*
 * Base for a team of three Player cells, where index 0 is always a GoalKeeper and the others are
 * plain Players, each built with this scene. Subclasses supply the colours, button layout and
 * state choice. The static game field must be set before drawCells runs, and drawCells casts it to
 * GameCanvas for the screen size.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Team {
  public static GameScreen game;
  public final Player[] cells;
  public int selectedIndex;
  public final int[] colors;
  public final int originX;
  public final int originY;

  public Team(final int xOffset, final int yOffset) {
    originX = xOffset;
    originY = yOffset;
    // createColors is called from this constructor, so an override runs before the subclass's own
    // fields are initialised and should rely only on static state.
    colors = createColors();
    cells = new Player[3];
    cells[0] = new GoalKeeper(this);
    for (int i = 1; i < cells.length; ++i) {
      cells[i] = new Player(this);
    }
  }
  
  protected int[] createColors() {
    return new int[]{ 255, 0, 0 };
  }
  
  public final Player nearestCell(final Point p) {
    // The loop starts at 1, so the keeper is never picked by distance; with <=, later cells win
    // ties (8 and 8 gives index 2). If every cell is beyond 500 units, cells[0] is returned, and
    // each field player's ballDistance is updated as a side effect.
    int minDistance = 500;
    int newSelectedIndex = 0;
    for (int i = 1; i < cells.length; ++i) {
      cells[i].ballDistance = cells[i].pos.distanceTo(p);
      if (cells[i].ballDistance <= minDistance) {
        minDistance = cells[i].ballDistance;
        newSelectedIndex = i;
      }
    }
    return cells[newSelectedIndex];
  }
  
  public abstract int pickState();

  public abstract void layoutButtons();

  public final void updateCells() {
    for (int i = 0; i < cells.length; ++i) {
      cells[i].update();
    }
  }
  
  public final void drawCells(final Graphics g) {
    for (int i = 0; i < cells.length; ++i) {
      // Only cells inside the visible rectangle are painted.
      if (cells[i].pos.isWithin(game.cameraX, game.cameraY,
                                ((GameCanvas) game).screenWidth,
                                ((GameCanvas) game).screenHeight)) {
        cells[i].paint(g, game.cameraX, game.cameraY);
      }
    }
  }
  
  public final boolean overlapsCell(final Point p) {
    for (int i = 0; i < cells.length; ++i) {
      if (cells[i] != null && isClose(p, cells[i].pos)) {
        return true;
      }
    }
    return false;
  }
  
  private final boolean isClose(final Point p1, final Point p2) {
    // A point is never close to itself, so a cell's own position does not count as an overlap; the
    // limit is strictly under 6 on each axis.
    if (p1 == p2) return false;
    return Math.abs(p1.x - p2.x) < 6 &&
           Math.abs(p1.y - p2.y) < 6;
  }
}
