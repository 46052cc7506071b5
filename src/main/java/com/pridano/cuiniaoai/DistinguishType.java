package com.pridano.cuiniaoai;

/**
 * The ordinal is stored as functionID, so add constants at the end and never reorder.
 */
public enum DistinguishType {
    TEXT("文字识别"), //文字
    OBJECT("物体识别"), //物体
    PHOTO("照片识别"), //照片
    BARCODE("条形码识别"),//条形码
    COLOR("颜色识别"),//颜色识别
    UNNORMAL("其他模式过度用");//保留功能

    public String name;

    DistinguishType(String name) {
        this.name = name;
    }

}
