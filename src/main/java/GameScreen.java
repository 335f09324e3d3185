/*
 * Runs one match. Each tick both teams update in random order and the ball moves. Control then
 * passes to the home player nearest the ball, the ball goes to whichever nearest player is under 5
 * units away, and the camera slides toward the ball. A goal raises that team's goals,
 * flashes an image and restarts from the centre with the other team's player 1 holding the ball.
 * When the clock passes its last frame the game ends, reporting the home lead, or 0.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends GameCanvas {

	public static final int ANCHOR = Graphics.TOP | Graphics.LEFT;
	public static final int ANCHOR_CENTER = Graphics.VCENTER | Graphics.HCENTER;
	private static final Image goalImage = Assets.loadImage("goal");
	private final ScreenLayout pitch = new ScreenLayout();
	private final int centerX, centerY;
	public int cameraX, cameraY;// camera offset
	private final HomeTeam homeTeam;
	private final AwayTeam awayTeam;
	public Player controlled;// current player
	private Player nearest;// nearest player
	private Player candidate;
	public final Ball ball;
	private final AnimatedTarget indicator;
	private Image scoreImage;
	public boolean aiDriven;
	private final FrameAnimation clock;
	private int flashTimer;
	private boolean flashOn;

	public GameScreen(GameMidlet midlet) {
		super(midlet);
		// Static back-references let Ball, Team and Player reach this screen.
		Ball.gameScreen = this;
		Team.game = this;
		Player.game = this;
		homeTeam = new HomeTeam();
		awayTeam = new AwayTeam();
		centerX = super.screenWidth / 2;
		centerY = super.screenHeight / 2;
		ball = new Ball();
		indicator = new AnimatedTarget(1);
		clock = new FrameAnimation(super.screenWidth);
	}

	protected void onSpecial(int speed, int level, int record) {
		// For speed 7 the frame delay is 30; for level 5 aiLevel is 2, the smallest value, so AI
		// holders kick most often.
		super.frameDelay = (10 - speed) * 10;
		Player.aiLevel = 2 + (5 - level);
		homeTeam.goals = awayTeam.goals = 0;
		// Each clock frame lasts 500 ticks.
		clock.start(500);
		reset(homeTeam);
		flashTimer = 0;
	}

	private void buildScoreImage() {
		final String s = new StringBuffer(
				"").append(homeTeam.goals).append(":").append(awayTeam.goals).toString();
		// Width is the text width plus 4, so a 1-pixel frame and a 2-pixel left margin fit.
		final int w = Font.getDefaultFont().stringWidth(s) + 4;
		final int x = super.screenWidth - w + 1;
		final int h = Font.getDefaultFont().getHeight() - 2;
		scoreImage = Image.createImage(w, h + 1);
		final Graphics g = scoreImage.getGraphics();
		g.drawRect(0, 0, w - 2, h);
		g.drawString(s, 2, 0, ANCHOR);
	}

	private void reset(Team team) {
		homeTeam.placePlayers();
		awayTeam.placePlayers();
		// After a reset home player 1 is controlled, the ball sits at grid point (6, 7) held by
		// the given team's player 1, and the camera is centred on it.
		controlled = homeTeam.players[1];
		ball.position.setPosition(ScreenLayout.xOffsets[6], ScreenLayout.yOffsets[7]);
		ball.target = team.players[1];
		cameraX = ScreenLayout.xOffsets[6] - centerX;
		cameraY = ScreenLayout.yOffsets[7] - centerY;
		aiDriven = true;
		buildScoreImage();
	}

	protected void onTick() {
		/* update simulation */
		if (Assets.nextRandom(Player.aiLevel) == 0) {
			awayTeam.updatePlayers();
			homeTeam.updatePlayers();
		} else {
			homeTeam.updatePlayers();
			awayTeam.updatePlayers();
		}

		// A true result from ball.update ends the tick early, skipping control, camera and clock.
		if (ball.update()) {
			return;
		}

		/* find nearest player */
		candidate = homeTeam.nearestPlayer(ball.position);
		if (controlled != candidate) {
			controlled = candidate;
			aiDriven = true;
		}

		/* find nearest target */
		nearest = awayTeam.nearestPlayer(ball.position);
		// Ties favour the away player. A candidate at distance 5 or more leaves the current target
		// unchanged.
		candidate = (controlled.ballDistance < nearest.ballDistance) ? controlled : nearest;
		if (candidate.ballDistance < 5) {
			ball.target = candidate;
		}

		// adjust camera x offset
		int a = ball.position.x - centerX;
		if (cameraX < a) {
			cameraX += controlled.speed;
			if (cameraX > a) {
				cameraX = a;
			}
		} else if (cameraX > a) {
			cameraX -= controlled.speed;
			if (cameraX < a) {
				cameraX = a;
			}
		}

		// adjust camera y offset
		a = ball.position.y - centerY;
		if (cameraY < a) {
			cameraY += controlled.speed;
			if (cameraY > a) {
				cameraY = a;
			}
		} else if (cameraY > a) {
			cameraY -= controlled.speed;
			if (cameraY < a) {
				cameraY = a;
			}
		}

		// scroll background image
		pitch.setOffset(cameraX, cameraY);

		// check game over
		if (clock.advance()) {
			// Only a positive home lead counts; a draw or a loss reports 0.
			int diff = homeTeam.goals - awayTeam.goals;
			if (diff < 0) {
				diff = 0;
			}
			super.showGameOver(diff);
		}
	}

	public void homeGoal() {
		homeTeam.goals++;
		flashTimer = 10;
		reset(awayTeam);
	}

	public void awayGoal() {
		awayTeam.goals++;
		flashTimer = 10;
		reset(homeTeam);
	}

	public void paint(Graphics g) {
		/* draw screen background */
		g.setColor(0, 255, 0);
		g.fillRect(0, 0, super.screenWidth, super.screenHeight);

		/* draw background image */
		pitch.draw(g);

		/* draw ball */
		ball.draw(g, cameraX, cameraY);

		/* players */
		awayTeam.drawPlayers(g);
		homeTeam.drawPlayers(g);

		/* draw indicator on current player */
		indicator.draw(g, controlled.pos.x - cameraX, controlled.pos.y - cameraY);

		/* draw score box */
		g.drawImage(scoreImage, 0, 0, ANCHOR);

		/* draw clock */
		clock.paint(g);

		// flashOn flips on every paint, so over the ten counted paints the goal image shows five
		// times.
		if (flashTimer > 0) {
			flashTimer--;
			if (flashOn = !flashOn) {
				g.drawImage(goalImage, centerX, centerY, ANCHOR_CENTER);
			}
		}
	}

	public boolean isOccupied(Point p) {
		return homeTeam.overlapsPlayer(p) || awayTeam.overlapsPlayer(p);
	}

	protected void onFire() {
		// Any input clears aiDriven, so the controlled player stops being AI-driven.
		aiDriven = false;
		controlled.kick();
	}

	protected void onRight() {
		aiDriven = false;
		controlled.pushRight();
	}

	protected void onLeft() {
		aiDriven = false;
		controlled.pushLeft();
	}

	protected void onUp() {
		aiDriven = false;
		controlled.pushUp();
	}

	protected void onDown() {
		aiDriven = false;
		controlled.pushDown();
	}
}
