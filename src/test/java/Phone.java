/*
 * Test helper: starts the real Soccer MIDlet in MicroEmulator with no window and reaches it as a
 * user does, through the current screen, its commands and the keys.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

final class Phone {
  /**
   * Set by start, then used by every helper that reaches the display or the MIDlet.
   */
  static GameMidlet midlet;

  static void start(final String rms) {
    // The system class loader lets the tests and the MIDlet share classes, so ScoreStore fields
    // set by a test reach the app.
    Headless.main(new String[]{ "--rms", rms, "--appclassloader", "system", "Soccer" });
    midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
    waitFor("Soccer");
  }

  static void stop() throws Exception {
    MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
  }

  /**
   * May be null before the first screen is shown.
   */
  static Displayable current() {
    return Display.getDisplay(midlet).getCurrent();
  }

  static String title() {
    final Displayable d = current();
    return d == null ? null : d.getTitle();
  }

  /**
   * Polls every 10 ms for up to 60 s; on failure the message gives both titles.
   */
  static void waitFor(final String title) {
    final long end = System.currentTimeMillis() + 60000;
    while (!title.equals(title()) && System.currentTimeMillis() < end) {
      sleep(10);
    }
    assertTrue("expected " + title + ", current " + title(), title.equals(title()));
  }

  /**
   * Interruption is rethrown unchecked, so callers need not declare it.
   */
  static void sleep(final long millis) {
    try {
      Thread.sleep(millis);
    } catch (final InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  static Vector commands(final Displayable d) throws Exception {
    // The command list is read through the emulator's declared getCommands by reflection.
    final Method m = Displayable.class.getDeclaredMethod("getCommands");
    m.setAccessible(true);
    return (Vector) m.invoke(d);
  }

  /**
   * Each label is followed by a comma, for example "New,Menu,".
   */
  static String labels() throws Exception {
    final StringBuffer b = new StringBuffer();
    final Vector v = commands(current());
    for (int i = 0; i < v.size(); ++i) {
      b.append(((Command) v.elementAt(i)).getLabel()).append(',');
    }
    return b.toString();
  }

  static void command(final String label) throws Exception {
    final Displayable d = current();
    // On an Alert with no matching label, DISMISS_COMMAND is sent. On any other screen with no
    // match, a null command is passed. If several labels match, the last one wins.
    Command c = d instanceof Alert ? Alert.DISMISS_COMMAND : null;
    final Vector v = commands(d);
    for (int i = 0; i < v.size(); ++i) {
      if (((Command) v.elementAt(i)).getLabel().equals(label)) {
        c = (Command) v.elementAt(i);
      }
    }
    MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(c, d);
  }

  static void command(final String label, final String title) throws Exception {
    // This returns only after the screen with that title is current.
    command(label);
    waitFor(title);
  }

  /**
   * Sends only the press, with no release.
   */
  static void key(final int keyCode) {
    MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
  }

  /**
   * An Alert gives its string. Otherwise the screen must be a Form, whose StringItem texts are
   * joined in order while other items are skipped.
   */
  static String text() {
    final Displayable d = current();
    if (d instanceof Alert) {
      return ((Alert) d).getString();
    }
    final StringBuffer b = new StringBuffer();
    for (int i = 0; i < ((Form) d).size(); ++i) {
      if (((Form) d).get(i) instanceof StringItem) {
        b.append(((StringItem) ((Form) d).get(i)).getText());
      }
    }
    return b.toString();
  }
}
