import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.After;
import org.junit.Test;

public class MenuTest {
  @After
  public void exit() throws Exception {
    Phone.stop();
  }

  @Test
  public void startShowsMainMenu() throws Exception {
    Phone.start("memory");
    assertEquals("by Alex Sample", Phone.text());
    assertNotNull(((ImageItem) ((Form) Phone.current()).get(1)).getImage());
    assertEquals("Start,Options,Best score,About,Exit,", Phone.labels());
  }
}
