/*
 * Keeps one chosen column index per option row of the GLShaderParam table, resolves those indices
 * into a float array and pushes that array to the renderer. Construction runs InitOrReset, which
 * sets 25 default indices and a fresh float array before resolving them. Public setters write an
 * index or the user scale and, when they succeed, call changeCurrentParams again so the renderer
 * gets the new values. Getters return either the raw indices or the resolved floats.
 */
package org.opencv.cnsj.manager;

import android.util.Log;

import java.text.DecimalFormat;

import org.opencv.android.CameraGLRendererBase;
import org.opencv.cnsj.tools.Constant;
import org.opencv.cnsj.tools.GLShaderParam;

public class GLParamManager {
    private float imuX;
    private float imuY;
    private int[] recordChoose; //保存组装参数
    private float[] mCurrentParams;//保存被着色器选择的一组参数
    float mUserScale = 1.0f;

    private CameraGLRendererBase Renderer;

    public GLParamManager(CameraGLRendererBase r)
    {
        Renderer = r;
        Log.d("TAG", "GLParamManager: kkly");
        initRecordChoose();
    }

    private void initRecordChoose()
    {
        InitOrReset(true);
        changeCurrentParams();
    }

    /**
     * Row i of the table is read at column recordChoose[i], so the table needs at least 25 rows.
     * The userScale slot is then overwritten with mUserScale, so that slot's float comes from
     * setScaleParams and not from the table.
     */
    private void changeCurrentParams()
    {
        for (int i = 0; i < recordChoose.length; i++) {
            mCurrentParams[i] = GLShaderParam.getGLShaderParam().params[i][recordChoose[i]];
        }
        mCurrentParams[Constant.options.userScale.ordinal()] = mUserScale;
        Renderer.setParam(mCurrentParams);
    }
    /**
     * Parses a comma list into indices, for example "3,5" gives 3 and 5 and zero for the other 23.
     * More than 25 entries throw, and there is no range check. The renderer is not updated here.
     */
    private void convertS2Record(String r)
    {
        String[] ss = r.split(",");
        for (int i = 0; i < ss.length; i++) {
            recordChoose[i] = Integer.parseInt(ss[i]);
        }
        for (int i = ss.length; i < 25; i++) {
            recordChoose[i] = 0;
        }
    }

    public void setRtspMode(boolean flag) {
    }

    public void resetIPD()
    {
        // Restores only the two horizontal offsets to the same default of 10 that InitOrReset
        // sets.
        recordChoose[Constant.options.left_x_offset.ordinal()] = 10;
        recordChoose[Constant.options.right_x_offset.ordinal()] = 10;
        changeCurrentParams();
    }

    public void resetQuickViewOffset()
    {
        recordChoose[Constant.options.quickViewOffsetY.ordinal()] = 10;
        recordChoose[Constant.options.quickViewOffsetX.ordinal()] = 10;
        changeCurrentParams();
    }
    /**
     * The isInit flag is not read, so init and reset behave the same.
     */
    public void InitOrReset(boolean isInit)
    {
        recordChoose = new int[25];

        for (int i = 0; i < recordChoose.length; i++) {
            recordChoose[i] = 0;
        }
        recordChoose[Constant.options.left_x_offset.ordinal()] = 10;
        recordChoose[Constant.options.right_x_offset.ordinal()] = 10;
        recordChoose[Constant.options.left_y_offset.ordinal()] = 20;
        recordChoose[Constant.options.right_y_offset.ordinal()] = 20;
        recordChoose[Constant.options.binaryRatio.ordinal()] = 5;

        recordChoose[Constant.options.quickViewOffsetY.ordinal()] = 10;
        recordChoose[Constant.options.quickViewOffsetX.ordinal()] = 10;

        recordChoose[Constant.options.left_eye_pos_x.ordinal()]  = 20;
        recordChoose[Constant.options.right_eye_pos_x.ordinal()] = 20;


        // The float array must exist before changeCurrentParams writes into it.
        mCurrentParams = new float[25];

        changeCurrentParams();
    }

    public boolean Scan2SetAll(int[] p)
    {
        if(p.length == 25)
        {
            // Every entry must pick a column of its own row, or the current state stays.
            for (int i = 0; i < p.length; i++) {
                if (p[i] < 0 || p[i] >= GLShaderParam.getGLShaderParam().params[i].length) {
                    return false;
                }
            }
            // This keeps the caller's array itself, so later writes to it by the caller change
            // this state.
            recordChoose = p;
            changeCurrentParams();
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean updateParams(int opt, int offset) {
        // The step is relative: index 10 with offset -1 becomes 9. A result outside the row leaves
        // the state and the renderer unchanged.
        int t = recordChoose[opt] + offset;
        Log.d("lly", "luoyangupdateParams: " +t+" "+GLShaderParam.getGLShaderParam().params[opt].length);
        if (t < 0 || t >= GLShaderParam.getGLShaderParam().params[opt].length) {
            return false;
        } else {
            recordChoose[opt] = t;
            changeCurrentParams();
            return true;
        }
    }

    public boolean setParams(int opt, int index) {
        if (index < 0 || index >= GLShaderParam.getGLShaderParam().params[opt].length) {
            return false;
        } else {
            recordChoose[opt] = index;
            changeCurrentParams();
            return true;
        }
    }


    public float getZoomRate() {
        // The zoom table is indexed by the stored userScale index, not by the float from
        // setScaleParams.
        int idx = getCurrentOffset(Constant.options.userScale.ordinal());//寻找当前所处的Zoom
        return GLShaderParam.zoomRate[idx];
    }

    //获得当前双目实际作用的参数，可能会和 recordChoose有差异
    public float getParams(int opt) {
        return mCurrentParams[opt];
    }

    public int getCurrentOffset(int opt) {
        return recordChoose[opt];
    }

    public String getUserSubZoomRateLevel(int param)
    {
        int index = getCurrentOffset(param);
        // Index 0 prints "1x" instead of "1.00x".
        if(index == 0) {
            return "1x";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Index 25 gives (100-25)/100 = 0.75, shown as "0.75x".
        String result = decimalFormat.format((100-index)/100.0);
        return result + "x";
    }

    public float getSubZoomRateToScale(boolean rateisLeft)
    {
        if(rateisLeft)
        {
            int index =  Constant.options.leftSubZoomRate.ordinal();
            return getParams(index);
        }
        else
        {
            int index =  Constant.options.rightSubZoomRate.ordinal();
            return getParams(index);
        }
    }

    public String getNowEyePos(boolean rateisLeft)
    {
        if(rateisLeft)
        {
            int index =  Constant.options.left_eye_pos_x.ordinal();
            // X is the index minus 20 and Y is 20 minus the index, so the defaults of 20 and 20
            // print "0,0". X index 23 with Y index 18 gives "3,2".
            String s = (getCurrentOffset(index) - 20) + ",";
            int index2 =  Constant.options.left_y_offset.ordinal();
            s += 20-getCurrentOffset(index2);
            return s;
        }
        else
        {
            int index =  Constant.options.right_eye_pos_x.ordinal();
            String s = (getCurrentOffset(index) - 20) + ",";
            int index2 =  Constant.options.right_y_offset.ordinal();
            s += 20-getCurrentOffset(index2);
            return s;
        }
    }

    /**
     * The scale is stored as a raw float and does not pass through the table or any range check.
     */
    public void setScaleParams(float scaleRate) {

        mUserScale = scaleRate;
        changeCurrentParams();
    }

}
