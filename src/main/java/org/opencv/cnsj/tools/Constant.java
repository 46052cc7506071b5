/*
 * Has 20 options constants with ordinals 0 to 19, used as table indexes. Inserting or reordering a
 * constant shifts every index after it.
 */
package org.opencv.cnsj.tools;

/**
 * 预览渲染器的参数项与模式。options 的序号即 GLShaderParam.params 和 GLParamManager 各表的下标（少于 25 项）。
 */
public class Constant {

    public enum options {
        left_x_offset, left_y_offset, right_x_offset, right_y_offset,
        instantZoomMode, userMode, userScale, userSaturation, userContrast,
        leftSubZoomRate, rightSubZoomRate, filter, binaryRatio, edgeWidth,
        quickViewOffsetX, quickViewOffsetY, left_eye_pos_x, right_eye_pos_x,
        imu_x, imu_y
    }

    /**
     * 边缘模式：黑白边缘、白黑边缘（MyGLSurfaceView.switchMode 按序号判断）。
     */
    public enum mode {
        normal_mode_edge_blackwhite, normal_mode_edge_whiteblack
    }
}
