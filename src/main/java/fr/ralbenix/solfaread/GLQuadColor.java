package fr.ralbenix.solfaread;

import android.opengl.GLES11;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Plain coloured rectangle made of two triangles from (0, 0) to (width, height).
 */
public class GLQuadColor extends GLObject {
	private FloatBuffer mVertices;
	private FloatBuffer mColors;

	public GLQuadColor(float width, float height, float red, float green, float blue, float alpha) {
		this.width = width;
		this.height = height;
		
		// One RGBA entry per vertex, matching the six vertices below.
		float[] colors = new float[] {
				red, green, blue, alpha,
				red, green, blue, alpha,
				red, green, blue, alpha,
				red, green, blue, alpha,
				red, green, blue, alpha,
				red, green, blue, alpha,
		};
		// buffers initialization ( conversion of colors matrix into a buffer
		// position( ) : sets the current position of the colors array
		mColors = ByteBuffer.allocateDirect(colors.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// put() leaves the position at the end, so rewinding lets GL read from the first float.
		mColors.put(colors).position(0);

		float[] vertices = new float[] {
				0.0f, 0.0f, 0.0f,
				width, 0.0f, 0.0f,
				0.0f, height, 0.0f,

				0.0f, height, 0.0f,
				width, 0.0f, 0.0f,
				width, height, 0.0f,
		};

		// GL reads direct, native-order buffers. The 18 floats take 72 bytes.
		mVertices = ByteBuffer.allocateDirect(vertices.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		mVertices.put(vertices).position(0);
	}

	/**
	 * Client states are disabled again before returning, so the next object finds no stale arrays.
	 */
	public void draw() {
		// Enable the vertices and colors state.
		GLES11.glEnableClientState(GLES11.GL_COLOR_ARRAY);
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

		// Specify the vertices and the colors.
		GLES11.glColorPointer(4, GLES11.GL_FLOAT, 0, mColors);
		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, mVertices);

		// Empty texture
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, 0);
		// Binding 0 above keeps an earlier texture off this quad.
		GLES11.glDrawArrays(GLES11.GL_TRIANGLES, 0, 6);

		// Disable the vertices and colors state.
		GLES11.glDisableClientState(GLES11.GL_COLOR_ARRAY);
		GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);
	}

	/**
	 * Push and pop keep the translation from carrying over to later draws.
	 */
	public void draw(float x, float y) {
		GLES11.glPushMatrix();
		{
			GLES11.glTranslatef(x, y, 0.0f);
			draw();
		}
		GLES11.glPopMatrix();
	}
}
