/*
 * Android accessibility service that reacts to each delivered event only by logging its action
 * value through LogUtil, and does nothing when it is interrupted.
 */
package com.pridano.serveice;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.common.plugin.common.utils.LogUtil;

/**
 * 无障碍服务
 */
public class MyAccessibilityService extends AccessibilityService {
    // 监听窗口的变化
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        LogUtil.e("MyAccessibilityService : " ,event.getAction()+"");
    }

    @Override
    public void onInterrupt() {

    }



}
