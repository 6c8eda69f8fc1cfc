// Stand-in for the czy1121 BadgeButton library: a Button that draws the badge text it is given in
// a red circle at its top-right corner.
package ezy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带角标的按钮
 */
public class BadgeButton extends Button {
    private String mBadgeText;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeButton(Context context) {
        this(context, null);
    }

    public BadgeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public BadgeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * density);
    }

    /**
     * 设置角标文字; null or "" hides the badge
     */
    public void setBadgeText(String text) {
        mBadgeText = text;
        invalidate();
    }

    public String getBadgeText() {
        return mBadgeText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mBadgeText)) {
            return;
        }
        // The circle is wide enough for the text and sits in the top-right corner.
        float textWidth = mTextPaint.measureText(mBadgeText);
        float radius = Math.max(textWidth, mTextPaint.getTextSize()) / 2 + 2 * getResources().getDisplayMetrics().density;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, mBadgePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mBadgeText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
