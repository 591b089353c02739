/*
 * Shows a scrollable window onto a larger map image that has named rectangular areas, a crosshair
 * that follows the mouse, and up to two blinking markers. Mouse events only update shared fields:
 * cursor position, scroll offsets fxl/fyl, and marker positions and states. paint reads those
 * fields, composes the whole view in an offscreen buffer and copies it to the screen. Hovering
 * over an area shows its name, clicking an area places the marker selected by mode, and dragging
 * scrolls the map within its bounds.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

class rimmap extends Canvas {
        Image oi; Graphics og;
	int width=300,height=300,w,h,fxl=0,fxh=width-1,fyl=0,fyh=height-1,dflashx=-1,
        dflashy=-1,flashond=-1,ballsize=12,sflashx=-1,sflashy=-1,flashons=-1,
	mode=1;
	Image pic;
        boolean messageon=false,newdisplay=false;
	int ntargets,
	    mousex,mousey,dx,dy,targetid=-1,matchd=-1,matchs=-1;
	String target[];
	int xl[],xh[],yl[],yh[];
	boolean loaded=false,copyright=false,registered=false;
	/**
	 * The four coordinate arrays are used in the order left, right, top and bottom edges, all in
	 * map coordinates, and each must hold at least numtargets entries, like the names.
	 */
	public rimmap(Image q,int ww,int hh,int numtargets,String t[],int pxl[],int pxh[],int pyl[],int pyh[]) {
		w=ww; h=hh;
		pic=q;
		ntargets=numtargets;
		xl=pxl;xh=pxh;yl=pyl;yh=pyh;
		target=t;
	}
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Converts the cursor from view to map coordinates by adding the scroll offset, so cursor
	 * (10,20) with offset (100,50) tests the point (110,70). Edges are inclusive and the first
	 * matching rectangle wins. With no match targetid is left untouched, so callers reset it
	 * first.
	 */
	public void findtargetid() {
		int a,b;
		a=mousex+fxl; b=mousey+fyl;
        	for(int i=0;i<ntargets;i++) {
                 	if(a>=xl[i] && a<=xh[i] && b>=yl[i] && b<=yh[i]) {
                    	 targetid=i; break;
                 	}
                }
	}

        public Dimension minimumSize() {
        	return new Dimension(width,height);
   	}

        public Dimension preferredSize() {
        	return new Dimension(width,height);
   	}

	public void paint(Graphics grr) {
		// The buffer is created on the first paint, when the component can create images.
		if(og==null) {
                        oi=createImage(width,height);
                        og=oi.getGraphics();
                }
		if(!loaded) {
			og.setColor(Color.white);
			og.fillRect(0,0,width-1,height-1);
			og.setColor(Color.blue);
			og.drawString("Loading the image...",10,40);
			loaded=true;
		}
		og.setColor(Color.white);
		og.setFont(new Font("TimesRoman",Font.BOLD,12));
		og.fillRect(0,0,width,height);
		if(pic!=null) {
                        og.drawImage(pic,-fxl,-fyl,this);
		}
		else {
			og.setColor(new Color(255,0,0));
			og.drawString("Loading map image...",20,20);
		}
		// Each repaint switches a marker between its colour and white, so it blinks, and -1 means
		// there is no marker. Positions are stored in map coordinates and shifted by the scroll
		// offset when drawn.
		if(flashons==1) {
			og.setColor(Color.green);
			og.fillOval((sflashx-fxl)-ballsize/2,(sflashy-fyl)-ballsize/2,ballsize,ballsize);
			flashons=2;
		}
		else if(flashons==2) {
			og.setColor(Color.white);
			og.fillOval((sflashx-fxl)-ballsize/2,(sflashy-fyl)-ballsize/2,ballsize,ballsize);
			flashons=1;
		}
		if(flashond==1) {
			og.setColor(Color.red);
			og.fillOval((dflashx-fxl)-ballsize/2,(dflashy-fyl)-ballsize/2,ballsize,ballsize);
			flashond=2;
		}
		else if(flashond==2) {
			og.setColor(Color.white);
			og.fillOval((dflashx-fxl)-ballsize/2,(dflashy-fyl)-ballsize/2,ballsize,ballsize);
			flashond=1;
		}
		if(messageon) {
                        targetid=-1;
                        findtargetid();
			og.setColor(Color.blue);
			if(targetid>-1) {
				if(targetid==matchs) {
					og.setColor(new Color(0,120,0));
				}
				else if(targetid==matchd) {
					og.setColor(Color.red);
				}
			}
			// Two dark lines on each side of a yellow centre line keep the crosshair visible on
			// any background.
			og.drawLine(mousex-1,0,mousex-1,height-1);
			og.drawLine(mousex+1,0,mousex+1,height-1);
			og.drawLine(0,mousey-1,width-1,mousey-1);
			og.drawLine(0,mousey+1,width-1,mousey+1);

			og.setColor(Color.yellow);
			og.drawLine(mousex,0,mousex,height-1);
			og.drawLine(0,mousey,width-1,mousey);
			og.setFont(new Font("TimesRoman",Font.BOLD,12));
			og.setColor(Color.blue);
			if(targetid>-1) {
				if(targetid==matchs) {
					og.setColor(new Color(0,120,0));
				}
				else if(targetid==matchd) {
					og.setColor(Color.red);
				}
				// Four offset copies form an outline around the yellow text drawn on top at
				// (+3,-3).
				og.drawString(target[targetid],mousex+4,mousey-4);
                        	og.drawString(target[targetid],mousex+4,mousey-2);
                        	og.drawString(target[targetid],mousex+2,mousey-4);
                        	og.drawString(target[targetid],mousex+2,mousey-2);
			 	og.setColor(Color.yellow);
                        	og.drawString(target[targetid],mousex+3,mousey-3);
			}
			else {
				og.drawString(" ("+mousex+", "+mousey+") ",mousex+4,mousey-4);
                                og.drawString(" ("+mousex+", "+mousey+") ",mousex+4,mousey-2);
                                og.drawString(" ("+mousex+", "+mousey+") ",mousex+2,mousey-4);
                                og.drawString(" ("+mousex+", "+mousey+") ",mousex+2,mousey-2);
                                og.setColor(Color.yellow);
                                og.drawString(" ("+mousex+", "+mousey+") ",mousex+3,mousey-3);
			}
			int dist,otherx=0,othery=0,othervx=0,othervy=0,vx=0,vy=0;
			// short pointer from the cursor towards each marked spot
			if(flashons>0) {
				og.setColor(new Color(0,120,0));
				vx=(sflashx-fxl)-mousex;
				vy=(sflashy-fyl)-mousey;
				dist=(int)Math.sqrt(vx*vx+vy*vy);
				if(dist!=0) {
					otherx=(20*vx)/dist+mousex;
					othery=(20*vy)/dist+mousey;
				} else { otherx=mousex; othery=mousey; }
				og.drawLine(mousex,mousey,otherx,othery);
				og.fillOval(otherx-5,othery-5,10,10);
				og.setColor(Color.yellow);
                        	og.drawOval(otherx-3,othery-3,6,6);
			}
			if(flashond>0) {
                                og.setColor(Color.red);
				vx=(dflashx-fxl)-mousex;
				vy=(dflashy-fyl)-mousey;
                                dist=(int)Math.sqrt(vx*vx+vy*vy);
				if(dist!=0) {
                                	otherx=(20*vx)/dist+mousex;
                                	othery=(20*vy)/dist+mousey;
				} else { otherx=mousex; othery=mousey; }
                                og.drawLine(mousex,mousey,otherx,othery);
                                og.fillOval(otherx-5,othery-5,10,10);
                                og.setColor(Color.yellow);
                                og.drawOval(otherx-3,othery-3,6,6);
                        }

		}
		// Draws a two-pixel bevel: light top and left edges, dark bottom and right edges.
		og.setColor(new Color(220,220,220));
                og.drawLine(0,0,width-1,0);
                og.drawLine(0,1,width-1,1);
                og.drawLine(0,0,0,height-1);
                og.drawLine(1,0,1,height-1);
                og.setColor(new Color(50,50,50));
                og.drawLine(0,height-1,width-1,height-1);
                og.drawLine(0,height-2,width-1,height-2);
                og.drawLine(width-1,0,width-1,height-1);
                og.drawLine(width-2,0,width-2,height-1);
		if(!registered) {
			if(copyright) {
                        	og.setFont(new Font("Helvetica",Font.BOLD,11));
                        	String msg="RIM (C) vendor.example 2002";
                        	// The notice is right-aligned with a 5-pixel margin and sits 5 pixels
                        	// above the bottom edge.
                        	int cgw=og.getFontMetrics().stringWidth(msg),
                          		cgh=height-5,
                          	cgw2=width-cgw-5;
                        	og.setColor(Color.blue);
                        	og.drawString(msg,cgw2-1,cgh-1);
                        	og.drawString(msg,cgw2-1,cgh+1);
                        	og.drawString(msg,cgw2+1,cgh-1);
                        	og.drawString(msg,cgw2+1,cgh+1);
                        	og.setColor(Color.cyan);
                        	og.drawString(msg,cgw2,cgh);
			}
		}
		grr.drawImage(oi,0,0,this);
	}
	/**
	 * Leaving the canvas hides the crosshair, label, pointers and notice on the next paint.
	 */
	public boolean mouseExit(Event e,int xx,int yy) {
		messageon=false; copyright=false;
		return true;
	}
	public boolean mouseMove(Event e,int xx,int yy) {
		mousex=xx; mousey=yy;
        	messageon=true;
                copyright=true;
		return true;
   	}
	/**
	 * A click only counts if the cursor was over an area at the last paint. Mode 1 places the
	 * green marker and any other mode the red one, stored in map coordinates so the marker stays
	 * on its spot when the view scrolls.
	 */
	public boolean mouseDown(Event e,int xx,int yy) {
		if(targetid>-1) {
                        newdisplay=true;
                        if(mode==1) {
				sflashx=xx+fxl; sflashy=yy+fyl;
                        	flashons=1;
                        }
                        else {
				dflashx=xx+fxl; dflashy=yy+fyl;
                        	flashond=1;
                        }
                }
		return true;
   	}
	public boolean mouseDrag(Event e,int xx,int yy) {
		messageon=false;
		// Drags outside the canvas return false and leave the offsets unchanged. Movement is
		// measured from the last recorded position, which each drag then updates.
		if(xx>0 && xx<width && yy>0 && yy<height) {
			dx=xx-mousex; dy=yy-mousey;
		        // Offsets are clamped to 0..w-width, so for an 800-pixel map in the 300-pixel
		        // view fxl stays between 0 and 500.
		        if(fxl-dx<0) fxl=0; else if(fxl-dx+width-1<w) fxl-=dx; else fxl=w-width;
        		if(fyl-dy<0) fyl=0; else if(fyl-dy+height-1<h) fyl-=dy; else fyl=h-height;
			mousex=xx; mousey=yy;
		}
		else return false;
		return true;
        }
}
