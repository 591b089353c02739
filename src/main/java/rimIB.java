/*
 * Draws an image button with three looks: the raw image, a raised copy and a pressed copy. The two
 * copies get a bevelled border of borderWidth pixels, built from the grabbed pixels. Mouse events
 * switch pid between them. A click released inside the button is passed up the parent chain as an
 * action until one container handles it.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

// Button component with multi-state images
class rimIB extends Canvas{
    
  int width=0, height=0;
  Image pic[] = new Image[3];  
  int textx = 3, texty=10;
  boolean text = false;
  boolean NSstyle = false; 
  int borderWidth = 10; 
  /**
   * pid selects from pic: 0 is the raw image, 1 is raised and 2 is pressed.
   */
  int pid = 0;
  int top=0, left=0, down=0, right=0;
  int mousex=0, mousey=0;
  int[] data;
    
  rimIB(Image raw, int bw, boolean nsStyle) {    
    pic[0] = raw;       
    // The size must already be known, as readPhoto ensures, or the pixel buffer gets the wrong
    // size.
    width = raw.getWidth(this); 
    height= raw.getHeight(this);
    data = new int[width*height];   
    resize(width,height);  
    // Pixels are grabbed before the border images are made, since both builders read data.
    grabPixels();    
    borderWidth = bw;    
    NSstyle=nsStyle; 
    if(NSstyle) pid = 0; else pid = 1;    
    // create up image for button
    normalButtonImage();    
    // create down image for the button 
    selectedButtonImage();       
  } 
  
  void grabPixels() {       
    PixelGrabber grabber = new PixelGrabber(pic[0], 0, 0, width, height, 
      data, 0, width);    
    try {grabber.grabPixels(); } catch(InterruptedException e){}
  }  
   
  void normalButtonImage() {                
    int s = 0, s2 = 0, r1, r2, r3, r4;
    // s = r2*(i+1-width) + j*r3 is negative above the line from the top-right corner to the
    // bottom-left one; for width 20 and height 10, pixel (0,0) gives s = -95 and gets the light
    // colour, while (19,9) gives 81 and gets the dark one. The border colour depends only on the
    // sign of s.
    r1 = width/2; r2 = height/2; r3 = width-1-r1; r4 = r2-width*r2; 
    for(int j=0; j<height; j++) {                       
      for(int i=0; i<width; i++) {                     
        s = i*r2+j*r3+r4; s2 = i*r2-j*r1;        
        if(i>=borderWidth && i<width-borderWidth && 
          j>=borderWidth && j<height-borderWidth) 
        {      
        }   
        else { // Off lights 
          // The border is written into data itself, so pic[1] keeps the raw interior and
          // selectedButtonImage copies its interior from the same array.
          if(s<0 && s2<0) data[j*width+i] = 
            new Color(230,230,230).getRGB();
          else if(s<0 && s2>=0) data[j*width+i] = 
            new Color(230,230,230).getRGB();
          else if(s>=0 && s2<0) data[j*width+i] = 
            new Color(90,90,90).getRGB();
          else if(s>=0 && s2>=0) data[j*width+i] = 
            new Color(90,90,90).getRGB();
        }                
      }            
    }        
    pic[1] = createImage(new MemoryImageSource(width, height, data, 0, 
      width));    
  }
  
  void selectedButtonImage() {                      
    int s = 0, s2 = 0, r1, r2, r3, r4;
    r1 = width/2; r2 = height/2; r3 = width-1-r1; r4 = r2-width*r2; 
    int[] data2 = new int[width*height];
    for(int j=0; j<height; j++) {            
      for(int i=0; i<width; i++) {        
        s = i*r2+j*r3+r4; s2 = i*r2-j*r1;        
        if(i>=borderWidth && i<width-borderWidth && 
          j>=borderWidth && j<height-borderWidth) 
        {                    
          data2[j*width+i] = data[j*width+i];           
        }   
        else { // Off lights 
          // The colours are swapped compared with the raised image, so the pressed image looks
          // sunken.
          if(s<0 && s2<0) data2[j*width+i] = 
            new Color(90,90,90).getRGB();
          else if(s<0 && s2>=0) data2[j*width+i] = 
            new Color(90,90,90).getRGB();
          else if(s>=0 && s2<0) data2[j*width+i] = 
            new Color(230,230,230).getRGB();
          else if(s>=0 && s2>=0) data2[j*width+i] = 
            new Color(230,230,230).getRGB();
        }                
      }            
    }        
    pic[2] = createImage(new MemoryImageSource(width, height, data2, 0, 
      width)); 
  }
  
  public void update(Graphics g){  
    paint(g);    
  }  
    
  public void paint(Graphics g){    
    g.setColor(getBackground());  
    g.fillRect(0,0,width,height); 
    g.drawImage(pic[pid],0,0,this);   
  }
      
  public boolean mouseExit(Event e, int x, int y) {                 
    text = false;
    // On leaving, the button shows the raw image in NSstyle and the raised image otherwise;
    // entering always shows the raised one.
    if(NSstyle) pid = 0; else pid = 1;   
    repaint();       
    return true;
  }
  
  public boolean mouseEnter(Event e, int x, int y) {               
    text = true;
    pid = 1;
    repaint();  
    return true;
  }
  
  public boolean mouseDown(Event e, int x, int y) {          
    text = false;
    pid = 2;      
    repaint();    
    return true;
  }    

  public boolean mouseUp(Event e, int x, int y) {           
    // The button acts only if the mouse is released inside it; its own action is tried first, then
    // each parent until one returns true.
    if(inside(x, y)){  
      text=false;      
      pid = 1;             
      repaint();      
      if(!action(e, e.arg)) {
        Component c=getParent();
        while(c!=null&&!c.action(e,e.arg)) c=c.getParent();
      }
    }
    return true;
  }
  
  public Dimension getMinimumSize(){    
    return new Dimension(width,height);  
  }
  
  public Dimension getPreferredSize(){    
    return new Dimension(width,height);  
  }
  
  public Insets getInsets() {
    return new Insets(top, left, down, right);
  }
    
}
