package com.common.plugin.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A timer on a looper: startTimer(ms) calls the callback after ms, and again every ms as long as
 * the timer repeats and the callback returns true.
 */
public class ECTimerHandler extends Handler {
    private static final int MSG_TIMER = 1;
    private final TimerCallback callback;
    private final boolean repeat;
    private long delayMillis;

    public interface TimerCallback {
        boolean onTimer();
    }

    public ECTimerHandler(Looper looper, TimerCallback callback, boolean repeat) {
        super(looper);
        this.callback = callback;
        this.repeat = repeat;
    }

    public void startTimer(long delayMillis) {
        this.delayMillis = delayMillis;
        removeMessages(MSG_TIMER);
        sendEmptyMessageDelayed(MSG_TIMER, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback.onTimer() && repeat) {
            sendEmptyMessageDelayed(MSG_TIMER, delayMillis);
        }
    }
}
