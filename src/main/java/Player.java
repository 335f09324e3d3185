/*
 * A field player. On each tick update either lets the AI steer or keeps the speed and facing set
 * by key input, then moves one step along one of eight compass facings. The step is undone if it
 * leaves the pitch or lands on an occupied spot. The push methods turn a wanted screen direction
 * into a turn, a speed-up or a slow-down relative to the current facing, and both the AI and the
 * key handlers use them. The static game and aiLevel must be set before any update.
 */
import javax.microedition.lcdui.Graphics;

public class Player {

    public static GameScreen game;
    public static int aiLevel;
    protected static final int CONTROL_RANGE = 6;
    public static final int MAX_SPEED = 5;
    public static final int FAST_SPEED = 4;
    private static final int RUN_SPEED = 4;
    private static final int DIRECTIONS = 8;
    private static final int DRIBBLE_RANGE = 3;
    private static final int SHOOT_RANGE = 6;
    private static final int TACKLE_RANGE = 3;
    private static final int PASS_RANGE = 6;
    private static final int SLOW_SPEED = 2;
    private static final int MID_SPEED = 4;
    private static final int FULL_TURN = 8;
    private static final int[] RING_COLOR = {0xc8, 0xc8, 0xc8};
    protected final Point screenPos;
    public final Point pos;
    /**
     * rightFootOffset and leftFootOffset are the two feet's vertical offsets in paint. They start
     * at -4 and 4 and trade values every second successful step, so the legs alternate.
     */
    protected int bounceCount = 0;
    protected int leftFootOffset = 4;
    protected int rightFootOffset = -leftFootOffset;
    /**
     * Ranges from -1 (the slowDown floor) up to MAX_SPEED; 0 means no movement, and -1 steps
     * backwards.
     */
    protected int speed;
    /**
     * 0 is up (y decreasing), counting clockwise to 7 (up-left); 8 is also accepted and walks like
     * 0.
     */
    protected int facing;
    private final Team team;
    public int ballDistance;
    protected final Point home;

    protected Player(Team team) {
        this.team = team;
        pos = new Point();
        screenPos = new Point();
        home = new Point();
    }

    public void place(int x, int y, int facing, int range) {
    }

    public void reset(int x, int y, int facing) {
        home.setPosition(x, y);
        pos.setPosition(x, y);
        this.facing = facing;
        speed = 0;
    }

    public void project(Point p) {
        p.rotateAround(pos.x + DRIBBLE_RANGE, pos.y - 7, pos.x, pos.y, facing);
    }

    /**
     * Also stores the result in ballDistance, which GameScreen.onTick compares to choose who gets
     * the ball.
     */
    public int distanceToBall() {
        return ballDistance = pos.distanceTo(game.ball.position);
    }

    public void update() {
        // AI drives every player except the controlled one. It also drives the controlled one
        // while aiDriven is set, that is, from a reset or a change of control until the next key
        // press.
        if (game.controlled != this || game.aiDriven) {
            // AI
            if (game.ball.target == this) {
                // pushRight steers toward facing 2 (+x), so a player left of the origin closes in
                // on it.
                if (pos.x < team.originX) {
                    pushRight();
                }
                if (pos.y < team.originY) {
                    pushDown();
                }
                if (pos.y > team.originY) {
                    pushUp();
                }
                if (pos.x > team.originX) {
                    pushLeft();
                }

                if (Assets.nextRandom(aiLevel) == 0) {
                    facing = team.pickKickDirection();
                    kick();
                }
            } else if (game.ball.target != null && game.ball.target.team == team) {
                if (pos.y < game.ball.target.pos.y) {
                    facing = DIRECTIONS / 2;
                    pushDown();
                } else if (pos.y > game.ball.target.pos.y) {
                    facing = 0;
                    pushUp();
                }
            } else {
                if (pos.x < game.ball.position.x) {
                    pushRight();
                }
                if (pos.y < game.ball.position.y) {
                    pushDown();
                }
                if (pos.y > game.ball.position.y) {
                    pushUp();
                }
                if (pos.x > game.ball.position.x) {
                    pushLeft();
                }
            }
        }

        if (speed == 0) {
            return;
        }

        // screenPos holds the pre-step position so a blocked step can be undone; paint later
        // reuses it as scratch.
        screenPos.setPosition(pos.x, pos.y);

        // walk
        switch (facing) {
            case 0:
            case FULL_TURN:
                pos.y -= speed;
                break;
            case 1:
                pos.x += speed;
                pos.y -= speed;
                break;
            case 2:
                pos.x += speed;
                break;
            case 3:
                pos.x += speed;
                pos.y += speed;
                break;
            case 4:
                pos.y += speed;
                break;
            case 5:
                pos.x -= speed;
                pos.y += speed;
                break;
            case 6:
                pos.x -= speed;
                break;
            case 7:
                pos.x -= speed;
                pos.y -= speed;
                break;
        }
        // A blocked AI player also takes a random facing, bounded by FixedMath.stepCount, so it
        // tries another way next tick.
        if (!ScreenLayout.isInBounds(pos) || game.isOccupied(pos)) {
            pos.setPosition(screenPos.x, screenPos.y);
            if (game.controlled != this) {
                facing = Assets.nextRandom(FixedMath.stepCount);
            }
        } else if (++bounceCount > 1) {
            leftFootOffset = -(rightFootOffset = leftFootOffset);
            bounceCount = 0;
        }
    }

    public final void paint(Graphics g, int cameraX, int cameraY) {
        int sx = pos.x - cameraX;
        int sy = pos.y - cameraY;
        // rightX and leftX lie DRIBBLE_RANGE to either side of the camera-relative centre. Every
        // rotateAround call overwrites screenPos, so each part is drawn right after its own
        // rotation.
        int rightX = sx + DRIBBLE_RANGE;
        int leftX = sx - DRIBBLE_RANGE;

        // leg
        g.setGrayScale(0);
        screenPos.rotateAround(rightX, sy + rightFootOffset, sx, sy, facing);
        g.fillArc(screenPos.x - 2, screenPos.y - 2, 4, 4, 0, 360);
        screenPos.rotateAround(leftX, sy + leftFootOffset, sx, sy, facing);
        g.fillArc(screenPos.x - 2, screenPos.y - 2, 4, 4, 0, 360);

        // shoulder
        screenPos.rotateAround(leftX, sy, sx, sy, facing);
        drawRing(g, screenPos.x, screenPos.y, 3, 6, team.colors);
        screenPos.rotateAround(rightX, sy, sx, sy, facing);
        drawRing(g, screenPos.x, screenPos.y, 3, 6, team.colors);

        // head
        screenPos.rotateAround(sx, sy - 1, sx, sy, facing);
        drawRing(g, screenPos.x, screenPos.y, 4, 8, RING_COLOR);
    }

    /**
     * The box starts r left of and above (sx, sy), so with d = 2r the circle is centred there. It
     * is filled in color, then outlined in black.
     */
    private final void drawRing(Graphics g, int sx, int sy, int r, int d, int[] color) {
        g.setColor(color[0], color[1], color[2]);
        g.fillArc(sx - r, sy - r, d, d, 0, 360);
        g.setGrayScale(0);
        g.drawArc(sx - r, sy - r, d, d, 0, 360);
    }

    private final void speedUp() {
        // The controlled player without the ball may reach MAX_SPEED 5; any other player is capped
        // at RUN_SPEED 4.
        final int max = (game.controlled == this && game.ball.target != this) ? MAX_SPEED : RUN_SPEED;
        if (++speed > max) {
            speed = max;
        }
    }

    private final void slowDown() {
        // From speed 1, two calls give -1, and further calls keep it at -1.
        if (--speed < -1) {
            speed = -1;
        }
    }

    private final void turnLeft() {
        // Turning from a standstill also starts walking at speed 1.
        if (speed == 0) {
            speed = 1;
        }
        if (--facing < 0) {
            facing += DIRECTIONS;
        }
    }

    private final void turnRight() {
        if (speed == 0) {
            speed = 1;
        }
        // Facing can reach 8 before it wraps, so 8 + 1 becomes 1; from 7 it stays 8, which walks
        // like 0.
        if (++facing > FULL_TURN) {
            facing -= DIRECTIONS;
        }
    }

    /**
     * The holder sends the ball along its facing. Otherwise, a player within CONTROL_RANGE of the
     * ball takes it over.
     */
    public final void kick() {
        if (game.ball.target == this) {
            game.ball.setDirection(facing);
        } else if (pos.isNear(game.ball.position, CONTROL_RANGE)) {
            game.ball.target = this;
        }
    }

    /**
     * Steers toward +x (facing 2). Facings on the upper side turn clockwise and those on the lower
     * side anticlockwise; facing 2 speeds up and the opposite facing slows down, possibly to -1.
     */
    public final void pushRight() {
        switch (facing) {
            case 0:
            case 1:
            case 7:
            case FULL_TURN:
                turnRight();
                break;
            case 2:
                speedUp();
                break;
            case 3:
            case 4:
            case 5:
                turnLeft();
                break;
            case 6:
                slowDown();
                break;
        }
    }

    /**
     * Mirror of pushRight, steering toward -x (facing 6).
     */
    public final void pushLeft() {
        switch (facing) {
            case 0:
            case 1:
            case 7:
            case FULL_TURN:
                turnLeft();
                break;
            case 2:
                slowDown();
                break;
            case 3:
            case 4:
            case 5:
                turnRight();
                break;
            case 6:
                speedUp();
                break;
        }
    }

    /**
     * Steers toward -y (facing 0): the right side turns anticlockwise, the left side clockwise,
     * and facing 4 slows down.
     */
    public final void pushUp() {
        switch (facing) {
            case 0:
            case FULL_TURN:
                speedUp();
                break;
            case 1:
            case 2:
            case 3:
                turnLeft();
                break;
            case 4:
                slowDown();
                break;
            case 5:
            case 6:
            case 7:
                turnRight();
                break;
        }
    }

    /**
     * Steers toward +y (facing 4), mirroring pushUp.
     */
    public final void pushDown() {
        switch (facing) {
            case 0:
            case FULL_TURN:
                slowDown();
                break;
            case 1:
            case 2:
            case 3:
                turnRight();
                break;
            case 4:
                speedUp();
                break;
            case 5:
            case 6:
            case 7:
                turnLeft();
                break;
        }
    }
}
