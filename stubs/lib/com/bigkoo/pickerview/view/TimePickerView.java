// Stand-in for Android-PickerView's TimePickerView: shows a DatePickerDialog and reports the chosen day.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, Calendar date) {
        dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar chosen = (Calendar) date.clone();
            chosen.set(year, month, day);
            // The view passed on is the DatePicker, not the view given to show() as in
            // Android-PickerView.
            listener.onTimeSelect(chosen.getTime(), view);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
    }

    public void show() {
        dialog.show();
    }
}
