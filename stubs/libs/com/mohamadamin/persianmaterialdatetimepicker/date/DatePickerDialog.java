// Stand-in for com.mohamadamin.persianmaterialdatetimepicker's DatePickerDialog (not served by any reachable registry): three NumberPickers in an AlertDialog.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import ir.huri.jcal.JalaliCalendar;

@SuppressWarnings("deprecation")
public class DatePickerDialog extends DialogFragment {
    private static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر",
        "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private OnDateSetListener callBack;
    private int year;
    private int month;
    private int day;

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, String tag);
    }

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callBack = callBack;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Years run only from 1300 to 1450 here, and each year or month change resets the day
        // wheel's top to that month's length; the library's dialog shows a calendar grid of the
        // month and a year list instead.
        NumberPicker yearPicker = picker(row, 1300, 1450, year);
        NumberPicker monthPicker = picker(row, 1, 12, month + 1);
        monthPicker.setDisplayedValues(MONTHS);
        NumberPicker dayPicker = picker(row, 1, 31, day);
        NumberPicker.OnValueChangeListener update = (picker, oldValue, newValue) -> dayPicker.setMaxValue(
                new JalaliCalendar(yearPicker.getValue(), monthPicker.getValue(), 1).getMonthLength());
        update.onValueChange(null, 0, 0);
        yearPicker.setOnValueChangedListener(update);
        monthPicker.setOnValueChangedListener(update);
        return new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton("تایید", (dialog, which) -> {
                    row.clearFocus();
                    if (callBack != null) {
                        callBack.onDateSet(this, yearPicker.getValue(), monthPicker.getValue() - 1,
                                dayPicker.getValue(), getTag());
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }

    private static NumberPicker picker(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
