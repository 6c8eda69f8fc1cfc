/*
 * Slides a view vertically by animating its translationY with a ValueAnimator, moving from its
 * height back to zero to show it and from zero to its height to hide it. start and stop set the
 * direction in mIsShow and put a one-shot per-call listener into the shared pre-draw listener.
 * They then run its onPreDraw, which builds a fresh animator, clears the one-shot listener and
 * starts the animator unless the constructor's adapter vetoes it. The constructor's adapter and
 * the per-call listener both get each creation and lifecycle hook, the adapter first.
 */
package com.selrolin.hx.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selrolin.hx.helper.ViewTreeObserverHelper;

/**
 * 属性动画
 */
public class PropertyAnimationUtils {
    private View mView;
    /**
     * Direction of the current or next animation; the animator callbacks read it when they fire
     * rather than when the animator is built, so a later start or stop changes what a running
     * animation reports.
     */
    private boolean mIsShow;
    private ValueAnimator mValueAnimator;
    /**
     * Long-lived adapter from the constructor; onPreDraw calls onBeforeAnimationStart on it with
     * no null check, so start and stop need it set.
     */
    private PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter;
    /**
     * Shared trigger whose override does the real work; the base class's onPreDraw only returns
     * false.
     */
    private OnPreDrawListener mOnPreDrawListener =
            new OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The per-call listener is read here and captured by the new animator's
                    // callbacks, so clearing it on the next line does not cut those callbacks off.
                    CreateValueAnimator(mIsShow, getListener());
                    // Clears the one-shot listener so a later trigger without a new one does not
                    // notify it a second time.
                    setListener(null);
                    if (mPropertyAnimationListenerAdapter.onBeforeAnimationStart(mValueAnimator, mView, mIsShow)) {
                        mValueAnimator.start();
                    }
                    // Returns true so that, when run as a real pre-draw callback, the frame is
                    // still drawn.
                    return true;
                }
            };

    public PropertyAnimationUtils(View view, PropertyAnimationListenerAdapter propertyAnimationListenerAdapter) {
        mView = view;
        mPropertyAnimationListenerAdapter = propertyAnimationListenerAdapter;
    }

    /**
     * Makes the view visible before measuring, then builds and starts the show animation from the
     * height down to 0.
     */
    public void start(PropertyAnimationListenerAdapter listener) {
        mIsShow = true;
        mView.setVisibility(View.VISIBLE);
        mOnPreDrawListener.setListener(listener);
        // With a height of 0 the show range would be 0 to 0, so the run is handed to
        // ViewTreeObserverHelper instead of being done now.
        if (mView.getHeight() > 0)
            mOnPreDrawListener.onPreDraw();
        else
            ViewTreeObserverHelper.setOnPreDrawListener(mView, mOnPreDrawListener);
    }

    /**
     * Runs at once with no height check and does not change visibility; a view that was never laid
     * out would animate from 0 to 0.
     */
    public void stop(PropertyAnimationListenerAdapter listener) {
        mIsShow = false;
        mOnPreDrawListener.setListener(listener);
        mOnPreDrawListener.onPreDraw();
    }

    @NonNull
    private ValueAnimator CreateValueAnimator(boolean isShow, PropertyAnimationListenerAdapter listener) {
        // Default range: hide goes 0 to height; show swaps it to height to 0, so with a height of
        // 200 a show moves translationY from 200 to 0.
        int start = 0;
        int end = mView.getHeight();
        if (isShow) {
            start = end;
            end = 0;
        }
        int[] location = null;
        if (null != mPropertyAnimationListenerAdapter) {
            location = mPropertyAnimationListenerAdapter.onSetLocationBeforeAnimationCreate(mView, isShow);
            mPropertyAnimationListenerAdapter.onBeforeAnimationCreate(mView, isShow);
        }
        // When a per-call listener exists, its return value replaces the adapter's location, even
        // when it returns null.
        if (null != listener) {
            location = listener.onSetLocationBeforeAnimationCreate(mView, isShow);
            listener.onBeforeAnimationCreate(mView, isShow);
        }
        // Only the first two entries are used, as start and end; a null or shorter array keeps the
        // height-based range.
        if (location != null && location.length >= 2) {
            start = location[0];
            end = location[1];
        }
        mValueAnimator = ValueAnimator.ofFloat(start, end);
        if (null != mPropertyAnimationListenerAdapter)
            mPropertyAnimationListenerAdapter.onAnimationCreated(mValueAnimator, mIsShow);
        if (null != listener)
            listener.onAnimationCreated(mValueAnimator, mIsShow);
        mValueAnimator.setDuration(300);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view moves only when the adapter exists and its onAnimationUpdate returns
                // false; returning true lets the adapter apply the value itself.
                if (null != mPropertyAnimationListenerAdapter && !mPropertyAnimationListenerAdapter.onAnimationUpdate(animation)) {
                    Float value = (Float) animation.getAnimatedValue();
                    mView.setTranslationY(value);
                }
            }
        });
        mValueAnimator.setTarget(mView);
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != mPropertyAnimationListenerAdapter) {
                    mPropertyAnimationListenerAdapter.onAnimationCancel(animation);
                    // Each lifecycle event goes out twice per receiver, first the plain Animator
                    // form and then the overload that adds the view and the current direction.
                    mPropertyAnimationListenerAdapter.onAnimationCancel(animation, mView, mIsShow);
                }
                if (null != listener) {
                    listener.onAnimationCancel(animation);
                    listener.onAnimationCancel(animation, mView, mIsShow);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != mPropertyAnimationListenerAdapter) {
                    mPropertyAnimationListenerAdapter.onAnimationEnd(animation);
                    mPropertyAnimationListenerAdapter.onAnimationEnd(animation, mView, mIsShow);
                }
                if (null != listener) {
                    listener.onAnimationEnd(animation);
                    listener.onAnimationEnd(animation, mView, mIsShow);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (null != mPropertyAnimationListenerAdapter) {
                    mPropertyAnimationListenerAdapter.onAnimationRepeat(animation);
                    mPropertyAnimationListenerAdapter.onAnimationRepeat(animation, mView, mIsShow);
                }
                if (null != listener) {
                    listener.onAnimationRepeat(animation);
                    listener.onAnimationRepeat(animation, mView, mIsShow);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (null != mPropertyAnimationListenerAdapter) {
                    mPropertyAnimationListenerAdapter.onAnimationStart(animation);
                    mPropertyAnimationListenerAdapter.onAnimationStart(animation, mView, mIsShow);
                }
                if (null != listener) {
                    listener.onAnimationStart(animation);
                    listener.onAnimationStart(animation, mView, mIsShow);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onAnimationPause(Animator animation) {
                // Pause and resume go only to receivers that are an AnimatorPauseListener.
                if (null != mPropertyAnimationListenerAdapter && mPropertyAnimationListenerAdapter instanceof Animator.AnimatorPauseListener) {
                    mPropertyAnimationListenerAdapter.onAnimationPause(animation);
                    mPropertyAnimationListenerAdapter.onAnimationPause(animation, mView, mIsShow);
                }
                if (null != listener && listener instanceof Animator.AnimatorPauseListener) {
                    listener.onAnimationPause(animation);
                    listener.onAnimationPause(animation, mView, mIsShow);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onAnimationResume(Animator animation) {
                if (null != mPropertyAnimationListenerAdapter && mPropertyAnimationListenerAdapter instanceof Animator.AnimatorPauseListener) {
                    mPropertyAnimationListenerAdapter.onAnimationResume(animation);
                    mPropertyAnimationListenerAdapter.onAnimationResume(animation, mView, mIsShow);
                }
                if (null != listener && listener instanceof Animator.AnimatorPauseListener) {
                    listener.onAnimationResume(animation);
                    listener.onAnimationResume(animation, mView, mIsShow);
                }
            }
        });
        return mValueAnimator;
    }

    /**
     * Hooks called around each animator, each with a no-op default, so subclasses override only
     * what they need.
     */
    public static abstract class PropertyAnimationListenerAdapter extends AnimatorListenerAdapter {
        /**
         * A two-element array returned here replaces the start and end translation values; null
         * keeps the default range.
         */
        public int[] onSetLocationBeforeAnimationCreate(View view, boolean show) {
            return null;
        }

        public void onBeforeAnimationCreate(View v, boolean show) {
        }

        public void onAnimationCreated(ValueAnimator animation, boolean show) {

        }

        /**
         * Returning false builds the animator and fires the creation hooks but does not start it.
         */
        public boolean onBeforeAnimationStart(Animator animation, View v, boolean show) {
            return true;
        }

        /**
         * Returning true stops the built-in translationY update for that frame.
         */
        public boolean onAnimationUpdate(ValueAnimator animation) {
            return false;
        }

        public void onAnimationCancel(Animator animation, View view, boolean show) {
        }

        public void onAnimationEnd(Animator animation, View view, boolean show) {
        }

        public void onAnimationRepeat(Animator animation, View view, boolean show) {
        }

        public void onAnimationStart(Animator animation, View view, boolean show) {
        }

        public void onAnimationPause(Animator animation, View view, boolean show) {
        }

        public void onAnimationResume(Animator animation, View view, boolean show) {
        }
    }

    public boolean isShow() {
        return mIsShow;
    }

    /**
     * Only sets the flag; the next onPreDraw run uses it as the direction.
     */
    public void setIsShow(boolean mIsShow) {
        this.mIsShow = mIsShow;
    }

    public View getView() {
        return mView;
    }

    /**
     * The next animator is built on this view; one already running keeps the view it was given.
     */
    public void setView(View mView) {
        this.mView = mView;
    }

    public PropertyAnimationListenerAdapter getPropertyAnimationListenerAdapter() {
        return mPropertyAnimationListenerAdapter;
    }

    public void setPropertyAnimationListenerAdapter(PropertyAnimationListenerAdapter propertyAnimationListenerAdapter) {
        this.mPropertyAnimationListenerAdapter = propertyAnimationListenerAdapter;
    }

    /**
     * Holds the one-shot listener between start or stop and the next onPreDraw run.
     */
    public class OnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private PropertyAnimationListenerAdapter mListener;

        @Override
        public boolean onPreDraw() {
            // In a ViewTreeObserver, returning false cancels the current draw pass; the field
            // above overrides this method.
            return false;
        }

        public PropertyAnimationListenerAdapter getListener() {
            return mListener;
        }

        public void setListener(PropertyAnimationListenerAdapter listener) {
            this.mListener = listener;
        }
    }
}
