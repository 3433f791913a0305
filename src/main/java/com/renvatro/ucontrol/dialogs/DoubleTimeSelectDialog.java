/*
 * Keeps four Calendars: min and max bound the wheels, and begin and end hold the range. The
 * constructor parses the given dates, falls back on defaults when a date is null or cannot be
 * parsed, clamps them into min..max, and builds both wheel rows from them. On confirm, the wheels
 * are read back into begin and end, clamped again and checked for order. The range then goes to
 * the listener as two strings. The day wheel is rebuilt whenever its row's year or month wheel
 * changes, so its length follows the chosen month.
 */
package com.renvatro.ucontrol.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvatro.ucontrol.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date range (yyyy-MM-dd) on two rows of year/month/day wheels. Dates go from the given
 * earliest date to today; the range is refused while the start lies after the end. Without a
 * given range it opens on the last seven days.
 */
public class DoubleTimeSelectDialog extends Dialog {

    public interface OnDateSelectFinished {
        void onSelectFinished(String startTime, String endTime);
    }

    /**
     * Locale.US keeps the formatted digits ASCII whatever the device locale is.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar min = Calendar.getInstance();
    /**
     * Set once when the dialog is built, so "today" stays fixed for the dialog's lifetime.
     */
    private final Calendar max = Calendar.getInstance();
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private OnDateSelectFinished onDateSelectFinished;

    private WheelViewUtil[] startWheels;
    private WheelViewUtil[] endWheels;
    private TextView tv_message;
    private Button btn_confirm;

    public DoubleTimeSelectDialog(Context context, String minDate, String beginDate, String endDate) {
        super(context, R.style.edit_dialog);
        // Falls back on new Date(0), the epoch, so the year wheel then starts at the epoch year in
        // the local time zone.
        min.setTime(parse(minDate, new Date(0)));
        Calendar weekAgo = Calendar.getInstance();
        // Seven days back from the current moment, keeping the time of day.
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        begin.setTime(parse(beginDate, weekAgo.getTime()));
        end.setTime(parse(endDate, max.getTime()));
        // Clamping before init keeps the year index in range; a begin before min would otherwise
        // give a negative index.
        clamp(begin);
        clamp(end);
        setContentView(R.layout.dialog_double_time_select);
        startWheels = new WheelViewUtil[]{(WheelViewUtil) findViewById(R.id.wv_start_year),
                (WheelViewUtil) findViewById(R.id.wv_start_month), (WheelViewUtil) findViewById(R.id.wv_start_day)};
        endWheels = new WheelViewUtil[]{(WheelViewUtil) findViewById(R.id.wv_end_year),
                (WheelViewUtil) findViewById(R.id.wv_end_month), (WheelViewUtil) findViewById(R.id.wv_end_day)};
        tv_message = findViewById(R.id.tv_message);
        btn_confirm = findViewById(R.id.btn_confirm);
        init(startWheels, begin);
        init(endWheels, end);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        this.onDateSelectFinished = onDateSelectFinished;
    }

    /** Makes the confirm button usable again and clears the message, before the dialog shows again. */
    public void recoverButtonState() {
        btn_confirm.setEnabled(true);
        tv_message.setText(null);
    }

    private void onConfirm() {
        read(startWheels, begin);
        read(endWheels, end);
        // Only a start strictly after the end is refused, so equal dates give a one-day range.
        if (begin.after(end)) {
            tv_message.setText(R.string.double_time_error);
            return;
        }
        // Disabled so a second tap cannot send the range again; recoverButtonState turns it back
        // on.
        btn_confirm.setEnabled(false);
        if (onDateSelectFinished != null) {
            onDateSelectFinished.onSelectFinished(format.format(begin.getTime()), format.format(end.getTime()));
        }
        dismiss();
    }

    private Date parse(String date, Date def) {
        if (date == null) return def;
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return def;
        }
    }

    private void clamp(Calendar date) {
        if (date.before(min)) date.setTime(min.getTime());
        if (date.after(max)) date.setTime(max.getTime());
    }

    private void init(final WheelViewUtil[] wheels, Calendar date) {
        wheels[0].setAdapter(new NumericAdapter(min.get(Calendar.YEAR), max.get(Calendar.YEAR)));
        wheels[1].setAdapter(new NumericAdapter(1, 12));
        // The year index counts from min's year. For example, with min's year Y and a date in Y+3,
        // the index is 3.
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - min.get(Calendar.YEAR));
        // Calendar.MONTH starts at 0, which matches index 0 showing 1 on the 1..12 wheel.
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        // Days are sized before the day is set, so a 31st exists when the month has 31 days.
        updateDays(wheels);
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelViewUtil wheel, int oldValue, int newValue) {
                updateDays(wheels);
            }
        };
        // Added after the initial setCurrentItem calls, so those calls do not trigger updateDays
        // again.
        wheels[0].addChangingListener(listener);
        wheels[1].addChangingListener(listener);
    }

    /** Days follow the chosen month (28 to 31). */
    private void updateDays(WheelViewUtil[] wheels) {
        Calendar month = Calendar.getInstance();
        month.clear();
        // clear() drops the time fields first. For example, year index 0 and month index 1 give
        // February of min's year, whose maximum is 28 or 29.
        month.set(min.get(Calendar.YEAR) + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        // A new adapter keeps the day index when it still fits. Otherwise WheelViewUtil caps it at
        // the last day, so a 31 becomes 30 in a 30-day month.
        wheels[2].setAdapter(new NumericAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** The chosen date, kept within the earliest date and today. */
    private void read(WheelViewUtil[] wheels, Calendar date) {
        date.clear();
        // clear() zeroes the time, so only the date matters, and the day needs +1 because index 0
        // shows 1.
        date.set(min.get(Calendar.YEAR) + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1);
        // The wheels still offer later days of the current year and days before min in min's year;
        // clamp turns those into max or min.
        clamp(date);
    }

    private static class NumericAdapter implements WheelAdapterUtil {
        private final int minValue, maxValue;

        NumericAdapter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public int getItemsCount() {
            // Both ends count, so 1..12 gives 12 items.
            return maxValue - minValue + 1;
        }

        @Override
        public String getItem(int position) {
            return String.valueOf(minValue + position);
        }

        @Override
        public int getMaximumLength() {
            return String.valueOf(maxValue).length();
        }
    }
}
