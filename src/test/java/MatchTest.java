/*
 * Plays whole matches on the emulated phone and checks the game screen, the stored record and the
 * command labels. Each test starts a fresh MIDlet with an in-memory store and destroys it
 * afterwards. Tests set ScoreStore fields before startMatch because the match started there is
 * expected to read them. startMatch issues a command, then polls until a GameScreen is current and
 * its running flag is set.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MatchTest {
  @Before
  public void start() {
    Phone.start("memory");
  }

  @After
  public void exit() throws Exception {
    Phone.stop();
  }

  /**
   * One 60-second deadline covers both waits, so a slow first wait leaves less time for the
   * second.
   */
  static GameScreen startMatch(final String command) throws Exception {
    Phone.command(command);
    final long end = System.currentTimeMillis() + 60000;
    while (!(Phone.current() instanceof GameScreen) && System.currentTimeMillis() < end) {
      Phone.sleep(10);
    }
    final GameScreen screen = (GameScreen) Phone.current();
    while (!screen.running && System.currentTimeMillis() < end) {
      Phone.sleep(10);
    }
    assertTrue(screen.running);
    return screen;
  }

  @Test
  public void matchEndsInGameOverWithRecord() throws Exception {
    // Speed 10 is meant to end the match quickly, and a record of -1 is expected to fall below the
    // match's score so the first Game Over reports a new record.
    ScoreStore.startSpeed = 10;
    ScoreStore.record = -1;
    startMatch("Start");
    // Turned half round about its pivot, a point 10 to the right lands 10 to the left.
    final Point p = new Point();
    p.rotateAround(10, 3, 0, 3, FixedMath.stepCount / 2);
    assertEquals(-10, p.x);
    assertEquals(3, p.y);
    Phone.waitFor("Game Over");
    // The stored record must equal the score shown.
    assertEquals("score: " + ScoreStore.record + "\nNEW RECORD!", Phone.text());
    assertTrue(ScoreStore.recordTime > 0);
    assertEquals("New,Menu,", Phone.labels());

    // A record of 99 is expected to stay above this match's score, so the text ends with the
    // record line instead of the new-record line.
    ScoreStore.record = 99;
    startMatch("New");
    Phone.waitFor("Game Over");
    assertTrue(Phone.text().endsWith("\nrecord: 99"));
    Phone.command("Menu", "Soccer");
  }

  @Test
  public void keysSteerOnlyWhileRunningAndPauseContinues() throws Exception {
    // Speed 0 gives the slowest loop, with frameDelay 100 as asserted further down.
    ScoreStore.startSpeed = 0;
    final GameScreen screen = startMatch("Start");
    final int[] keys = { screen.getKeyCode(Canvas.UP), screen.getKeyCode(Canvas.DOWN),
        screen.getKeyCode(Canvas.LEFT), screen.getKeyCode(Canvas.RIGHT), screen.getKeyCode(Canvas.FIRE),
        '2', '8', '4', '6', '5' };
    // Each key first sets aiDriven, and the press must clear it within 500 polls of 10 ms. The
    // keys are the game-action codes and then the digits '2', '8', '4', '6' and '5'.
    for (int i = 0; i < keys.length; ++i) {
      screen.aiDriven = true;
      Phone.key(keys[i]);
      for (int wait = 0; screen.aiDriven && wait < 500; ++wait) {
        Phone.sleep(10);
      }
      assertFalse("key " + keys[i], screen.aiDriven);
    }

    Phone.command("Pause", "Paused");
    assertFalse(screen.running);
    assertNotNull(((ImageItem) ((Form) Phone.current()).get(0)).getImage());
    // While paused, a key must leave aiDriven set.
    screen.aiDriven = true;
    Phone.key('5');
    Phone.sleep(500);
    assertTrue(screen.aiDriven);

    // The phone pauses and resumes the app: the paused match stays.
    MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
    MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
    ScoreStore.startSpeed = 10;
    // Continue must return the same screen, and frameDelay stays 100 from speed 0, so changing
    // startSpeed mid-match has no effect.
    assertEquals(screen, startMatch("Continue"));
    assertEquals(100, screen.frameDelay);
    // Pause and Continue at once, while the loop sleeps: still one loop runs.
    Phone.command("Pause", "Paused");
    Phone.command("Continue");
    Phone.sleep(500);
    int loops = 0;
    // Counts GameCanvas.run frames across all live threads; a count of exactly one means the quick
    // Pause and Continue did not start a second loop.
    for (final Iterator i = Thread.getAllStackTraces().values().iterator(); i.hasNext();) {
      final StackTraceElement[] trace = (StackTraceElement[]) i.next();
      for (int j = 0; j < trace.length; ++j) {
        if (trace[j].getClassName().equals("GameCanvas") && trace[j].getMethodName().equals("run")) {
          ++loops;
        }
      }
    }
    assertEquals(1, loops);
    Phone.command("Pause", "Paused");
    Phone.command("Menu", "Soccer");
  }
}
