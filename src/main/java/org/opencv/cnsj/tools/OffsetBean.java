/*
 * Holds four nested lists of doubles, left and right, U and V, as offset grids. Each setter stores
 * the list it is given, and the matching getter returns that same reference. Any list that was
 * never set stays null, so callers must check before use.
 */
package org.opencv.cnsj.tools;

import java.util.List;

public class OffsetBean {
    private List<List<Double>> leftOffsetU;
    private List<List<Double>> leftOffsetV;
    private List<List<Double>> rightOffsetU;
    private List<List<Double>> rightOffsetV;

    public void setLeftOffsetU(List<List<Double>> leftOffsetU) {
        this.leftOffsetU = leftOffsetU;
    }

    public List<List<Double>> getLeftOffsetU() {
        return leftOffsetU;
    }

    public void setLeftOffsetV(List<List<Double>> leftOffsetV) {
        this.leftOffsetV = leftOffsetV;
    }

    public List<List<Double>> getLeftOffsetV() {
        return leftOffsetV;
    }


    public void setRightOffsetU(List<List<Double>> rightOffsetU) {
        this.rightOffsetU = rightOffsetU;
    }

    public List<List<Double>> getRightOffsetU() {
        return rightOffsetU;
    }


    public void setRightOffsetV(List<List<Double>> rightOffsetV) {
        this.rightOffsetV = rightOffsetV;
    }

    public List<List<Double>> getRightOffsetV() {
        return rightOffsetV;
    }

}
