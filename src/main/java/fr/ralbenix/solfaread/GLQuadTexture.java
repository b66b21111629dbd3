/*
 * Draws one textured rectangle as two triangles, sampling the texture region between (sx, sy) and
 * (ex, ey). The constructor fills the buffers once; draw binds them with the texture on unit 0 and
 * turns the client arrays off again, and draw(x, y) wraps it in a pushed translation.
 */
package fr.ralbenix.solfaread;

import android.opengl.GLES11;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLQuadTexture extends GLObject {
	private int mTextureID;
	private FloatBuffer mTexCoord;
	private FloatBuffer mVertices;

	public GLQuadTexture(int textureID, float sx, float sy, float ex, float ey, float width, float height) {
		this.mTextureID = textureID;
		this.width = width;
		this.height = height;

		// Buffer for texture coordinates
		float[] texCoord = new float[] {
				sx, ey,
				ex, ey,
				sx, sy,
				sx, sy,
				ex, ey,
				ex, sy
		};
		// Four bytes per float; GL reads from this direct, native-order buffer.
		mTexCoord = ByteBuffer.allocateDirect(texCoord.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mTexCoord.put(texCoord).position(0);

		// Buffer for the quad vertices
		float[] vertices = new float[] {
				0,     0,     0,
				width, 0,     0,
				0,     height, 0,
				0,     height, 0,
				width, 0,     0,
				width, height, 0
		};
		mVertices = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		mVertices.put(vertices).position(0);
	}

	public void draw() {
		// Enable textures
		GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);

		// Select the texture unit and set the pointers
		GLES11.glClientActiveTexture(GLES11.GL_TEXTURE0);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, mTexCoord);
		GLES11.glVertexPointer(3, GLES11.GL_FLOAT, 0, mVertices);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, mTextureID);
		GLES11.glDrawArrays (GLES11.GL_TRIANGLES, 0, 6);

		// Disable textures
		GLES11.glDisableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
		GLES11.glDisableClientState(GLES11.GL_VERTEX_ARRAY);
	}

	public void draw(float x, float y) {
		// Push and pop keep the translation from carrying into later draws.
		GLES11.glPushMatrix();
		{
			GLES11.glTranslatef(x, y, 0.0f);
			draw();
		}
		GLES11.glPopMatrix();
	}
}
