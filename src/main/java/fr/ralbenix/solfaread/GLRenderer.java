/*
 * Draws a note-reading drill with OpenGL ES 1.1: notes taken from a Chopin scroll across one stave
 * or a grand stave, key presses are scored against the note in a highlighted window, and a strip
 * along the top tracks a two-minute round. onSurfaceCreated loads one texture atlas and builds
 * every quad, onSurfaceChanged sets a pixel projection and restarts the round, and onDrawFrame
 * applies the pending key, draws the notes, advances the Metronom and draws the timer. Keys arrive
 * through keyPressed and are consumed at most one per frame, and the round ends by calling
 * GLView.gameEnded once per round.
 */
package fr.ralbenix.solfaread;

import static android.opengl.GLES11.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Horizontal gap between consecutive notes, in unscaled stave units.
	 */
	private static final float SPACING = 45.0f;
	/**
	 * Staff lines sit at y = 35, 42, 49, 56 and 63 (FIRSTLINE to LASTLINE in LINESTEP steps);
	 * notes outside that range get ledger lines from drawLines.
	 */
	private static final float LASTLINE = 63.0f;
	private static final float FIRSTLINE = 35.0f;
	/**
	 * Vertical shift applied to stem-down glyphs and to their note-name labels.
	 */
	private static final float QUEUEHEIGHT = 19.0f;
	/**
	 * The y of pitch index 0; each index step moves a note half a LINESTEP, so index 8 gives 9.5 +
	 * 8 × 3.5 = 37.5.
	 */
	private static final float LOWESTLINE = 9.5f;
	private static final float HIGHESTLINE = 79.5f;
	/**
	 * Shifts ledger lines and the answer window slightly left of the note's x.
	 */
	private static final float LINEOFFSET = -3f;
	private static final float LINESTEP = 7.0f;
	/**
	 * Length of a round in milliseconds (120 000).
	 */
	private static final long GAMEDURATION = 2*60*1000;
	
	private float mWidth;
	private float mHeight;
	private Context mContext;
	private GLView glView;
	private Chopin chopin;
	private Metronom metronom;
	private GLObject stave;
	private GLObject stave2;
	private GLObject clefut3;
	private GLObject clefut4;
	private GLObject clefdesol;
	private GLObject clefdefa;
	private GLObject clefbg;
	private GLObject clefbg2;
	private ArrayList<GLObject> noteName;
	private GLObject noteup;
	private GLObject noteupred;
	private GLObject notedown;
	private GLObject notedownred;
	private GLObject awindow;
	private GLObject alimit;
	private GLObject line;
	private GLObject counterBg;
	private GLObject counterFg;
	
	/**
	 * Decoded by setMode from mode = clef × 10 + level; modeClef picks the stave layout in
	 * onDrawFrame.
	 */
	private int modeLevel;
	private int modeClef;
	private int bestScore;
	
	/**
	 * Round start as returned by metronom.reset; moving it back shortens the time left.
	 */
	private long startTime;
	/**
	 * Key waiting to be applied on the next frame, or -1 for none.
	 */
	private int lastKey;
	/**
	 * Chopin index of the note inside the answer window, or -1 until the drawing loop picks the
	 * first visible note.
	 */
	private int currentNote;
	private int score;
	/**
	 * Set when the timer runs out; freezes scrolling and input until onSurfaceChanged restarts the
	 * round.
	 */
	private boolean gameStopped;
	
	/**
	 * Pixel height of the timer strip reserved at the top of the view.
	 */
	private float counterHeight;
	
	public GLRenderer(Context context, GLView parent, Chopin chop)
	{
		mContext = context;
		glView = parent;
		chopin = chop;
		metronom = new Metronom();
		noteName = new ArrayList<GLObject>();
		modeLevel = 0;
		modeClef = 0;
	}
	public void setMode(int mode, int best)
	{
		// Splits the combined mode, so 23 gives clef layout 2 and level 3; Chopin is reset with
		// the full value.
		modeClef = mode/10;
		modeLevel = mode%10;
		bestScore = best;
		chopin.reset(mode);
	}
	public void setCounterHeight(int ct)
	{
		counterHeight = ct;
	}
	/**
	 * Runs on the render thread through GLView.keyboard; a second press before the next frame
	 * overwrites the first.
	 */
	public void keyPressed(int k)
	{
		lastKey = k;
	}
	public void drawNoteName(int i, float x, float y)
	{
		int n = chopin.getNote(i);
		// Maps the pitch index onto the seven name glyphs: 9 gives (2 + 5) % 7 = 0 and 0 gives 5;
		// a negative index can leave a negative remainder (-6 gives -1), which the range check
		// skips.
		n = (n%7+5)%7;
		if(n>=0 && n<7) noteName.get(n).draw(x,y);
	}
	
	/**
	 * Draws ledger lines for a note lying outside the staff, starting one LINESTEP beyond the
	 * outer staff line and stepping outwards until the note is reached; a note inside the staff
	 * gets none.
	 */
	public void drawLines(float x, float y)
	{
		float p;
		if(y<FIRSTLINE) {
			glPushMatrix();
			p = FIRSTLINE-LINESTEP;
			glTranslatef(x+LINEOFFSET, p-1.0f, 0f);
			// Below the staff: y = 23.5 gets only the line at 28, while y = 16.5 gets lines at 28
			// and 21.
			while(p>y+1.0f)
			{
				line.draw();
				p-=LINESTEP;
				glTranslatef(0f, -LINESTEP, 0f);
			}
			glPopMatrix();
		} else if(y>LASTLINE) {
			glPushMatrix();
			p = LASTLINE+LINESTEP;
			glTranslatef(x+LINEOFFSET, p-1.0f, 0f);
			// Above the staff: y = 69 gets the line at 70, while y = 72.5 gets lines at 70 and 77.
			while(p<y+LINESTEP-1.0f)
			{
				line.draw();
				p+=LINESTEP;
				glTranslatef(0f, LINESTEP, 0f);
			}
			glPopMatrix();
		}
	}
	
	/**
	 * Draws one stave with the given clef and returns the answer window's x in stave units, or the
	 * visible width mWidth / ratio when no current note is on screen; along the way it may mark
	 * the current note bad and reassign currentNote.
	 */
	public float draw(GLObject clef, float ratio)
	{
		float p;
		int i;
		glPushMatrix();
			// The stave is stretched to the full view width but scaled only by ratio vertically.
			glScalef(mWidth/stave.getWidth(), ratio, 1f);
			stave.draw();
		glPopMatrix();
		glPushMatrix();
			glScalef(ratio, ratio, 1f);
		
			float winPos = mWidth/ratio;
			chopin.toFirst();
			// Walks the visible notes from the Metronom start position, one every SPACING units,
			// up to the right edge at mWidth / ratio.
			for(p=metronom.getStartPos(); p<mWidth/ratio; p+=SPACING) {
				i = chopin.getCurrentIndex();
				int offset = 0;
				// Shifts pitch indexes to suit the clef: the sol clef lowers them by 12, the ut3
				// and ut4 clefs by 6 and 4, and the fa clef uses them unchanged.
				if(clef==clefdesol) offset = 12;
				else if(clef==clefut3) offset = 6;
				else if(clef==clefut4) offset = 4;
				float idx = chopin.next()-offset;
				// With no current note, the first note drawn this frame becomes current.
				if(currentNote==-1) currentNote = i;
				float y = LOWESTLINE + idx*LINESTEP/2f;
				// Draw lines
				drawLines(p, y);
				// Draw note
				boolean bad = chopin.isBad(i);
				// Indexes above 17 use the stem-down glyph drawn QUEUEHEIGHT lower: index 18 gives
				// y = 72.5 and the glyph at 53.5.
				if(idx>17f) {
					if(bad) {
						notedownred.draw(p, y-QUEUEHEIGHT);
						drawNoteName(i, p-noteName.get(0).getWidth()/2f, y-QUEUEHEIGHT+5f);
					} else {
						notedown.draw(p, y-QUEUEHEIGHT);
					}
				} else {
					if(bad) {
						noteupred.draw(p, y);
						drawNoteName(i, p, y+QUEUEHEIGHT-4f);
					} else {
						noteup.draw(p, y);
					}
				}
				if(currentNote==i) {
					// the current note has reached the clef limit: it counts as missed
					if(p<clef.getWidth()+SPACING) {
						// Clearing currentNote lets the next note visited in this same loop become
						// current.
						chopin.setBad(currentNote);
						currentNote=-1;
					} else {
						// This x is returned so onDrawFrame can pass it to metronom.update.
						winPos = p+LINEOFFSET;
						awindow.draw(winPos, 0f);
					}
				}
			}
			// The clef background is drawn after the notes so it lies over any note that has
			// scrolled into the clef area, followed by the clef and the limit line at clef width +
			// SPACING.
			clefbg.draw();
			clef.draw();
			alimit.draw(clef.getWidth()+SPACING, 0f);
		
		glPopMatrix();
		return winPos;
	}
	
	/**
	 * Same walk as draw, on the double-height stave with the fa clef below and the sol clef one
	 * stave height above, and with the same return value and currentNote handling.
	 */
	public float drawBoth(float ratio)
	{
		float p;
		int i;
		glPushMatrix();
			glScalef(mWidth/stave2.getWidth(), ratio, 1f);
			stave2.draw();
		glPopMatrix();
		glPushMatrix();
			glScalef(ratio, ratio, 1f);
		
			float winPos = mWidth/ratio;
			chopin.toFirst();
			for(p=metronom.getStartPos(); p<mWidth/ratio; p+=SPACING) {
				i = chopin.getCurrentIndex();
				float idx = chopin.next();
				glPushMatrix();
				// high notes go on the upper stave
				if(!(idx<16)) {
					// Index 20, for example, is drawn as 8 one stave up, at y = 37.5, the same
					// 12-step shift draw applies for the sol clef.
					idx-=12;
					glTranslatef(0f, stave.getHeight(), 0f);
				}
				if(currentNote==-1) currentNote = i;
				float y = LOWESTLINE + idx*LINESTEP/2f;
				// Draw lines
				drawLines(p, y);
				// Draw note
				boolean bad = chopin.isBad(i);
				if(idx>17f) {
					if(bad) {
						notedownred.draw(p, y-QUEUEHEIGHT);
						drawNoteName(i, p-noteName.get(0).getWidth()/2f, y-QUEUEHEIGHT+5f);
					} else {
						notedown.draw(p, y-QUEUEHEIGHT);
					}
				} else {
					if(bad) {
						noteupred.draw(p, y);
						drawNoteName(i, p, y+QUEUEHEIGHT-4f);
					} else {
						noteup.draw(p, y);
					}
				}
				if(currentNote==i) {
					// the current note has reached the clef limit: it counts as missed
					if(p<clefdesol.getWidth()+SPACING) {
						chopin.setBad(currentNote);
						currentNote=-1;
					} else {
						winPos = p+LINEOFFSET;
						awindow.draw(winPos, 0f);
					}
				}
				// Pops the per-note upper-stave shift so the next note starts from the lower
				// stave.
				glPopMatrix();
			}
			clefbg2.draw();
			clefdefa.draw();
			alimit.draw(clefdefa.getWidth()+SPACING, 0f);
			// This shift lasts until the pop below, placing the sol clef and its limit line on the
			// upper stave.
			glTranslatef(0f, stave.getHeight(), 0f);
			clefdesol.draw();
			alimit.draw(clefdesol.getWidth()+SPACING, 0f);
		
		glPopMatrix();
		return winPos;
	}

	/**
	 * The order inside a frame matters: metronom.update needs the window position that the drawing
	 * step has just computed.
	 */
	public void onDrawFrame(GL10 glUnused) {
    	glClear(GL_COLOR_BUFFER_BIT|GL_DEPTH_BUFFER_BIT);
        glMatrixMode(GL_MODELVIEW);
        glLoadIdentity();
	  	
	  	// A key is consumed in the first frame after it arrives, dropped if no note is current,
	  	// and left unused once the round has stopped.
	  	if(!gameStopped && lastKey>-1) {
	  		// When play reports true the note is settled, the bad flag it leaves decides penalty
	  		// or point, and currentNote then moves to the next note.
	  		if(currentNote>-1 && chopin.play(lastKey, currentNote)) {
	  			// a wrong answer costs 3 seconds
	  			if(chopin.isBad(currentNote)) {
	  				startTime-=3000;
	  			} else {
	  				score++;
	  			}
	  			currentNote++;
	  		}
	  		lastKey = -1;
  		}

        
        // Fits the clef height to the view height left after the timer strip: 480 px with a 40 px
        // strip and a 100-unit clef gives 4.4; the grand stave spans two stave heights, so mode 2
        // halves the ratio.
        float ratio = (mHeight-counterHeight)/clefdesol.getHeight();
        if(modeClef==2) ratio *= 0.5f;
        float pos = 0f;
        switch(modeClef) {
	        case 0:
	        	pos = draw(clefdesol, ratio);
	        	break;
	        case 1:
	        	pos = draw(clefdefa, ratio);
	        	break;
	        case 2:
	        	pos = drawBoth(ratio);
	        	break;
	        case 3:
	        	pos = draw(clefut3, ratio);
	        	break;
	        case 4:
	        	pos = draw(clefut4, ratio);
	        	break;
        }
		// Elapsed round time in ms, already including any penalties taken off startTime.
		long currentTime = metronom.getCurrentTime()-startTime;
        if(!gameStopped) {
	        // Setting gameStopped first keeps gameEnded from firing again on later frames.
	        if(currentTime>=GAMEDURATION) {
	        	gameStopped = true;
	  			glView.gameEnded(score, bestScore, modeClef*10+modeLevel);
	        } else {
		        // When update returns true the first note is dropped from Chopin, and currentNote
		        // is decremented so it still names the same note after the indexes shift.
		        if(metronom.update(pos)) {
		        	chopin.removeFirst();
		        	currentNote--;
		        }
	        }
        }
        
        
        glPushMatrix();
        	// The strip is scaled so one unit spans the full view width, so counterFg shifted by
        	// the elapsed fraction sits at mid-width after 60 000 ms.
        	glTranslatef(0f, mHeight-counterHeight, 0f);
	        glScalef(mWidth/counterFg.getWidth(), counterHeight/counterFg.getHeight(), 1f);
	        counterBg.draw();
	        glTranslatef((float)currentTime/GAMEDURATION, 0f, 0f);
	        counterFg.draw();
        glPopMatrix();
	}

	/**
	 * Sets a pixel-space orthographic projection with the origin at bottom left and restarts the
	 * round, so any surface change resets timer, score, current note and pending key.
	 */
	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		mWidth = width;
		mHeight = height;
		glViewport(0, 0, width, height);
	    glMatrixMode(GL_PROJECTION);
        
        glLoadIdentity();
        glOrthof(0, width, 0, height, -1, 1);
        // Reads counterHeight and modeClef as they are now; later changes are not reflected in the
        // Metronom geometry until the next surface change.
        float ratio = (mHeight - counterHeight)/clefdefa.getHeight();
        if(modeClef==2) ratio *= 0.5f;
	  	// metronom.reset receives the visible width, the limit x and the note spacing, all in
	  	// stave units, and its result becomes the round start.
	  	startTime = metronom.reset(mWidth/ratio, clefdefa.getWidth()+SPACING, SPACING);
	  	gameStopped = false;
	  	score = 0;
	  	currentNote = -1;
	  	lastKey = -1;
	}

	/**
	 * Sets premultiplied-alpha blending, loads the single texture atlas that every textured quad
	 * shares, and builds all drawable objects.
	 */
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		glClearColor(0f, 0f, 0f, 1f);
		glEnable(GL_TEXTURE_2D);
		glDisable(GL_DEPTH_TEST);
		glEnable(GL_BLEND);
	    // A GL_ONE source factor expects premultiplied colour, which is why the colour quads below
	    // scale their RGB by alpha.
	    glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA);
	    glShadeModel(GL_SMOOTH);
	    glHint(GL_PERSPECTIVE_CORRECTION_HINT, GL_NICEST);
	    
		int texture[] = new int[1];
        glGenTextures(1, texture, 0);
        glBindTexture(GL_TEXTURE_2D, texture[0]);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        InputStream is = mContext.getResources().openRawResource(R.raw.texture);
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(is);
        } finally {
            // The stream is closed in finally even when decoding throws.
            try { is.close(); } catch(IOException e) { }
        }
     	GLUtils.texImage2D(GL_TEXTURE_2D, 0, bmp, 0);
        // texImage2D has already uploaded the pixels, so the Bitmap can be freed.
        bmp.recycle();
        // Rows are picked by index below, so their order matters; the seven noteName rows must
        // stay consecutive and in the order drawNoteName indexes them.
        float [][]points = {
        		{ 0f,							    0f,								    0.64453125f, 	    0.390625f,	    330f, 100f },	//stave
        		{ 0f,							    0f,								    0.64453125f, 	    0.78125f, 	    330f, 200f },	//stave2
        		{ 0.6464844f,					    0f,								    0.7246094f,  	    0.390625f, 	     40f, 100f },	//clefdesol
        		{ 0.6464844f,					    0.390625f,				 			0.7246094f,  	    0.78125f,  	   	 40f, 100f },	//clefdefa
        		{ 0.7265625f,					    0f,								    0.8046875f,  	    0.390625f, 	     40f, 100f },	//clefbg
        		{ 0.7265625f,					    0f,								    0.8046875f,  	    0.78125f,  	   	 40f, 200f },	//clefbg2
        		{ 0f,							    0.78515625f,					    0.03515625f, 	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.03515625f,					    0.78515625f,					    0.0703125f,  	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.0703125f,					    0.78515625f,					    0.10546875f, 	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.10546875f,					    0.78515625f,					    0.140625f,   	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.140625f,					    0.78515625f,					    0.17578125f, 	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.17578125f,					    0.78515625f,					    0.2109375f,  	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.2109375f,					    0.78515625f,				   		0.24609375f, 	    0.828125f, 	     18f,  11f },	//noteName
        		{ 0.24804688f,					    0.78515625f,						0.28125f,    	    0.796875f, 	     17f,   3f },	//line
        		{ 0.28515625f,					    0.78515625f,		    			0.28710938f, 	    0.82421875f,	  1f,  10f },	//counterFg
        		{ 0f,							    0.83203125f,					 	0.021484375f,  	    0.9453125f,	     11f,  29f },	//noteup
        		{ 0.0234375f,					    0.83203125f,					 	0.044921875f,  	0.9453125f,	     11f,  29f },	//noteupred
        		{ 0.046875f,					    0.83203125f,					 	0.068359375f, 	    0.9453125f,	     11f,  29f },   //notedown
        		{ 0.0703125f,					    0.83203125f,					 	0.091796875f, 	    0.9453125f,	     11f,  29f },   //notedownred
        		{ 0.88671875f,					    0f,									0.96484375f,	    0.390625f,	     40f, 100f },	//clefut3
        		{ 0.88671875f,					    0.390625f,				 			0.96484375f,	    0.78125f,	     40f, 100f },	//clefut4
        };
        stave = new GLQuadTexture(texture[0], points[0][0], points[0][1], points[0][2], points[0][3], points[0][4], points[0][5]);
        stave2 = new GLQuadTexture(texture[0], points[1][0], points[1][1], points[1][2], points[1][3], points[1][4], points[1][5]);
        clefdesol = new GLQuadTexture(texture[0], points[2][0], points[2][1], points[2][2], points[2][3], points[2][4], points[2][5]);
        clefdefa = new GLQuadTexture(texture[0], points[3][0], points[3][1], points[3][2], points[3][3], points[3][4], points[3][5]);
        clefbg = new GLQuadTexture(texture[0], points[4][0], points[4][1], points[4][2], points[4][3], points[4][4], points[4][5]);
        clefbg2 = new GLQuadTexture(texture[0], points[5][0], points[5][1], points[5][2], points[5][3], points[5][4], points[5][5]);
        // onSurfaceCreated runs again when the GL context is recreated; clearing keeps noteName at
        // seven entries.
        noteName.clear();
        noteName.add(new GLQuadTexture(texture[0], points[6][0], points[6][1], points[6][2], points[6][3], points[6][4], points[6][5]));
        noteName.add(new GLQuadTexture(texture[0], points[7][0], points[7][1], points[7][2], points[7][3], points[7][4], points[7][5]));
        noteName.add(new GLQuadTexture(texture[0], points[8][0], points[8][1], points[8][2], points[8][3], points[8][4], points[8][5]));
        noteName.add(new GLQuadTexture(texture[0], points[9][0], points[9][1], points[9][2], points[9][3], points[9][4], points[9][5]));
        noteName.add(new GLQuadTexture(texture[0], points[10][0], points[10][1], points[10][2], points[10][3], points[10][4], points[10][5]));
        noteName.add(new GLQuadTexture(texture[0], points[11][0], points[11][1], points[11][2], points[11][3], points[11][4], points[11][5]));
        noteName.add(new GLQuadTexture(texture[0], points[12][0], points[12][1], points[12][2], points[12][3], points[12][4], points[12][5]));
        line = new GLQuadTexture(texture[0], points[13][0], points[13][1], points[13][2], points[13][3], points[13][4], points[13][5]);
        counterFg = new GLQuadTexture(texture[0], points[14][0], points[14][1], points[14][2], points[14][3], points[14][4], points[14][5]);
        noteup = new GLQuadTexture(texture[0], points[15][0], points[15][1], points[15][2], points[15][3], points[15][4], points[15][5]);
        noteupred = new GLQuadTexture(texture[0], points[16][0], points[16][1], points[16][2], points[16][3], points[16][4], points[16][5]);
        notedown = new GLQuadTexture(texture[0], points[17][0], points[17][1], points[17][2], points[17][3], points[17][4], points[17][5]);
        notedownred = new GLQuadTexture(texture[0], points[18][0], points[18][1], points[18][2], points[18][3], points[18][4], points[18][5]);
        clefut3 = new GLQuadTexture(texture[0], points[19][0], points[19][1], points[19][2], points[19][3], points[19][4], points[19][5]);
        clefut4 = new GLQuadTexture(texture[0], points[20][0], points[20][1], points[20][2], points[20][3], points[20][4], points[20][5]);
        float alpha = 0.2f;
        // A translucent blue window marks the current note, and a faint one-unit quad marks the
        // limit line.
        awindow = new GLQuadColor(line.getWidth(), clefdesol.getHeight(), 0f*alpha, 0f*alpha, .5f*alpha, alpha);
        alimit = new GLQuadColor(1f, clefdesol.getHeight(), 0f*alpha, 0f*alpha, 0f*alpha, alpha);
        counterBg = new GLQuadColor(1f, counterFg.getHeight(), 0.6f, 0f, 0f, 1f);
	}
}
