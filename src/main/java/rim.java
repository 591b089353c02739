/*
 * Builds a map lookup applet. init reads a text file of map settings and hot-spot rectangles,
 * loads the map, logo and button images, and lays out a map view beside a Source and a Destination
 * panel, each with a search field, a button, an info strip and a photo. A search button or a pick
 * made on the map leads to displayinfo, which centres the map on the chosen spot, sets that side's
 * flashing marker and shows the spot's text and photo. readPhoto hands back its result through the
 * shared photo, picwidth and picheight fields, so each caller copies them before the next load.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

public class rim extends Applet implements Runnable {
  Graphics offGraphics;
  Image offImage;
  Image photo, map, logopic;
  int logow, logoh;
  Thread t = null;
  /**
   * delay is the sleep in milliseconds between two polls of the map in run.
   */
  int width, height, delay = 200;   
  String mapfile, mapinfo, keys,keyd,head,logo; 
  static int[] data, dataNew;
  TextField tfs = new TextField(15);
  TextField tfd = new TextField(15);
  /**
   * mode 1 means the Source side and 2 the Destination side; matchs and matchd hold the index of
   * the last found target, or -1 when none matched.
   */
  int ntargets = 1, matchd=-1, matchs=-1, mode=0;
  /**
   * Target i is the box xl[i]..xh[i] by yl[i]..yh[i], whose midpoint places the marker; target,
   * targetimage and targetinfo hold its label, photo filename and text at the same index.
   */
  int xl[],xh[],yl[],yh[];
  String target[], targetimage[], targetinfo[];  
  int picwidth, picheight;
  boolean nophoto = true;
  rimphoto rp,rp2;
  rimmap rm;
  rimIB bs,bd;
  riminfo ri,ri2;    
  /**
   * These margins are taken off the applet size before it is split into the map column and the
   * side column.
   */
  int cushionx = 30, cushiony = 20;  
  int bgR = 180, bgG = 180, bgB = 180; 
  boolean registered = false;  

  public void init() {
    super.init();
    width = size().width;
    height = size().height;
    mapinfo = getParameter("mapinfo");   
    DataInputStream in=null; 
    URL fileurl;    
    String file = mapinfo;

    //read the parameters from a file
    showStatus("Reading map info datafile " + mapinfo);   
    int count = 0;
    try {                   
      // Any name starting with http in any case is used as an absolute URL; anything else is
      // resolved against the page's document base.
      if(file.toUpperCase().startsWith("HTTP")) fileurl = new URL(file);       
      else fileurl = new URL(getDocumentBase(), file);      
      in=new DataInputStream(fileurl.openStream());
    } catch(Exception e) {
      showStatus("[Error]: Exception: " + e + " File = " + file); 
      System.exit(-1);
    }
    
    try {
      // read map form's head string
      head=in.readLine();
      showStatus("Map title: "+head);
      // read the map filename
      mapfile=in.readLine();
      showStatus("Map filename: "+mapfile);      
      // read image filename of map logo 
      logo=in.readLine();
      showStatus("Logo filename: "+logo);
      // read the background color
      int[] bgcolors = parseInt(in.readLine());
      bgR = bgcolors[0]; bgG = bgcolors[1]; bgB = bgcolors[2];
      showStatus("Background color: "+bgR+" "+bgG+" "+bgB);
      // read number of targets on the map
      ntargets = parseInt(in.readLine())[0]; 
      showStatus("There are "+ntargets+" hot spots on the map.");  
      xl = new int[ntargets];  xh = new int[ntargets];
      yl = new int[ntargets];  yh = new int[ntargets];
      target = new String[ntargets];      
      targetimage = new String[ntargets];     
      targetinfo = new String[ntargets];
      int[] coor;
      String[] buf;
      String readln;
      // read each target parameters; blank lines are skipped and lines past the count are ignored
      while(count<ntargets && (readln=in.readLine()) != null) {
        if(readln.trim().length()==0) continue;
        buf = parse(readln);
        target[count] = buf[0]; 
        coor = parseInt(buf[1]);
        xl[count] = coor[0]; xh[count]=coor[1];
        yl[count] = coor[2]; yh[count]=coor[3];
        targetimage[count]   = buf[2]; 
        targetinfo[count] = buf[3];       
        showStatus(target[count]+" "+targetimage[count]+" "+targetinfo[count]);
        count ++;
      }
      in.close();
      in = null;
    } catch(IOException e) {
      showStatus("[Error]: Exception: " + e + " File: " + file); 
    }
    // Only the hot spots actually read are searched and shown.
    ntargets = count;
    showStatus("Map info datafile reading done");
    
    dataNew = new int[width * height];    

    readPhoto(mapfile);
    // This copy must come right after the load, because the next readPhoto call replaces photo.
    map = photo;

    //display the map
    rm = new rimmap(map, picwidth, picheight, ntargets, 
      target, xl, xh, yl, yh);    
    // With width 530 and height 420, the usable area is 500 by 400, so the map gets 300 by 400 and
    // the side column gets 2*500/5-10 = 190.
    rm.width = 3*(width-cushionx)/5; rm.height = height-cushiony;    
    rm.registered = registered;
    rm.repaint();
    
    //read image of map logo    
    readPhoto(logo.trim());
    logopic = photo;
    logow = picwidth; logoh = picheight; 
    //display the map logo
    ri = new riminfo(2*(width-cushionx)/5-10, (height-cushiony)/12-5);
    ri.mode = 1;
    ri.repaint();
    // photo still holds the logo here, so both photo panels start out showing it.
    rp = new rimphoto(photo, picwidth, picheight);
    rp.width = 2*(width-cushionx)/5-10; rp.height = 3*(height-cushiony)/12;
    rp.newphoto(photo, picwidth, picheight);
    rp.mode = 1;
    rp.repaint();
    ri2 = new riminfo(2*(width-cushionx)/5-10, (height-cushiony)/12-5);
    ri2.mode = 2;
    ri2.repaint();
    rp2 = new rimphoto(photo, picwidth, picheight);
    rp2.width = 2*(width-cushionx)/5-10; rp2.height = 3*(height-cushiony)/12;
    rp2.newphoto(photo, picwidth, picheight);
    rp2.mode = 2;
    rp2.repaint();
    // The logo was already copied into logopic, so loading the button image into photo is safe;
    // both buttons are built from this one image.
    readPhoto("rimbut.gif");
    bs = new rimIB(photo, 3, true);
    bs.repaint();
    bd = new rimIB(photo, 3, true);  
    bd.repaint();
    
    setBackground(new Color(bgR,bgG,bgB));    
    setLayout(new FlowLayout(FlowLayout.CENTER,5,5));     
    Panel pb = new Panel(); 
    GridBagLayout gb = new GridBagLayout();
    pb.setLayout(gb);
    // One constraints object is reused for all panels; REMAINDER puts each component on its own
    // row, and setConstraints stores a copy per component.
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.anchor = GridBagConstraints.CENTER;
    rimL l = new rimL(2*(width-cushionx)/5+10, 
      (height-cushiony)/9-20, head, 1);
    l.repaint();
    gb.setConstraints(l, gbc);
    pb.add(l);
    Container p1 = new Panel(); 
    p1.add(tfs); 
    p1.add(bs);
    Container p2 = new Panel(); 
    p2.add(tfd); 
    p2.add(bd);
    gb.setConstraints(p1, gbc);
    gb.setConstraints(p2, gbc);
    gb.setConstraints(ri, gbc);
    gb.setConstraints(rp, gbc);
    gb.setConstraints(ri2, gbc);
    gb.setConstraints(rp2, gbc);
    // With 400 usable height, each labelled panel is 4*400/9+10 = 187 high, and 190+20 = 210 wide
    // for a 500 usable width.
    rimLP pl = new rimLP(2*(width-cushionx)/5+10, 4*(height-cushiony)/9+10, 
      "Source");
    pl.setLayout(gb);
    pl.add(p1); 
    pl.add(ri); 
    pl.add(rp);
    pl.repaint();
    rimLP pl2= new rimLP(2*(width-cushionx)/5+10, 4*(height-cushiony)/9+10 , 
      "Destination");
    pl2.setLayout(gb);
    pl2.add(p2); 
    pl2.add(ri2); 
    pl2.add(rp2);
    pl2.repaint();
    gb.setConstraints(pl, gbc);
    gb.setConstraints(pl2, gbc);
    pb.add(pl); 
    pb.add(pl2);
    pb.repaint();    
    add(rm);    
    add(pb);    
    resize(width, height);
    show();
    repaint();    
  }   
  
  /**
   * getImage returns at once and loads in the background; getWidth and getHeight give -1 until the
   * size is known, so the loop polls every 20 ms and the caller waits here. A load that fails ends
   * the wait with both still -1.
   */
  public void readPhoto(String photofile) {
    showStatus("Reading image file: "+photofile);
    photo = getImage(getDocumentBase(), photofile);
    picheight = -1; picwidth = -1; 
    // wait until the image size is known
    while((picwidth<0 || picheight<0) && (checkImage(photo,this) & (ERROR|ABORT))==0) {
      picwidth  = photo.getWidth(this);
      picheight = photo.getHeight(this);
      try { 
        Thread.sleep(20);
      } catch (Exception e) {
      }
    }  
    showStatus("Image "+photofile+" ("+picwidth+"x"+picheight+") ready");    
  }
  
  public void start() {
    // Only one polling thread runs; stop clears t so that a later start makes a new one.
    if(t == null) {
      t = new Thread(this);
      t.start();
    }
  }
  
  public void stop() {
    if(t!=null && t.isAlive()) t.stop();
    t = null;
  }
  
  public void run() {
    // A lower priority keeps the polling loop below the event and paint work.
    Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 1);
    while(true) {
      rm.repaint();
      try { Thread.sleep(delay); } catch(Exception e) {}
      // The map sets newdisplay when a spot is picked there; the flag is cleared only after
      // displayinfo has used targetid and mode.
      if (rm.newdisplay) {
        matchd = rm.targetid;
        mode = rm.mode;
        displayinfo(matchd);
        rm.newdisplay=false;
      }
    }
  }
  
  /**
   * Splits on spaces and converts each token, so "10 60 20 50" gives {10, 60, 20, 50}.
   */
  int[] parseInt(String instr) {
    StringTokenizer token = new StringTokenizer(instr, " ");
    int [] a = new int[token.countTokens()];
    for(int i = 0; i< a.length; i++) a[i] = Integer.parseInt(token.nextToken());
    return a;
  }
    
  /**
   * StringTokenizer skips empty tokens, so "a||b" yields two fields, not three, and each field of
   * a target line must be non-empty.
   */
  String[] parse(String instr) {
    StringTokenizer token = new StringTokenizer(instr, "|");
    String[] a = new String[token.countTokens()];
    for(int i = 0; i< a.length; i++) a[i] = token.nextToken();
    return a;
  }  
  
  /**
   * Calls paint directly without clearing the background first.
   */
  public void update(Graphics g) {   
    paint(g);   
  }
    
  public void paint(Graphics g) {
      
    // Draws a two-pixel raised frame, light on the top and left and dark on the bottom and right.
    g.setColor(new Color(230,230,230));      
    g.drawLine(0,0,width-1,0);   
    g.drawLine(0,1,width-1,1); 
    g.drawLine(0,0,0,height-1); 
    g.drawLine(1,0,1,height-1);    
    g.setColor(new Color(20,20,20));   
    g.drawLine(0,height-1,width-1,height-1);
    g.drawLine(0,height-2,width-1,height-2);   
    g.drawLine(width-1,0,width-1,height-1);   
    g.drawLine(width-2,0,width-2,height-1);    
      
  } 
   
  public Insets insets() { 
    return new Insets(5,5,5,5); 
  }
  
  public Dimension minimumSize() {                 
    return new Dimension(width,height);   
  }  
    
  public Dimension preferredSize() {                 
    return new Dimension(width,height);   
  } 
  
  public void displayinfo(int match) {    
    // Only the search field of the side being updated is cleared.
    if(mode==1) tfs.setText(""); else if(mode==2) tfd.setText(""); 
    nophoto=false;
    // A negative index shows "Location not found", turns that side's marker off with -1 and falls
    // back to the logo photo.
    if(match<0) {
      if(mode==1 ) ri.newtext(1,"Location not found",null);         
      else if(mode==2) ri2.newtext(2,"Location not found",null); 
      if(mode == 1) rm.flashons=-1; else if(mode == 2) rm.flashond=-1;
      nophoto = true; 
    } else {           
      // Move the flashing marker to the new location and center the view on it
      if(mode == 1) {
        rm.flashons=1; 
        // The marker sits at the box midpoint, and the view origin fxl is the midpoint minus half
        // the view width; with rm.width 300, rm.w 800 and midpoint 780, fxl would be 630, but only
        // 20 remains to the right, so fxl is set to 500.
        rm.sflashx = (xl[match]+xh[match])/2; 
        rm.sflashy = (yl[match]+yh[match])/2; 
        rm.fxl = rm.sflashx - rm.width/2;  
        // The origin is clamped to 0 at the left or top, and to the far edge when less than half a
        // view remains past the marker.
        if(rm.fxl < 0) rm.fxl = 0; 
        else if(rm.w-rm.sflashx < rm.width/2-1) rm.fxl= rm.w-rm.width;
        rm.fyl = rm.sflashy - rm.height/2; 
        if(rm.fyl < 0) rm.fyl = 0; 
        else if(rm.h-rm.sflashy < rm.height/2-1) rm.fyl= rm.h-rm.height;
      } else {
        rm.flashond=1;
        rm.dflashx = (xl[match]+xh[match])/2; 
        rm.dflashy = (yl[match]+yh[match])/2; 
        rm.fxl = rm.dflashx - rm.width/2;          
        if(rm.fxl < 0) rm.fxl = 0; 
        else if(rm.w-rm.dflashx < rm.width/2-1) rm.fxl= rm.w-rm.width;
        rm.fyl = rm.dflashy - rm.height/2;          
        if(rm.fyl < 0) rm.fyl = 0; 
        else if(rm.h-rm.dflashy < rm.height/2-1) rm.fyl= rm.h-rm.height;
      }
      // Read and display the text and the photo
      if(mode==1) ri.newtext(mode,target[match],targetinfo[match]);
      else if(mode==2) ri2.newtext(mode,target[match],targetinfo[match]);
      // A photo filename of "none" makes the side show the logo.
      if( "none".equals(targetimage[match].trim()) ) nophoto = true;    
    }    
    // A fresh load refills photo, picwidth and picheight; otherwise the saved logo and its size
    // are put back into those fields.
    if(!nophoto) readPhoto(targetimage[match].trim());
    else {
      photo = logopic; picwidth=logow; picheight=logoh;
    }
    // Only the active side's photo panel gets the new image, but both are repainted.
    if(mode==1) rp.newphoto(photo, picwidth, picheight);    
    else if(mode==2) rp2.newphoto(photo, picwidth, picheight);
    rp.repaint(); rp2.repaint();
  }
  
  public boolean action(Event event, Object arg) {    
    if(event.target==bd) {           
      mode = 2; rm.mode=2;
      keyd = tfd.getText();
      // Find the location based on the keyword
      matchd=-1;
      // Matching is a case-insensitive substring test on the label, then the info text, and the
      // first target that matches wins; an empty keyword matches target 0, because indexOf("") is
      // 0.
      for(int i=0;i<ntargets;i++) {         
        String key = keyd.trim().toUpperCase();
        String targetlabel = target[i].trim().toUpperCase();
        String targetinfo2 = targetinfo[i].trim().toUpperCase();        
        if( targetlabel.indexOf(key) >=0 || 
          targetinfo2.indexOf(key) >=0) 
        {
          matchd = i;
          break;
        }       
      }             
      // The map keeps its own copy of the match index for each side.
      rm.matchd=matchd;        
      displayinfo(matchd);       
      return true;
    } else if(event.target==bs) {
      mode = 1; rm.mode=1;
      keys = tfs.getText();
      // Find the location based on the keyword
      matchs=-1;
      for(int i=0;i<ntargets;i++) {         
        String key = keys.trim().toUpperCase();
        String targetlabel = target[i].trim().toUpperCase();
        String targetinfo2 = targetinfo[i].trim().toUpperCase();        
        if( targetlabel.indexOf(key) >=0 || 
          targetinfo2.indexOf(key) >=0) 
        {
          matchs = i;
          break;
        }       
      }             
      rm.matchs=matchs;        
      displayinfo(matchs);       
      return true;
    }         
    // Every action is reported as handled, which ends the parent walk in rimIB.mouseUp.
    return true;
  }  
  
}
