/*
 * Draws the drawable clipped to a circle, a rounded rectangle or an oval by painting it through a
 * BitmapShader. initView reads the shape, the corner radius and which rounded corners stay square,
 * all read once. onMeasure makes the circle square and stores its radius. onSizeChanged builds the
 * rectangle that the other shapes use. onDraw rebuilds the shader on each pass before drawing. A
 * ColorDrawable is moved to the background instead of being shaded.
 */
package com.selrolin.hx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.selrolin.hx.R;

public class RoundAndOvalImageView extends ImageView {

    /**
     * 图形半径
     */
    private float mRoundRadius;
    /**
     * 默认圆角大小
     */
    public static final int DEFAUT_ROUND_RADIUS = 10;
    /**
     * 圆形
     */
    public static final int TYPE_CIRCLE = 0;
    /**
     * 圆角矩形
     */
    public static final int TYPE_ROUND = 1;
    /**
     * 椭圆
     */
    public static final int TYPE_OVAL = 2;
    /**
     * 展示图型
     */
    private int mType;
    /**
     * 宽
     */
    private int mWidth;
    /**
     * 高
     */
    private int mHeight;
    /**
     * 半径
     */
    private int mRadius;
    /**
     * Rebuilt from the current drawable on each draw; mMatrix holds its scale and mPaint carries
     * it.
     */
    private BitmapShader mBitmapShader;
    private Matrix mMatrix;
    /**
     * Whole view bounds; null until the first onSizeChanged, and used by round and oval drawing.
     */
    private RectF mRect;
    private Paint mPaint;
    /**
     * 顶部左侧切角
     */
    private boolean mTopLeftCorners;
    /**
     * 顶部右侧切角
     */
    private boolean mTopRightCorners;
    /**
     * 底部左侧切角
     */
    private boolean mBottomLeftCorners;
    /**
     * 底部右侧切角
     */
    private boolean mBottomRightCorners;

    public RoundAndOvalImageView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public RoundAndOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public RoundAndOvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundAndOvalImageView);
        mRoundRadius = ta.getDimensionPixelSize(2, DEFAUT_ROUND_RADIUS);

        // Any value other than 0, 1 or 2 matches no branch in onDraw, so nothing is drawn.
        mType = ta.getInteger(4, TYPE_ROUND);

        // All four corners are rounded by default; the radius default of 10 is taken as pixels.
        mTopLeftCorners = ta.getBoolean(5, true);
        mTopRightCorners = ta.getBoolean(6, true);
        mBottomLeftCorners = ta.getBoolean(0, true);
        mBottomRightCorners = ta.getBoolean(1, true);

        ta.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mMatrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /* 获得控件的宽 */
        if (mType == TYPE_CIRCLE) {
            // For the circle, the smaller side becomes both sides: a 200×120 measurement becomes
            // 120×120 with mRadius 60. Other types keep ImageView's size and never set mWidth or
            // mRadius.
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mWidth = width;
            mRadius = width / 2;
            setMeasuredDimension(width, width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        setBitmapShader();
        // A plain colour shows as the background that setBitmapShader set; nothing is drawn over it.
        if (getDrawable() instanceof ColorDrawable) {
            return;
        }

        if (mType == TYPE_CIRCLE) {
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
        } else if (mType == TYPE_ROUND) {
            // The shader supplies the pixels. Each false corner flag paints a radius-sized square
            // over that corner with the same paint, which brings the bitmap back there so the
            // corner looks square.
            mPaint.setColor(Color.RED);
            canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
            if (!mTopLeftCorners) {
                canvas.drawRect(0, 0, mRoundRadius, mRoundRadius, mPaint);
            }
            if (!mTopRightCorners) {
                // With a 300×200 rect and radius 10, this square spans x 290 to 300 and y 0 to 10.
                canvas.drawRect(mRect.right - mRoundRadius, 0, mRect.right, mRoundRadius, mPaint);
            }
            if (!mBottomLeftCorners) {
                canvas.drawRect(0, mRect.bottom - mRoundRadius, mRoundRadius, mRect.bottom, mPaint);
            }
            if (!mBottomRightCorners) {
                canvas.drawRect(mRect.right - mRoundRadius, mRect.bottom - mRoundRadius, mRect.right, mRect.bottom, mPaint);
            }
        } else if (mType == TYPE_OVAL) {
            canvas.drawOval(mRect, mPaint);// 画椭圆
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect = new RectF(0, 0, getWidth(), getHeight());
    }

    private void setBitmapShader() {
        Drawable mDrawable = getDrawable();
        if (mDrawable == null)
            return;
        if (mDrawable instanceof ColorDrawable) {
            // Setting the background and invalidating schedules another draw, and onDraw again
            // returns right after this call.
            setBackground(mDrawable);
            invalidate();
        } else {
            // Clears any background left by an earlier ColorDrawable.
            setBackground(null);
            Bitmap mBitmap = drawableToBitmap(mDrawable);
            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            float scale = 1.0f;
            if (mType == TYPE_CIRCLE) {
                int bitSize = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
                // Example: mWidth 120 and a 200×300 bitmap give 120 / 200 = 0.6, so the short side
                // fills the square and the long side overflows.
                scale = mWidth * 1.0f / bitSize;
            } else if (mType == TYPE_ROUND || mType == TYPE_OVAL) {
                // The larger ratio makes the bitmap cover the whole view: a 300×200 view and a
                // 150×400 bitmap give max(2, 0.5) = 2. The matrix only scales, so the image is
                // anchored top-left and any overflow is cut at the right or the bottom.
                scale = Math.max(getWidth() * 1.0f / mBitmap.getWidth(), getHeight() * 1.0f / mBitmap.getHeight());
            }
            mMatrix.setScale(scale, scale);
            mBitmapShader.setLocalMatrix(mMatrix);
            mPaint.setShader(mBitmapShader);
        }
    }

    /**
     * drawable转bitmap
     */
    private Bitmap drawableToBitmap(Drawable mDrawable) {
        // A BitmapDrawable's own bitmap is returned as is. Other drawables are rendered at their
        // intrinsic size, or at the view's size when they have none (a shape or a gradient).
        if (mDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) mDrawable).getBitmap();
        }
        // Falling back to the view size means a drawable with no intrinsic size on a 0×0 view
        // makes createBitmap throw IllegalArgumentException.
        int width = mDrawable.getIntrinsicWidth() > 0 ? mDrawable.getIntrinsicWidth() : getWidth();
        int height = mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mDrawable.setBounds(0, 0, width, height);
        mDrawable.draw(canvas);
        return bitmap;
    }

    /**
     * dp值转dx值
     */
    public int dpTodx(int dpValue) {
        // The scaled value is truncated: 10 dp at density 1.5 gives 15, and 3 dp gives 4 from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    public int getType() {
        return mType;
    }

    /**
     * 切图模式
     */
    public void setType(int type) {
        // Measures and redraws only when the value changes; only a circle is forced square.
        if (mType != type) {
            mType = type;
            requestLayout();
            invalidate();
        }
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    /**
     * 仅用于圆角图形
     */
    public void setRoundRadius(float roundRadius) {
        // Only the round type uses this radius; a change needs a redraw but no new layout.
        if (mRoundRadius != roundRadius) {
            mRoundRadius = roundRadius;
            invalidate();
        }
    }

}
