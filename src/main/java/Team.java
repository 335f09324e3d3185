/*
 * Base for a team of three players, where index 0 is always a GoalKeeper and the others are plain
 * Players, each built with this team. Subclasses supply the colours, the players' places and the
 * kick direction. The static game field must be set before drawPlayers runs, which reads the
 * screen size from it.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Team {
  public static GameScreen game;
  public final Player[] players;
  public int goals;
  public final int[] colors;
  public final int originX;
  public final int originY;

  public Team(final int xOffset, final int yOffset) {
    originX = xOffset;
    originY = yOffset;
    // createColors is called from this constructor, so an override runs before the subclass's own
    // fields are initialised and should rely only on static state.
    colors = createColors();
    players = new Player[3];
    players[0] = new GoalKeeper(this);
    for (int i = 1; i < players.length; ++i) {
      players[i] = new Player(this);
    }
  }
  
  protected int[] createColors() {
    return new int[]{ 255, 0, 0 };
  }
  
  public final Player nearestPlayer(final Point p) {
    // The loop starts at 1, so the keeper is never picked by distance; with <=, later players win
    // ties (8 and 8 gives index 2). If every player is beyond 500 units, players[0] is returned,
    // and each field player's ballDistance is updated as a side effect.
    int minDistance = 500;
    int nearestIndex = 0;
    for (int i = 1; i < players.length; ++i) {
      players[i].ballDistance = players[i].pos.distanceTo(p);
      if (players[i].ballDistance <= minDistance) {
        minDistance = players[i].ballDistance;
        nearestIndex = i;
      }
    }
    return players[nearestIndex];
  }
  
  public abstract int pickKickDirection();

  public abstract void placePlayers();

  public final void updatePlayers() {
    for (int i = 0; i < players.length; ++i) {
      players[i].update();
    }
  }
  
  public final void drawPlayers(final Graphics g) {
    for (int i = 0; i < players.length; ++i) {
      // Only players inside the visible rectangle are painted.
      if (players[i].pos.isWithin(game.cameraX, game.cameraY, game.screenWidth, game.screenHeight)) {
        players[i].paint(g, game.cameraX, game.cameraY);
      }
    }
  }
  
  public final boolean overlapsPlayer(final Point p) {
    for (int i = 0; i < players.length; ++i) {
      if (players[i] != null && isClose(p, players[i].pos)) {
        return true;
      }
    }
    return false;
  }
  
  private final boolean isClose(final Point p1, final Point p2) {
    // A point is never close to itself, so a player's own position does not count as an overlap;
    // the limit is strictly under 6 on each axis.
    if (p1 == p2) return false;
    return Math.abs(p1.x - p2.x) < 6 &&
           Math.abs(p1.y - p2.y) < 6;
  }
}
