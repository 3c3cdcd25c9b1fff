// Stand-in for com.mohamadamin.persianmaterialdatetimepicker's PersianCalendar (not served by any reachable registry): today's Jalali date.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import ir.huri.jcal.JalaliCalendar;

public class PersianCalendar {
    private final JalaliCalendar date;

    public PersianCalendar() {
        date = new JalaliCalendar();
    }

    public int getPersianYear() {
        return date.getYear();
    }

    public int getPersianMonth() {
        return date.getMonth() - 1;
    }

    public int getPersianDay() {
        return date.getDay();
    }
}
