/*
 * Checks that the manifest registers MyAccessibilityService for the accessibility service intent
 * in this package. It then checks that one click event yields exactly one log line, under the tag
 * "MyAccessibilityService : ", whose message is the event's action number.
 */
package com.pridano.serveice;

import static org.junit.Assert.assertEquals;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityServiceTest {

    @Test
    public void registeredServiceLogsEachEventWithItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        // The query is limited to this app's package, so entry 0 must be the app's own service; an
        // empty result throws at get(0).
        List<ResolveInfo> registered = app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals(MyAccessibilityService.class.getName(), registered.get(0).serviceInfo.name);

        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        event.setAction(AccessibilityNodeInfo.ACTION_CLICK);

        service.onAccessibilityEvent(event);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyAccessibilityService : ");
        // A second log line for the same event would fail here.
        assertEquals(1, logs.size());
        // The message is the action constant written as a decimal string.
        assertEquals(String.valueOf(AccessibilityNodeInfo.ACTION_CLICK), logs.get(0).msg);
    }
}
