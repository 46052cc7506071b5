/*
 * Plain data holder for one recognition function entry. It keeps a display name, a numeric
 * function id, a slot position, an enabled flag, and two drawable resource ids for the selected
 * and unselected icon. Values come in through the constructors or setters and are read back
 * through getters. The enabled flag has two getter/setter pairs, isUsed/setUsed and
 * getIsUsed/setIsUsed, and both work on the same field.
 */
package com.pridano.Image.selector.bean;

public class FunctionItemInfo {

    /**
     * Boxed so it can stay null: the six-argument and no-argument constructors leave it null, and
     * only the seven-argument constructor or setId fills it.
     */
    private Long id;

    private String functionName; //识别功能
    private int functionID; //功能 id
    private int functionPosition; //功能位置
    private boolean isUsed; //识别功能是否开启
    private int funIconCheck; //下面选项点击了的图标
    private int funIconUnCheck; //下面选项未点击的图标

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    public int getFunIconCheck() {
        return funIconCheck;
    }

    public void setFunIconCheck(int funIconCheck) {
        this.funIconCheck = funIconCheck;
    }

    public int getFunIconUnCheck() {
        return funIconUnCheck;
    }

    public void setFunIconUnCheck(int funIconUnCheck) {
        this.funIconUnCheck = funIconUnCheck;
    }

    public FunctionItemInfo(Long id, String functionName, int functionID, int functionPosition, boolean isUsed,
            int funIconCheck, int funIconUnCheck) {
        this.id = id;
        this.functionName = functionName;
        this.functionID = functionID;
        this.functionPosition = functionPosition;
        this.isUsed = isUsed;
        this.funIconCheck = funIconCheck;
        this.funIconUnCheck = funIconUnCheck;
    }


    /**
     * Same as the full constructor but without an id, so id stays null until setId is called.
     */
    public FunctionItemInfo(String functionName, int functionID, int functionPosition, boolean isUsed, int funIconCheck, int funIconUnCheck) {
        this.functionName = functionName;
        this.functionID = functionID;
        this.functionPosition = functionPosition;
        this.isUsed = isUsed;
        this.funIconCheck = funIconCheck;
        this.funIconUnCheck = funIconUnCheck;
    }

    public FunctionItemInfo() {
    }

    public String getFunctionName() {
        return functionName;
    }


    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionPosition() {
        return functionPosition;
    }

    public void setFunctionPosition(int functionPosition) {
        this.functionPosition = functionPosition;
    }

    public boolean getIsUsed() {
        return this.isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public int getFunctionID() {
        return this.functionID;
    }

    public void setFunctionID(int functionID) {
        this.functionID = functionID;
    }

    @Override
    public String toString() {
        // The text covers name, function id, position and enabled flag only; id and both icon
        // resource ids are left out.
        return "FunctionItemInfo{" +
                ", functionName='" + functionName + '\'' +
                ", functionID=" + functionID +
                ", functionPosition=" + functionPosition +
                ", isUsed=" + isUsed +
                '}';
    }


    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }
}
