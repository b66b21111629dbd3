/*
 * Moves an offset leftwards from w over the span starting at endx; reset must run first to set the
 * span and clock, and each update returns true when the offset wraps by one spacing.
 */
package fr.ralbenix.solfaread;

import android.os.SystemClock;

public class Metronom {
	private static final float maxSpeed = 240;	// in bpm

	private long time;
	private float start;
	private float len;
	private float spacing;
	private float offset;
	 
	public Metronom() {
	}
	
	public long reset(float w, float endx, float spacing) {
		this.start = endx;
		this.len = w - start;
		this.spacing = spacing;
		offset = start + len;
		time = SystemClock.uptimeMillis();
		return time;
	}
	
	public long getCurrentTime() {
		return time;
	}
	
	public boolean update(float x) {
		boolean ret = false;
		if(x < start)
			x = start;
		// Speed grows linearly with x: at x = start it is 60 * spacing / len.
		float speed = (maxSpeed / len) * (x - start + spacing/4);
		long t = SystemClock.uptimeMillis();
		float d = (t - time) * spacing / 1000 * speed / 60;
		if(x - d < start)
			d = x - start;
		offset -= d;
		if(offset < 0) {
			offset += spacing;
			ret = true;
		}
		time = t;
		return ret;
	}

	public float getStartPos() {
		return offset;
	}
}
