/*
 * Runs a one-shot task on a java.util.Timer after mDelay, optionally locking a view for that time.
 * start first applies the constructor's enabled and clickable flags to the view, then schedules
 * the task. When the task fires, the listener's return value decides whether the view is
 * re-enabled. Setters return this so calls can be chained before start.
 */
package com.selrolin.hx.helper;

import android.view.View;

import com.selrolin.hx.utils.DLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时运行助手
 */

public class TimerHelper {
    public static final long SHORT_DURATION_TIMEOUT = 5000;
    public static final long LONG_DURATION_TIMEOUT = 1000;
    /**
     * Default delay of 5000 ms, used by every constructor that takes no delay.
     */
    public static final long DELAY_DEFAULT_MILLIS = 5000;

    private View mView;
    private Timer mTimer;
    private long mDelay = DELAY_DEFAULT_MILLIS;
    private boolean mClickable = true;
    private boolean mEnabled = true;
    private TimerTaskListener mTimerTaskListener;


    /**
     * The enabled and clickable flags are what the view is set to while waiting, not after.
     * Example: new TimerHelper(button, false, false).start() disables the button for 5000 ms.
     */
    public TimerHelper(View mView, boolean mEnabled, boolean mClickable, long mDelay) {
        this.mView = mView;
        this.mEnabled = mEnabled;
        this.mClickable = mClickable;
        this.mDelay = mDelay;
    }

    public TimerHelper(View mView, boolean mEnabled, boolean mClickable) {
        this(mView, mEnabled, mClickable, DELAY_DEFAULT_MILLIS);
    }

    public TimerHelper(View mView, long mDelay) {
        this(mView, true, true, mDelay);
    }

    public TimerHelper(View mView) {
        this(mView, true, true, DELAY_DEFAULT_MILLIS);
    }

    public TimerHelper() {
        this(null, true, true, DELAY_DEFAULT_MILLIS);
    }

    public TimerHelper setDelay(long delay) {
        mDelay = delay;
        return this;
    }

    public void start() {
        // Each start creates a new Timer and schedules a single run on it.
        mTimer = new Timer();
        // With no view, only the listener runs when the delay ends.
        if (mView != null) {
            mView.setEnabled(mEnabled);
            mView.setClickable(mClickable);//设置按钮的可点击性
            DLog.e("state: forbid");
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. If the listener returns true the view is left as is;
                // false or no listener enables the view again, on the view's own thread.
                boolean run = mTimerTaskListener != null && mTimerTaskListener.run();
                if (!run && mView != null) {
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.setEnabled(true);
                            mView.setClickable(true);//恢复按钮的可点击性
                            DLog.e("state: reset");
                        }
                    });
                }
            }
        }, mDelay);
    }

    public TimerHelper setTimerTaskListener(TimerTaskListener timerTaskListener) {
        mTimerTaskListener = timerTaskListener;
        return this;
    }

    /**
     * Return true to keep the view in its waiting state; return false to have it re-enabled.
     */
    public interface TimerTaskListener {
        boolean run();
    }
}
