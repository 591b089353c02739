/*
 * Fits a source photo into a fixed 300 by 180 display. The source pixels are read into data as
 * packed RGB ints, scalePhoto resamples them into dataNew, and buildImage turns dataNew into the
 * image that paint draws, framed in a colour picked by mode. newphoto repeats the same steps for
 * another picture, so both it and the constructor need w and h to be the picture's real size.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

class rimphoto extends Canvas {
	Image pic;
	int mode=0,width=300,height=180,w,h;
	int data[];
	int dataNew[] = new int[width*height];
	boolean loaded=false;
	public rimphoto(Image q,int ww,int hh) {
        	w=ww; h=hh;
        	resize(width,height);
        	pic=q;
        	data=new int[w*h];
        	grabPixels();
		scalePhoto();
	}

        public void newphoto(Image q,int ww,int hh) {
        	w=ww; h=hh;
                resize(width,height);
                	pic=q;
               	 	data=new int[w*h];
               	 	grabPixels();
			scalePhoto();
    	}

	public void update(Graphics g) {
                paint(g);
	}

	/**
	 * These accessors take the row first, then the column, and read from the source array, which
	 * is w pixels wide.
	 */
	public int red(int y,int x) { return (data[y*w+x] & 0xff0000)>>16; }
	public int green(int y,int x) { return (data[y*w+x] & 0xff00)>>8; }
	public int blue(int y,int x) { return data[y*w+x] & 0xff; }

	/**
	 * The row comes first, then the column, of the destination buffer.
	 */
	public void setRGB(int y,int x,int r,int g, int b) {
        	dataNew[y*width+x]=new Color(r,g,b).getRGB();
	}

	private void grabPixels() {
        	// Copies the w-by-h region into data row by row with scan width w, and an interruption
        	// is ignored.
        	PixelGrabber pg = new PixelGrabber(pic, 0, 0, w, h, data, 0, w);
        	try {
                	pg.grabPixels();
        	} catch (InterruptedException e) {}
	}

        private void buildImage() {
               	pic=createImage(new MemoryImageSource(width,height,dataNew,0,width));
        }     

        public Dimension minimumSize() {
        	return new Dimension(width,height);
   	}

        public Dimension preferredSize() {
        	return new Dimension(width,height);
   	}

	public void paint(Graphics grr) {
		if(pic!=null) {
        		grr.drawImage(pic,0,0,this);
			if(mode==1) {
                        	grr.setColor(new Color(0,120,0));
                	}
                	else if(mode==2) {
                        	grr.setColor(new Color(200,0,0));
                	}
			else {
				grr.setColor(new Color(0,0,200));
			}
			grr.drawRect(0,0,width-1,height-1);
		}
                // The first paint covers the canvas with a white loading panel and asks for a
                // later paint, which shows the photo.
                if(!loaded) {
                        grr.setColor(Color.white);
                        grr.fillRect(0,0,width-1,height-1);
                        grr.setColor(Color.blue);
                        grr.drawString("Loading the image...",10,40);
                        loaded=true;
                        repaint();
                }
	}

	public void scalePhoto() {
        	float fs,fss,pdx,pdy;
        	int pxa=w/2,pya=h/2,pxb=width/2,pyb=height/2,a=0,b=0,c=0;
        	// The scale is the smaller of the two ratios and never exceeds 1, so the photo shrinks
        	// to fit but is never enlarged. A 600x360 source gives 0.5.
        	fs=(float)width/w;
        	fss=(float)height/h;
        	if(fs>fss) fs=fss;
        	if(fs>1.0f) fs=1.0f;
        	// fit the photo into the canvas, bilinearly interpolating the source pixels
        	for(int y=0;y<height;y++) {
                	for(int x=0;x<width;x++) {
                        	// Each display pixel is mapped back into the source about both
                        	// centres. With the 600x360 source, x=0 gives (0-150)/0.5+300=0, the
                        	// first source column.
                        	pdx=(x-pxb)/fs+pxa;
                        	pdy=(y-pyb)/fs+pya;
                        	// The upper bounds keep the +1 neighbours inside the source. Each
                        	// channel weights the four surrounding pixels by their fractional
                        	// distances, and the weights sum to 1.
                        	if((pdx >= 0.0f) && (pdx < (w-1)) && (pdy >= 0.0f) &&
                           	(pdy < (h-1))) {
                                	float x_diff = (pdx - (int)pdx);
                                	float y_diff = (pdy - (int)pdy);
                                	a=(int)( ((1.0f-x_diff)*(1.0f-y_diff)*(red((int)(pdy),(int)(pdx)))) +
                                        	 ((1.0f-x_diff)*(y_diff)*(red((int)(pdy)+1,(int)(pdx)))) +
                                        	 (x_diff)*(1.0f-y_diff)*(red((int)(pdy),(int)(pdx)+1)) +
                                        	 (x_diff)*(y_diff)*(red((int)(pdy)+1,(int)(pdx)+1)) );
                                	b=(int)( ((1.0f-x_diff)*(1.0f-y_diff)*(green((int)(pdy),(int)(pdx)))) +
                                        	 ((1.0f-x_diff)*(y_diff)*(green((int)(pdy)+1,(int)(pdx)))) +
                                        	 (x_diff)*(1.0f-y_diff)*(green((int)(pdy),(int)(pdx)+1)) +
                                        	 (x_diff)*(y_diff)*(green((int)(pdy)+1,(int)(pdx)+1)) );
                                	c=(int)( ((1.0f-x_diff)*(1.0f-y_diff)*(blue((int)(pdy),(int)(pdx)))) +
                                        	 ((1.0f-x_diff)*(y_diff)*(blue((int)(pdy)+1,(int)(pdx)))) +
                                        	 (x_diff)*(1.0f-y_diff)*(blue((int)(pdy),(int)(pdx)+1)) +
                                        	 (x_diff)*(y_diff)*(blue((int)(pdy)+1,(int)(pdx)+1)) );
                                	setRGB(y,x,a,b,c);
                        	}
                        	else {
                                	// Everything outside the scaled photo becomes white. Because
                                	// every pixel is written, newphoto's reuse of dataNew leaves
                                	// nothing stale.
                                	setRGB(y,x,255,255,255);
                        	}
                	}
        	}
		data=null;
        	buildImage();
	}
}
