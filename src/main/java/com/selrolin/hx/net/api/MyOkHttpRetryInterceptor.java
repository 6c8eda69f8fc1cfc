/*
 * OkHttp interceptor that repeats a request whose proceed call throws IOException, sleeping
 * between attempts. It rethrows the last exception when attempts run out, the call is cancelled or
 * the thread is interrupted. HTTP error responses and runtime exceptions pass through without a
 * retry.
 */
package com.selrolin.hx.net.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败时自动重试: a request that throws an IOException is sent again, up to executionCount
 * attempts in all, waiting retryInterval ms between attempts.
 */
public class MyOkHttpRetryInterceptor implements Interceptor {

    private final int executionCount;
    private final long retryInterval;

    private MyOkHttpRetryInterceptor(Builder builder) {
        // Clamping keeps at least one attempt, so lastException is set whenever the loop ends
        // without returning, and keeps the sleep non-negative, which Thread.sleep requires.
        executionCount = Math.max(1, builder.executionCount);
        retryInterval = Math.max(0, builder.retryInterval);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastException = null;
        for (int attempt = 1; attempt <= executionCount; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                lastException = e;
                if (chain.call().isCanceled() || attempt == executionCount) {
                    break;
                }
                try {
                    Thread.sleep(retryInterval);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag before giving up, so callers can still see it.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        throw lastException;
    }

    public static class Builder {
        /**
         * With these defaults a failing request is tried 3 times with 2 waits of 1000 ms, about 2
         * s added before the third failure is thrown.
         */
        private int executionCount = 3;
        private long retryInterval = 1000;

        public Builder() {
        }

        //设置重试次数
        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        //设置重试间隔时间
        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public MyOkHttpRetryInterceptor build() {
            return new MyOkHttpRetryInterceptor(this);
        }
    }
}
