/*
 * Base for quads that keep their size and draw at the origin or a given point.
 */
package fr.ralbenix.solfaread;

public abstract class GLObject {
	protected float width;
	protected float height;
	
	public abstract void draw();
	public abstract void draw(float x, float y);

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}	
}
