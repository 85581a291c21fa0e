package com.mivemex.adsdk.util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot timeout. After timeout ms timeoutProcess() runs unless tryStop() was claimed first;
 * tryStop() gives true to its first caller only, so a request ends with one outcome.
 */
public abstract class TimeoutProcessor {
    // One daemon timer thread serves every pending request.
    private static Timer timer = new Timer("ad-timeout", true);

    private int timeout;
    private long startTime;
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private TimerTask task;

    public TimeoutProcessor(int timeout) {
        this.timeout = timeout;
        this.startTime = System.currentTimeMillis();
        task = new TimerTask() {
            @Override
            public void run() {
                if (!stopped.get()) timeoutProcess();
            }
        };
        timer.schedule(task, Math.max(timeout, 0));
    }

    public abstract void timeoutProcess();

    public boolean tryStop() {
        if (stopped.compareAndSet(false, true)) {
            task.cancel();
            return true;
        }
        return false;
    }

    /**
     * Timeout minus the time elapsed since construction, in ms; zero or less once it has passed.
     */
    public int remainTime() {
        return (int) (timeout - (System.currentTimeMillis() - startTime));
    }
}
