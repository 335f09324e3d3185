/*
 * Canvas base class that runs a game loop on its own thread and maps key presses to hook methods
 * that subclasses override. Each frame repaints, waits for the paint, calls onTick and then sleeps
 * for whatever is left of frameDelay. The first run shows a loading form, passes the stored
 * settings to onSpecial and calls onTick once before showing the canvas. showGameOver stops the
 * loop and shows a score form, and commands go to the owning midlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
	protected final int screenWidth;
	protected final int screenHeight;
  private final GameMidlet owner;
  private Thread gameThread;
  private boolean started;
  protected boolean running;
  protected int frameDelay = 1000;
  private long frameStart;
  public static boolean colorDisplay;

  public GameCanvas(final GameMidlet midlet) {
    owner = midlet;
    // Static and set on construction; ScreenLayout and both teams read it, so it is false until a
    // canvas has been built.
    colorDisplay = Display.getDisplay(owner).isColor();
    addCommand(new Command("Pause", Command.BACK, 0));
    setCommandListener(owner);
    screenWidth = getWidth();
    screenHeight = getHeight();
  }
  
  public final void restart() {
    // Clearing started makes the next run repeat the loading sequence and onSpecial.
    started = false;
    startThread();
  }

  protected final void keyRepeated(int keyCode) {
    // Held keys act as repeated presses.
    keyPressed(keyCode);
  }
  
  protected final synchronized void keyPressed(int keyCode) {
    // Keys are ignored while the loop is not running, including during loading.
    if (!running) return;
    // Checked first through getGameAction.
    switch (getGameAction(keyCode)) {
      case UP: onUp(); return;
      case LEFT: onLeft(); return;
      case RIGHT: onRight(); return;
      case DOWN: onDown(); return;
      case FIRE: onFire(); return;
      default: {
        // Fallback on raw key codes: -1 to -5 map the same way as digits 2, 8, 4, 6 and 5, and the
        // digits 1, 3, 7 and 9 have their own hooks.
        switch (keyCode) {
          case -1:
          case '2':
            onUp();
            break;
          case -2:
          case '8':
            onDown();
            break;
          case -3:
          case '4':
            onLeft();
            break;
          case -4:
          case '6':
            onRight();
            break;
          case -5:
          case '5':
            onFire();
            break;
          case '1':
            onKey1();
            break;
          case '3':
            onKey3();
            break;
          case '7':
            onKey7();
            break;
          case '9':
            onKey9();
            break;
        }
      }
    }
  }
  
  /** Override to handle a fire button press event. */
  protected void onFire() {
  }
  /** Override to handle a up button press event. */
  protected void onUp() {
  }
  /** Override to handle a down button press event. */
  protected void onDown() {
  }
  /** Override to handle a left button press event. */
  protected void onLeft() {
  }
  /** Override to handle a right button press event. */
  protected void onRight() {
  }
  /** Override to handle a num-1 button press event. */
  protected void onKey1() {
  }
  /** Override to handle a num-3 button press event. */
  protected void onKey3() {
  }
  /** Override to handle a num-7 button press event. */
  protected void onKey7() {
  }
  /** Override to handle a num-9 button press event. */
  protected void onKey9() {
  }
  /** Override to read special game settings before game start. */
  protected void onSpecial(final int startSpeed, final int startLevel, final int record) {
  }
  /** Override to provide game logic. */
  protected void onTick() {
  }
  /**
   * Empty on purpose; subclasses draw here, and the loop drives it through repaint.
   */
  protected void paint(Graphics g) {
  }
  
  public final synchronized void startThread() {
    // Each call starts a new thread; a loop ends when the running flag is cleared or a newer thread
    // takes its place, so stopGame should come first.
    gameThread = new Thread(this);
    gameThread.start();
  }
  
  public final void run() {
      // started guards the one-time startup so a resumed game skips loading.
      if (!started) {
        started = true;
        final Form loader = new Form("Please Wait!");
        loader.append("loading...\n");
        owner.show(loader);
        onSpecial(ScoreStore.startSpeed,
                  ScoreStore.startLevel,
                  ScoreStore.record);
        onTick();
        owner.show(this);
      }
      running = true;
      while (running && gameThread == Thread.currentThread()) {
      	frameStart = System.currentTimeMillis();
        repaint();
        serviceRepaints();
        onTick();
        // frameStart is reused to hold the remaining sleep time: with frameDelay 1000 and a 300 ms
        // frame it sleeps 700, and an overrun sleeps 0.
        frameStart = frameDelay - (System.currentTimeMillis() - frameStart);
        try {
        	Thread.sleep(frameStart < 0 ? 0 : frameStart);
        } catch (final InterruptedException e) {
          // An interrupted sleep ends the game with score -1.
          showGameOver(-1);
          return;
        }
      }
  }
  
  public final synchronized void showGameOver(final int score) {
  	// Only the first call while running acts; being synchronized keeps it from overlapping with
  	// keyPressed or stopGame.
  	if (!running) return;
  	stopGame();
    final Form gameOverForm = new Form("Game Over");
    gameOverForm.addCommand(new Command("New", Command.OK, 1));
    gameOverForm.addCommand(new Command("Menu", Command.CANCEL, 2));
    gameOverForm.append(new StringBuffer().append("score: ").append(score).append("\n").toString());
    // The comparison is strict, so equalling the record is not a new record; a new one also stores
    // the current time.
    if (score > ScoreStore.record) {
      gameOverForm.append("NEW RECORD!");
      ScoreStore.record = score;
      ScoreStore.recordTime = System.currentTimeMillis();
    } else {
    	gameOverForm.append(new StringBuffer().append("record: ").append(ScoreStore.record).toString());
    }
    gameOverForm.setCommandListener(owner);
    owner.show(gameOverForm);
  }

  public final synchronized void stopGame() {
    // The loop leaves after the current frame's sleep, and restart or startThread can later begin
    // again.
    running = false;
    gameThread = null;
  }
}
