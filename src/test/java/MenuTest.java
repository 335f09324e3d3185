/*
 * Tests the main menu, the options, the About alert and saving across restarts. Each test starts
 * its own MIDlet, most with an in-memory store, and stops it afterwards. The helpers expect the
 * Options form to hold the level gauge at item 0 and the speed gauge at item 1, with OK returning
 * to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
  @After
  public void exit() throws Exception {
    Phone.stop();
  }

  /**
   * Fails with a cast error unless the current screen is a Form.
   */
  static Gauge gauge(final int index) {
    return (Gauge) ((Form) Phone.current()).get(index);
  }

  static void setOptions(final int level, final int speed) throws Exception {
    Phone.command("Options", "Options");
    gauge(0).setValue(level);
    gauge(1).setValue(speed);
    Phone.command("OK", "Soccer");
  }

  /**
   * Leaves the Options form open.
   */
  static void assertOptions(final int level, final int speed) throws Exception {
    Phone.command("Options", "Options");
    assertEquals(level, gauge(0).getValue());
    assertEquals(speed, gauge(1).getValue());
  }

  @Test
  public void startShowsMainMenu() throws Exception {
    Phone.start("memory");
    assertEquals("by Alex Sample", Phone.text());
    // Item 1 of the main form is an image item.
    assertNotNull(((ImageItem) ((Form) Phone.current()).get(1)).getImage());
    assertEquals("Start,Options,Best score,About,Exit,", Phone.labels());
  }

  @Test
  public void optionsSetTheNextMatch() throws Exception {
    Phone.start("memory");
    setOptions(3, 7);
    assertEquals(3, ScoreStore.startLevel);
    assertEquals(7, ScoreStore.startSpeed);
    final GameScreen screen = MatchTest.startMatch("Start");
    // Speed 7 gives frameDelay 30, and level 3 gives an AI level of 4.
    assertEquals(30, screen.frameDelay);
    assertEquals(4, Player.aiLevel);
    Phone.command("Pause", "Paused");
    Phone.command("Menu", "Soccer");
    assertOptions(3, 7);
  }

  @Test
  public void aboutShowsTextAndIcon() throws Exception {
    Phone.start("memory");
    Phone.command("About", "About");
    assertTrue(Phone.text().startsWith("Soccer\nversion: 1.0\nauthor:\nAlex Sample"));
    assertNotNull(((Alert) Phone.current()).getImage());
    Phone.command("Done", "Soccer");
  }

  @Test
  public void exitSavesWhatTheNextStartShows() throws Exception {
    // The file store keeps data across this stop and restart.
    Phone.start("file");
    setOptions(2, 9);
    // These are set directly so that Exit saves them along with the options.
    ScoreStore.record = 7;
    ScoreStore.recordTime = 1234;
    Phone.command("Exit");
    assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());

    // The fields are cleared so that any value seen next must come from the store, not from fields
    // left over in this JVM.
    ScoreStore.startLevel = ScoreStore.startSpeed = ScoreStore.record = 0;
    ScoreStore.recordTime = 0;
    Phone.start("file");
    Phone.command("Best score", "Best score");
    // The date is recordTime read as milliseconds.
    assertEquals("score: 7\ndate: " + new Date(1234), Phone.text());
    Phone.command("Done", "Soccer");
    assertOptions(2, 9);
  }
}
