/*
 * Draws a fixed-size title bar: an olive fill, a light and a dark outline, and the label in bold
 * 14-point Helvetica, centred, with a light shadow one pixel down and right of the dark text.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

class rimL extends Canvas {
  int top=0, left=0, down=0, right=0;
  int w, h, ww, hh;
  int align=0;
  String label;

  rimL(int widthIn, int heightIn, String labelIn, int a) {
    w=widthIn;
    h=heightIn;
    label=labelIn;
    align = a;
  }  
  
  public void setText(String labelIn) {    
    label = labelIn;
  }

  public void paint(Graphics g) {
    g.setFont(new Font("Helvetica",Font.BOLD,14));
    g.setColor(new Color(180,180,0));    
    g.fillRect(0,0,w-1,h-1);
    g.setColor(new Color(230,230,230));    
    g.drawRect(1,1,w-2,h-3);  
    int t=g.getFontMetrics().getHeight(); 
    int descent = g.getFontMetrics().getDescent();
    int d = g.getFontMetrics().stringWidth(label);
    // Centres the text horizontally, with at least one pixel of left margin, and puts the baseline
    // at half the height plus half the font height minus the descent.
    g.drawString(label,Math.max(w/2-d/2,1)+1,h/2+t/2-descent+1);
    g.setColor(new Color(20,20,20));        
    g.drawRect(0,0,w-2,h-3);
    g.drawString(label,Math.max(w/2-d/2,1),h/2+t/2-descent);
  }

  public Dimension getMinimumSize() {
    return new Dimension(w,h);
  }
  
  public Dimension getPreferredSize() {
    return new Dimension(w,h);
  }
  
  public void update(Graphics g) {
    paint(g);
  }  
  
  public Insets getInsets() {
    return new Insets(top, left, down, right);
  }
    
}
