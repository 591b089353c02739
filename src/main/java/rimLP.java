/*
 * Draws a panel with an etched frame whose top edge sits at half the font height, and the title t
 * cut into it at the left. The child components are laid out by the panel's own layout.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

class rimLP extends Panel {
  String t;
  Color cc2=new Color(230,230,230), cc3=new Color(20,20,20);
  /**
   * These insets keep children clear of the frame and the title.
   */
  int top=10, left=4, down=4, right=4;
  int width, height;

  public rimLP(int w, int h, String ti)  {
    width=w;
    height=h;
    t=ti;
  }  
  
  public void paint(Graphics g) {
    g.setFont(new Font("Helvetica",Font.BOLD,10));    
    int ww=g.getFontMetrics().stringWidth(t);
    int hh=g.getFontMetrics().getHeight();
    int d=g.getFontMetrics().getDescent();
    g.setColor(cc2);    
    g.drawRect(1,hh/2+1,width-2,height-3-hh/2);
    g.setColor(cc3);    
    g.drawRect(0,hh/2,width-2,height-3-hh/2);    
    int a=hh-1;    
    g.setColor(getBackground());    
    // Two lines in the background colour erase the frame behind the title, from x=8 to three
    // pixels past its width.
    g.drawLine(8,hh/2,8+ww+3,hh/2);
    g.drawLine(8,hh/2+1,8+ww+3,hh/2+1);       
    g.setColor(cc2);
    // The title is drawn light one pixel down and right, then dark, to look etched.
    g.drawString(t,11,a+1);
    g.setColor(cc3); 
    g.drawString(t,10,a);
  }

  public void update(Graphics g) {   
    paint(g);
  }  

  public Dimension minimumSize() {
    return new Dimension(width,height);
  }  
  
  public Dimension preferredSize() {
    return new Dimension(width,height);
  }  
  
  public Insets getInsets() {
    return new Insets(top, left, down, right);
  }

}
