import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Event;
import java.awt.Point;
import java.awt.Robot;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test starts the applet as a user does, through rimviewer on the sample map in map/.
public class rimTest {
  rimviewer v;
  rim r;
  rimmap m;

  @Before public void start() throws Exception {
    v = new rimviewer("map/rim.txt");
    r = v.a; m = r.rm;
  }

  @After public void close() {
    r.stop();
    v.dispose();
  }

  // starts the applet instead on a copy of the sample map whose count line reads n, with lines added
  void startWith(String n, String... more) throws Exception {
    Path d = Files.createTempDirectory("rim");
    for(File f : new File("map").listFiles()) Files.copy(f.toPath(), d.resolve(f.getName()));
    List<String> l = new ArrayList<>(Files.readAllLines(d.resolve("rim.txt")));
    l.set(4, n);
    l.addAll(Arrays.asList(more));
    Files.write(d.resolve("rim.txt"), l);
    close();
    v = new rimviewer(d.resolve("rim.txt").toString());
    r = v.a; m = r.rm;
  }

  static Event ev(Object target, int id) { return new Event(target, id, null); }

  void press(rimIB b, int x, int y) {
    b.mouseEnter(ev(b, Event.MOUSE_ENTER), x, y);
    b.mouseDown(ev(b, Event.MOUSE_DOWN), x, y);
    b.mouseUp(ev(b, Event.MOUSE_UP), x, y);
  }

  void search(rimIB b, String key) {
    (b == r.bs ? r.tfs : r.tfd).setText(key);
    press(b, 5, 5);
  }

  static void await(java.util.function.BooleanSupplier c) throws InterruptedException {
    for(int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(c.getAsBoolean());
  }

  @Test public void startReadsTheMapInfo() throws Exception {
    assertEquals("Sample Town Map", r.head);
    assertEquals(4, r.ntargets);
    assertEquals("Gym", r.target[2]);
    assertEquals(700, r.xl[2]); assertEquals(790, r.xh[2]);
    assertEquals(520, r.yl[2]); assertEquals(590, r.yh[2]);
    assertEquals(800, m.w); assertEquals(600, m.h);
    assertEquals(new Color(180, 180, 200), r.getBackground());
    // the photo boxes come up showing the logo, not the loading panel
    Robot b = new Robot();
    Point p = r.rp.getLocationOnScreen();
    int logo = r.rp.dataNew[r.rp.height/2*r.rp.width+r.rp.width/2];
    await(() -> b.getPixelColor(p.x+r.rp.width/2, p.y+r.rp.height/2).getRGB() == logo);

    // lines past the count are ignored, and a blank line is skipped
    startWith("3");
    assertEquals(3, r.ntargets);
    startWith("5", "", "Pier|10 40 10 40|none|Boats");
    assertEquals("Pier", r.target[4]);
  }

  @Test(timeout = 30000) public void sourceSearch() throws Exception {
    search(r.bs, "far CORNER");
    assertTrue(m.flashons > 0);
    assertEquals(745, m.sflashx); assertEquals(555, m.sflashy);
    // clamped at the far edges of the 800x600 map in the 300x400 view
    assertEquals(500, m.fxl); assertEquals(200, m.fyl);
    assertEquals("Gym", r.ri.target); assertEquals("Sports hall at the far corner", r.ri.info);
    assertEquals(600, r.rp.w);
    assertEquals("", r.tfs.getText());

    search(r.bs, "zzz");
    assertEquals("Location not found", r.ri.target);
    assertEquals(-1, m.flashons);
    assertEquals(120, r.rp.w);

    search(r.bs, "");
    assertEquals("Library", r.ri.target);
    assertEquals(130, m.sflashx);
    assertEquals(0, m.fxl); assertEquals(0, m.fyl);

    // a photo that fails to load ends the wait, and a count above the lines read adds no empty spot
    startWith("6", "Pier|10 40 10 40|nosuch.gif|Boats");
    search(r.bs, "boats");
    assertEquals("Pier", r.ri.target);
    search(r.bs, "zzz");
    assertEquals("Location not found", r.ri.target);
  }

  @Test public void destinationSearch() {
    search(r.bs, "cafe");
    r.tfs.setText("typed");
    search(r.bd, "STATION");
    assertTrue(m.flashond > 0);
    assertEquals(460, m.dflashx); assertEquals(65, m.dflashy);
    assertEquals(310, m.fxl); assertEquals(0, m.fyl);
    assertEquals("Station", r.ri2.target);
    assertEquals("", r.tfd.getText());
    assertEquals("Cafe", r.ri.target); assertEquals("typed", r.tfs.getText());
    assertEquals(350, m.sflashx);
    assertTrue(m.flashons > 0);
  }

  @Test public void mapPick() throws Exception {
    search(r.bs, "cafe");
    assertEquals(200, m.fxl); assertEquals(65, m.fyl);
    // (250,10) in the view is (450,75) on the map, inside the Station
    m.mouseMove(ev(m, Event.MOUSE_MOVE), 250, 10);
    await(() -> m.targetid == 3);
    m.mouseDown(ev(m, Event.MOUSE_DOWN), 250, 10);
    await(() -> "Station".equals(r.ri.target) && !m.newdisplay);
    assertEquals(460, m.sflashx);
    assertEquals(310, m.fxl);

    m.mouseMove(ev(m, Event.MOUSE_MOVE), 10, 390);
    Thread.sleep(3 * r.delay);
    m.mouseDown(ev(m, Event.MOUSE_DOWN), 10, 390);
    Thread.sleep(3 * r.delay);
    assertEquals("Station", r.ri.target);
    assertEquals(310, m.fxl);
  }

  @Test public void mapDrag() {
    m.mouseMove(ev(m, Event.MOUSE_MOVE), 200, 200);
    m.mouseDrag(ev(m, Event.MOUSE_DRAG), 190, 195);
    m.mouseDrag(ev(m, Event.MOUSE_DRAG), 180, 190);
    assertEquals(20, m.fxl); assertEquals(10, m.fyl);
    assertFalse(m.mouseDrag(ev(m, Event.MOUSE_DRAG), 0, 100));
    assertEquals(20, m.fxl);
    m.mouseDrag(ev(m, Event.MOUSE_DRAG), 280, 290);
    assertEquals(0, m.fxl); assertEquals(0, m.fyl);
    m.mouseMove(ev(m, Event.MOUSE_MOVE), 290, 390);
    m.mouseDrag(ev(m, Event.MOUSE_DRAG), 1, 1);
    assertEquals(289, m.fxl); assertEquals(m.h - m.height, m.fyl);
  }

  // the span of non-white pixels across the middle row and down the middle column of the photo box
  int[] span(rimphoto p) {
    int across = 0, down = 0;
    for(int x = 0; x < p.width; x++) if(p.dataNew[p.height/2*p.width+x] != -1) across++;
    for(int y = 0; y < p.height; y++) if(p.dataNew[y*p.width+p.width/2] != -1) down++;
    return new int[] {across, down};
  }

  @Test public void photoBoxFitsWithoutEnlarging() {
    // the 120x60 logo is smaller than the 190x100 box: kept at its size, white around it
    int[] s = span(r.rp);
    assertTrue(s[0] >= 116 && s[0] <= 120); assertTrue(s[1] >= 56 && s[1] <= 60);
    assertEquals(-1, r.rp.dataNew[0]);
    // the 600x360 library photo is shrunk by the tighter ratio, 100/360, keeping its shape
    search(r.bs, "library");
    s = span(r.rp);
    assertTrue(s[0] >= 164 && s[0] <= 168); assertTrue(s[1] >= 98 && s[1] <= 100);
    assertEquals(-1, r.rp.dataNew[50*r.rp.width+5]);
  }

  @Test public void buttonActsOnlyWhenReleasedInside() {
    r.tfs.setText("gym");
    press(r.bs, 45, 5);
    assertEquals("", r.ri.target);
    assertEquals("gym", r.tfs.getText());
    press(r.bs, 39, 19);
    assertEquals("Gym", r.ri.target);
  }
}
