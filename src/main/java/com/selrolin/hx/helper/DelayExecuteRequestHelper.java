/*
 * Debounces a request. Each execute call cancels the pending timer and the last stored retrofit
 * Call, then schedules one task after mDelay. That task asks the listener for a new Call and
 * stores it so the next execute or run can cancel it. Example with the 500 ms default: execute at
 * 0 ms and again at 300 ms gives a single run at about 800 ms.
 */
package com.selrolin.hx.helper;

import com.selrolin.hx.net.retrofit.RMer;
import com.selrolin.hx.utils.DLog;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * 延时执行请求
 */
public class DelayExecuteRequestHelper<T> {

    public static final long DELAY_DEFAULT_MILLIS = 500;
    private Timer mTimer;
    private long mDelay = DELAY_DEFAULT_MILLIS;//延迟时间
    private OnRunListener mOnRunListener;//监听器
    /**
     * Written on the Timer thread and read on the thread calling execute, hence volatile.
     */
    private volatile Call<T> mCall;

    public DelayExecuteRequestHelper(long delay, OnRunListener onRunListener) {
        mDelay = delay;
        mOnRunListener = onRunListener;
    }

    public DelayExecuteRequestHelper(OnRunListener onRunListener) {
        mOnRunListener = onRunListener;
    }

    /**
     * 执行
     */
    public void execute() {
        // The last call is handed to RMer.cancel before the timer is replaced, so a newer execute
        // supersedes an older one.
        RMer.cancel(mCall);
        if (mTimer != null) {
            mTimer.cancel();
        }

        // The task cancels this local timer rather than mTimer, which a later execute may already
        // have replaced.
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A call started between scheduling and running is also cancelled before the
                // listener makes the next one.
                RMer.cancel(mCall);
                if (mOnRunListener != null) {
                    mCall = mOnRunListener.onRun();
                }
                DLog.e("DelayExecuteHelper execute run");
                timer.cancel();
            }
        }, mDelay);
    }

    public OnRunListener getOnRunListener() {
        return mOnRunListener;
    }

    public void setOnRunListener(OnRunListener onRunListener) {
        mOnRunListener = onRunListener;
    }

    public interface OnRunListener<T> {
        Call<T> onRun();
    }
}
