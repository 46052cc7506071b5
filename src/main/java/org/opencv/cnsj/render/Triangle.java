package org.opencv.cnsj.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the given 2D points as line segments in one flat color. The constructor compiles and links
 * shaders, so it must run on a thread with a current GLES 2.0 context.
 */
public class Triangle {
	private FloatBuffer vertexBuffer;
	private final int mProgram;
	private int positionHandle;
	private int colorHandle;
	private int vPMatrixHandle;
	private final String vertexShaderCode =
			"uniform mat4 uMVPMatrix;"
					+"attribute vec4 vPosition;"
			+
					"void main() {" +
					// the matrix must be included as a modifier of gl_Position
					"  gl_Position = uMVPMatrix * vPosition;" +
					"}";
	private final String fragmentShaderCode =
			"precision mediump float;" +
					"uniform vec4 vColor;" +
					"void main() {" +
					"  gl_FragColor = vColor;" +
					"}";
	private int vertexShader;
	private int fragmentShader;
	static final int COORDS_PER_VERTEX =  2;

	/**
	 * Bytes between vertices: 2 floats × 4 bytes = 8.
	 */
	private final int vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

	// Set color with red, green, blue and alpha (opacity) values
	float color[] = { 1.0f, 0.0f, 0.0f, 1.0f };
	/**
	 * Vertex count for GL_LINES, which pairs vertices into segments, so 2244 vertices give 1122
	 * segments. The buffer must hold at least 2244 × 2 = 4488 floats.
	 */
	int drawSize=  2244;

	/**
	 * coordinate holds x,y pairs. The buffer takes coordinate.length × 4 bytes, so 10 floats need
	 * 40 bytes.
	 */
	public Triangle(float[] coordinate) {
		// initialize vertex byte buffer for shape coordinates
		ByteBuffer bb = ByteBuffer.allocateDirect(
				// (number of coordinate values * 4 bytes per float)
				coordinate.length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		vertexBuffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		vertexBuffer.put(coordinate);
		// set the buffer to read the first coordinate
		vertexBuffer.position(0);

		vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
				vertexShaderCode);
		fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
				fragmentShaderCode);

		// create empty OpenGL ES Program
		mProgram = GLES20.glCreateProgram();

		// add the vertex shader to program
		GLES20.glAttachShader(mProgram, vertexShader);

		// add the fragment shader to program
		GLES20.glAttachShader(mProgram, fragmentShader);

		// creates OpenGL ES program executables
		GLES20.glLinkProgram(mProgram);
	}

	/**
	 * mvpMatrix needs 16 floats in column-major order, because transpose is passed as false.
	 * Attribute and uniform locations are looked up again on every call.
	 */
	public void draw(float[] mvpMatrix) {
		// Add program to OpenGL ES environment
		GLES20.glUseProgram(mProgram);

		// get handle to vertex shader's vPosition member
		positionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

		// Enable a handle to the triangle vertices
		GLES20.glEnableVertexAttribArray(positionHandle);

		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX,
				GLES20.GL_FLOAT, false,
				vertexStride, vertexBuffer);

		// get handle to fragment shader's vColor member
		colorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");

		// Set color for drawing the triangle
		GLES20.glUniform4fv(colorHandle, 1, color, 0);

		// get handle to shape's transformation matrix
		vPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");

		// Pass the projection and view transformation to the shader
		GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mvpMatrix, 0);

		// Draw the lines
		GLES20.glDrawArrays(GLES20.GL_LINES, 0, drawSize);
		GLES20.glDrawArrays(GLES20.GL_LINES, 1, drawSize-2);

		// Disable vertex array
		GLES20.glDisableVertexAttribArray(positionHandle);
	}

	/**
	 * Swaps in a fresh direct buffer. The next draw() uses it, since draw() passes vertexBuffer
	 * each time.
	 */
	public void setTriangleCoords(float[] coordinate){
		ByteBuffer bb = ByteBuffer.allocateDirect(coordinate.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(coordinate);
		vertexBuffer.position(0);
	}
	private int loadShader(int type, String shaderCode){

		// create a vertex shader type (GLES20.GL_VERTEX_SHADER)
		// or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
		int shader = GLES20.glCreateShader(type);

		// add the source code to the shader and compile it
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);

		return shader;
	}
}
