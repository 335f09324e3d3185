/*
 * Application lifecycle and menus. startApp loads assets and the stored score, creates the game
 * screen and shows a main menu whose commands all come back to commandAction. commandAction
 * dispatches on the command label. Pausing stops the game and shows a form whose Continue restarts
 * its thread. Options shows level and speed gauges that OK copies into ScoreStore. destroyApp
 * stops the game, saves the score and releases assets before notifying the platform.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class GameMidlet extends MIDlet implements CommandListener {

    private Gauge speedGauge;
    private Gauge levelGauge;
    private Image icon;
    private GameCanvas game;

    // set current display
    public final void show(Displayable d) {
        Display.getDisplay(this).setCurrent(d);
        System.gc();
    }

    // midlet start
    protected final void startApp() throws MIDletStateChangeException {
        // A resume after pauseApp keeps the paused match and its form.
        if (game != null) {
            return;
        }
        System.gc();
        Assets.initialize();
        // The icon and the score records are keyed by the concrete subclass name, for example
        // Soccer.
        icon = Assets.loadImage(getClass().getName());
        ScoreStore.load(getClass().getName());
        game = new GameScreen(this);
        show(buildMenu());
    }

    // restart game
    final public void restartGame() {
        // Stops any running game before starting a fresh one.
        game.stopGame();
        game.restart();
    }

    // midlet pause
    protected final void pauseApp() {
        game.stopGame();
        show(null);
        Form f = new Form("Paused");
        f.addCommand(new Command("Continue", Command.OK, 1));
        f.addCommand(new Command("Menu", Command.CANCEL, 2));
        f.append(new ImageItem(null, icon, ImageItem.LAYOUT_CENTER, "[icon]"));
        f.setCommandListener(this);
        show(f);
    }

    // midlet exit
    protected final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // game is still null if destroyApp runs before startApp.
        if (game != null) {
            game.stopGame();
        }
        game = null;
        icon = null;
        levelGauge = null;
        speedGauge = null;
        show(null);
        ScoreStore.save();
        Assets.release();
        System.gc();
        notifyDestroyed();
    }

    // build main menu
    private final Form buildMenu() {

        final Form result = new Form(getClass().getName());
        result.append("by Alex Sample");
        result.append(new ImageItem(null, icon, ImageItem.LAYOUT_CENTER, "[icon]"));
        result.addCommand(new Command("Start", Command.OK, 0));
        result.addCommand(new Command("Options", Command.ITEM, 1));
        result.addCommand(new Command("Best score", Command.ITEM, 2));
        result.addCommand(new Command("About", Command.ITEM, 3));
        result.addCommand(new Command("Exit", Command.ITEM, 4));
        result.setCommandListener(this);
        return result;
    }

    // command actions handler
    public final synchronized void commandAction(Command c, Displayable s) {

        // game event
        if (s == game) {
            pauseApp();
            return;
        }

        // screen command
        String label = c.getLabel();
        if (label.equals("Start") || label.equals("New")) {
            restartGame();
            return;
        } else if (label.equals("Continue")) {
            // Resumes the thread without resetting the match.
            game.startThread();
            show(game);
            return;
        } else if (label.equals("Exit")) {
            // Exceptions from destroyApp are ignored, so Exit always returns.
            try {
                destroyApp(true);
            } catch (Exception e) {
            }
            return;
        } else if (label.equals("About")) {
            Alert a = new Alert(label, new StringBuffer().append(getClass().getName())
                    .append("\nversion: 1.0\nauthor:\nAlex Sample\nweb:\nhomepage.example/sample\nwap:\nweb+/index.wml\nmail:\nsample@mail.example\nlicense: GNU-GPL\ncopyright (c) 2003").toString(), icon, null);
            a.setTimeout(Alert.FOREVER);
            // The alert returns to the current screen s when dismissed.
            Display.getDisplay(this).setCurrent(a, s);
            return;
        } else if (label.equals("Options")) {
            Form f = new Form(label);
            // The gauges start from the stored level (0..5) and speed (0..10) and are kept in
            // fields so that OK can read them.
            f.append(levelGauge = new Gauge("Level", true, 5, ScoreStore.startLevel));
            f.append(speedGauge = new Gauge("Speed", true, 10, ScoreStore.startSpeed));
            f.addCommand(new Command("OK", Command.BACK, 1));
            f.setCommandListener(this);
            show(f);
            return;
        } else if (label.equals("Best score")) {
            final Calendar c2 = Calendar.getInstance();
            // The stored date is read as milliseconds.
            c2.setTime(new Date(ScoreStore.recordTime));
            Alert a = new Alert(
                    label,
                    new StringBuffer().append("score: ").append(ScoreStore.record).append("\ndate: ").append(c2.getTime()).toString(),
                    null,
                    null
            );
            a.setTimeout(Alert.FOREVER);
            Display.getDisplay(this).setCurrent(a, s);
            return;
        } else if (label.equals("OK")) {
            // OK copies the gauge values back and drops the gauges, then, like any unmatched
            // label, falls through to the main menu.
            ScoreStore.startSpeed = speedGauge.getValue();
            ScoreStore.startLevel = levelGauge.getValue();
            levelGauge = null;
            speedGauge = null;
        }
        show(buildMenu());
    }
}
