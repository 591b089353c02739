/*
 * Stand-in for the browser plug-in or appletviewer that hosts the rim applet, since neither runs
 * applets on JDK 17 here. It does the host's part and no more: a window holding the applet, the
 * folder of the map info file as document and code base, that file's name as the parameter
 * mapinfo, images from the default toolkit, and each status line printed on standard output.
 * Start it as: java -cp target/classes rimviewer map/rim.txt
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

public class rimviewer extends Frame implements AppletStub, AppletContext {
  rim a = new rim();
  URL base;
  String mapinfo;

  public rimviewer(String file) throws Exception {
    super("rim");
    File f = new File(file).getAbsoluteFile();
    base = f.getParentFile().toURI().toURL();
    mapinfo = f.getName();
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    a.setStub(this);
    a.resize(530, 420);
    add(a);
    a.init();
    pack();
    show();
    a.start();
  }

  public static void main(String[] args) throws Exception {
    new rimviewer(args[0]);
  }

  // A frame that holds a TextField is not sent the old WINDOW_DESTROY event on JDK 17, so the
  // close comes through the window event instead.
  protected void processWindowEvent(WindowEvent e) {
    if(e.getID() == WindowEvent.WINDOW_CLOSING) {
      a.stop();
      System.exit(0);
    }
    super.processWindowEvent(e);
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String name) { return "mapinfo".equals(name) ? mapinfo : null; }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int w, int h) {}

  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public void showStatus(String status) { System.out.println(status); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void showDocument(URL url) {}
  public void showDocument(URL url, String target) {}
  public void setStream(String key, InputStream stream) {}
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
