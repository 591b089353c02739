/*
 * Shows a fixed-size status panel with a bold title line and an optional plain line beneath it,
 * its background colour chosen by a mode number. newtext replaces all three values and requests a
 * repaint, and painting draws straight onto the screen.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

class riminfo extends Canvas {
	int w,h,mode=0;
	String target="",info="";

	public riminfo(int ww,int hh) {
		w=ww; h=hh;
		resize(ww,hh);
	}

        /**
         * Mode 1 gives a green background, 2 gives red, and any other value gives blue.
         */
        public void newtext(int lmode,String ltarget,String linfo) {
                 target=ltarget; info=linfo; mode=lmode;
                 repaint();
        }
        
	public void update(Graphics g) {
                paint(g);
        }

        public Dimension minimumSize() {
        	return new Dimension(w,h);
   	}

        public Dimension preferredSize() {
        	return new Dimension(w,h);
   	}

	public void paint(Graphics grr) {
		if(mode==1) {
			grr.setColor(new Color(0,120,0));
		}
		else if(mode==2) {
			grr.setColor(new Color(200,0,0));
		}
		else {
			grr.setColor(new Color(0,0,200));
		}
		grr.fillRect(0,0,w,h);
		grr.setColor(new Color(230,230,230));
		grr.drawLine(0,0,w-1,0);
		grr.drawLine(0,0,0,h-1);
		grr.setColor(new Color(50,50,50));
		grr.drawLine(0,h-1,w-1,h-1);
		grr.drawLine(w-1,0,w-1,h-1);
		grr.setFont(new Font("TimesRoman",Font.BOLD,11));
		// Baselines come from the font height: with a height of 14 the first line sits at 11 and
		// the second at 11+11+1=23.
		int X=5,Y=grr.getFontMetrics().getHeight()-3;
		grr.setColor(Color.yellow);
		grr.drawString(target,X,Y);
		Y=Y+Y+1;
		grr.setFont(new Font("TimesRoman",Font.PLAIN,11));
		if(info!=null) grr.drawString(info,X,Y);
	}
}
