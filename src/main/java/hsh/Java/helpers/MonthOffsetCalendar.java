package hsh.Java.helpers;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A calendar that adjusts the indices of month-of-year.
 */
public class MonthOffsetCalendar extends GregorianCalendar {

    /**
     * Sets the specified field to the supplied value, adjusting months by one.
     *
     * @param field The field to set.
     * @param value The value to set the field.
     */
    public void setFieldAdjusted(int field, int value) {
        // Callers pass months 1 to 12 while Calendar counts from 0, so 3 becomes Calendar.MARCH.
        if (field == Calendar.MONTH) {
            set(field, value - 1);
        } else {
            set(field, value);
        }
    }

    /**
     * Sets the calendar with the specified date and time.
     *
     * @param year   The year.
     * @param month  The month.
     * @param date   The day.
     * @param hour   The hour.
     * @param minute The minute.
     * @param second The second.
     */
    public void setDateTime(int year, int month, int date, int hour, int minute, int second) {
        setFieldAdjusted(Calendar.YEAR, year);
        setFieldAdjusted(Calendar.MONTH, month);
        setFieldAdjusted(Calendar.DAY_OF_MONTH, date);

        setFieldAdjusted(Calendar.HOUR_OF_DAY, hour);
        setFieldAdjusted(Calendar.MINUTE, minute);
        setFieldAdjusted(Calendar.SECOND, second);
        // Milliseconds are zeroed so identical inputs give identical times. The calendar stays
        // lenient, so month 13 rolls into the next year.
        setFieldAdjusted(Calendar.MILLISECOND, 0);
    }
}
