/*
 * Holds a list of device model names. With no setter, a field-based parser such as Gson fills
 * device_white_list by its name.
 */
package com.pridano.mvp.bean;

import java.util.List;

/**
 * 服务器下发的设备型号名单
 */
public class DevicesWhite {

    private List<String> device_white_list;

    public List<String> getDevice_white_list() {
        return device_white_list;
    }

    @Override
    public String toString() {
        return "DevicesWhite{device_white_list=" + device_white_list + "}";
    }
}
