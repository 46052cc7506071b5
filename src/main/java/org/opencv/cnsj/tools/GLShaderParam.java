/*
 * Builds, once and lazily, a shared table of the selectable float values for each option, indexed
 * by the ordinal of a `Constant.options` constant. `getGLShaderParam` creates the instance and
 * runs `init` on first call; later calls return the same object, so callers read
 * `params[option.ordinal()][choice]`. Every slot starts as `{0}`, and `init` then replaces the
 * slots of known options with generated series.
 */
package org.opencv.cnsj.tools;

public class GLShaderParam {

	public static GLShaderParam GLShaderParam=null;
	private GLShaderParam(){

	}
	/**
	 * The instance is stored in the static field before `init` runs, so `init` must finish before
	 * `params` is read.
	 */
	public static GLShaderParam getGLShaderParam(){
		if (GLShaderParam == null){
			GLShaderParam = new GLShaderParam();
			GLShaderParam.init();
		}
		return GLShaderParam;
	}
	public static final float[] zoomRate={1.0f,1.5f,2.0f,3.0f,5.0f,10.0f,20.0f};
	public float[][] params;
	private void init(){

		// Every ordinal used below must be under 25, or this assignment throws
		// `ArrayIndexOutOfBoundsException`.
		params = new float[25][];
		for (int i=0;i<25;i++){
			params[i] = new float[]{0};
		}
		params [Constant.options.left_x_offset.ordinal()] = createXoffset();
		params [Constant.options.left_y_offset.ordinal()] = createYOffset();
		params [Constant.options.right_x_offset.ordinal()] = createXoffset();
		params [Constant.options.right_y_offset.ordinal()] = createYOffset();

		params [Constant.options.instantZoomMode.ordinal()] = new float[]{0,1,2};
		params [Constant.options.userMode.ordinal()] = createUserMode();
		params [Constant.options.userScale.ordinal()] = createUserScale();
		params [Constant.options.userSaturation.ordinal()] = createSaturation();
		params [Constant.options.userContrast.ordinal()] = new float[]{0.2f,0.5f,1.0f,1.2f,1.5f,3.0f,4.0f,5.0f,6.0f};

		params [Constant.options.leftSubZoomRate.ordinal()] = createSubZoomRate();
		params [Constant.options.rightSubZoomRate.ordinal()] = createSubZoomRate();

		params [Constant.options.filter.ordinal()] = new float[]{0,1,2};

		params [Constant.options.binaryRatio.ordinal()] = createBinaryRatio();

		params [Constant.options.edgeWidth.ordinal()] = new float[]{-100,0.2f,0.3f,0.4f,0.5f};

		params [Constant.options.quickViewOffsetX.ordinal()] = createQuickViewOffset();
		params [Constant.options.quickViewOffsetY.ordinal()] = createQuickViewOffset();

		params [Constant.options.left_eye_pos_x.ordinal()] = createSingleEyeLeftXOffset();
		params [Constant.options.right_eye_pos_x.ordinal()] = createSingleEyeRightXOffset();

		params [Constant.options.imu_x.ordinal()] = new float[]{0f};
		params [Constant.options.imu_y.ordinal()] = new float[]{0f};
	}

	/**
	 * Twenty values that fall by 0.01 from 0.1 to -0.09.
	 */
	private float[] createQuickViewOffset(){
		float[] f = new float[20];
		for (int i=0;i<f.length;i++)
			f[i] = 0.1f - (0.01f *i);
		return f;
	}
	/**
	 * Forty-one steps of 0.015 from -0.3 to 0.3, with 0 at index 20.
	 */
	private float[] createYOffset(){
		float[] f = new float[41];
		for (int i=0;i<41;i++){
			f[i] = -0.3f + 0.015f *i;
		}
		return f;
	}
	/**
	 * With c = 0.0078, f[i] = -0.078 + 0.0078*(i+1), giving -0.0702 at i=0, 0 at i=9 and 0.078 at
	 * i=19.
	 */
	private float[] createXoffset(){
		float[] f = new float[20];
		float c=0.0156f*0.5f;
		for (int i=0;i<20;i++){
			f[i] = 0-0.078f + (c) *i + (c);
		}
		return f;
	}
	/**
	 * f[i] = -0.156 + 0.0078*(i+1), from -0.1482 at i=0 through 0 at i=19 to 0.1638 at i=40.
	 */
	private float[] createSingleEyeRightXOffset(){
		float[] f = new float[41];
		float c=0.0156f * 0.5f;
		for (int i=0;i<41;i++){
			f[i] = 0-0.156f + (c) *i + (c);
		}
		return f;
	}
	/**
	 * Mirror of the right-eye series: i=0 gives 0.1638 and i=40 gives -0.1482.
	 */
	private float[] createSingleEyeLeftXOffset(){
		float[] f = new float[41];
		float c=0.0156f * 0.5f;
		for (int i=0;i<41;i++){
			f[i] = 0-0.156f + (c) * (40-i) + (c);
		}
		return f;
	}

	private float[] createUserMode(){
		float[] f = new float[16];
		for (int i=0;i<16;i++){
			f[i] = i;
		}
		return f;
	}
	private float[] createUserScale(){
		float[] f = new float[zoomRate.length];
		// The loop runs backwards but still copies `zoomRate` in its own order.
		for (int i = zoomRate.length -1;i>=0;i--){
			f[i] = zoomRate[i];
		}
		return f;
	}
	/**
	 * Fifty-one rates from 1.0 at index 0 down to 0.5 at index 50.
	 */
	private float[] createSubZoomRate(){
		float[] f = new float[51];
		for (int i=50;i>=0;i--){
			f[i] = (float) (1.0-(i*0.01));
		}
		return f;
	}

	/**
	 * Yields 1.0, 1.4, 1.8, 2.2 and 2.6.
	 */
	private float[] createSaturation(){
		float[] f = new float[5];
		for (int i=0;i<5;i++){
			f[i] = 1.0f+0.4f*i;
		}
		return f;
	}
	/**
	 * Ten ratios from 0.2 up to 0.65 in steps of 0.05.
	 */
	private float[] createBinaryRatio(){
		float[] f = new float[10];
		for (int i=0;i<10;i++){
			f[i] = 0.2f+0.05f*i;
		}
		return f;
	}
}
