// Stand-in for the addapp pickers library: a year-month picker. show() opens a dialog with a year
// and a month wheel limited to the range; OK passes the picked year and zero-padded month
// (for example "2018", "07") to the OnYearMonthPickListener.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 日期选择器 (year-month mode only)
 */
public class DatePicker {
    public static final int YEAR_MONTH = 1;

    /** Marker for the listeners that setOnDatePickListener takes. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final Activity mActivity;
    private int mStartYear = 2010;
    private int mStartMonth = 1;
    private int mEndYear = 2020;
    private int mEndMonth = 12;
    private int mSelectedYear = 2010;
    private int mSelectedMonth = 1;
    private OnDatePickListener mListener;
    private NumberPicker mYearWheel;
    private NumberPicker mMonthWheel;

    /**
     * @param mode only YEAR_MONTH is supported
     */
    public DatePicker(Activity activity, int mode) {
        if (mode != YEAR_MONTH) {
            throw new UnsupportedOperationException("Only the year-month mode is supported");
        }
        this.mActivity = activity;
    }

    /**
     * 设置起始年月; the day is not used in year-month mode
     */
    public void setRangeStart(int year, int month, int day) {
        mStartYear = year;
        mStartMonth = month;
        clampSelection();
    }

    /**
     * 设置结束年月; the day is not used in year-month mode
     */
    public void setRangeEnd(int year, int month, int day) {
        mEndYear = year;
        mEndMonth = month;
        clampSelection();
    }

    /**
     * 设置默认选中的年月 (month 1-12); kept inside the range
     */
    public void setSelectedItem(int year, int month) {
        mSelectedYear = year;
        mSelectedMonth = month;
        clampSelection();
    }

    /** Wheel sizing option; the stand-in's dialog always splits the width evenly. */
    public void setWeightEnable(boolean weightEnable) {
    }

    /** Wheel look option; the stand-in's dialog always uses NumberPicker wheels. */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.mListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(mSelectedYear);
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", mSelectedMonth);
    }

    /**
     * 显示选择对话框
     */
    public void show() {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        mYearWheel = new NumberPicker(mActivity);
        mYearWheel.setMinValue(mStartYear);
        mYearWheel.setMaxValue(mEndYear);
        mYearWheel.setValue(mSelectedYear);
        mYearWheel.setWrapSelectorWheel(false);
        mYearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedYear = newVal;
                clampSelection();
            }
        });

        mMonthWheel = new NumberPicker(mActivity);
        mMonthWheel.setWrapSelectorWheel(false);
        mMonthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSelectedMonth = newVal;
            }
        });
        updateMonthWheel();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(mYearWheel, params);
        layout.addView(mMonthWheel, new LinearLayout.LayoutParams(params));

        new AlertDialog.Builder(mActivity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wheels' shown values are the pick, however they were turned.
                        mSelectedYear = mYearWheel.getValue();
                        mSelectedMonth = mMonthWheel.getValue();
                        clampSelection();
                        if (mListener instanceof OnYearMonthPickListener) {
                            ((OnYearMonthPickListener) mListener).onDatePicked(getSelectedYear(), getSelectedMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // Months run from the start month in the first year to the end month in the last year.
    private int minMonth() {
        return mSelectedYear == mStartYear ? mStartMonth : 1;
    }

    private int maxMonth() {
        return mSelectedYear == mEndYear ? mEndMonth : 12;
    }

    private void clampSelection() {
        mSelectedYear = Math.max(mStartYear, Math.min(mEndYear, mSelectedYear));
        mSelectedMonth = Math.max(minMonth(), Math.min(maxMonth(), mSelectedMonth));
        if (mYearWheel != null) {
            mYearWheel.setValue(mSelectedYear);
            updateMonthWheel();
        }
    }

    private void updateMonthWheel() {
        if (mMonthWheel == null) {
            return;
        }
        // Widening the range first keeps NumberPicker from clamping against the old bounds.
        mMonthWheel.setMinValue(1);
        mMonthWheel.setMaxValue(12);
        mMonthWheel.setValue(mSelectedMonth);
        mMonthWheel.setMinValue(minMonth());
        mMonthWheel.setMaxValue(maxMonth());
    }
}
