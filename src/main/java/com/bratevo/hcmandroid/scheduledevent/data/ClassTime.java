/*
 * Holds an hour, a minute and an AM/PM flag for a stepper-style time picker. The constructor
 * builds them from an "HH:mm:ss" string and a clock-format flag. The plus and minus methods step
 * one field with wraparound and return the new value as unpadded text, such as "5" rather than
 * "05". In 12-hour mode hours stay in 1..12, and AM/PM lives in a separate flag that only setAM or
 * toggleAMPM changes. In 24-hour mode hours run 0..23.
 */
package com.bratevo.hcmandroid.scheduledevent.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kr.co.dallavex.hcmandroid.DBParser;

public class ClassTime {
/*
 * 시간 사용시 1~12/1~23 으로 시간 형식이 나뉠 수 있으므로 여기서 합니다.
 * 사용자가 화살표 눌러서 설정하는 것만
 */
    private boolean is24hours = false;
    /**
     * Hours and minutes are -1 until the constructor parses a time or a setter runs; a failed
     * parse leaves them at -1.
     */
    private int hours = -1;
    private int minutes = -1;
    private boolean isAM = false;

    public ClassTime() {}

    /**
     * Any nonzero _clock_format selects 24-hour mode. In 12-hour mode "14:05:00" becomes hours 2,
     * minutes 5, isAM false, and "00:30:00" becomes hours 12, minutes 30, isAM true. Parse errors
     * are caught and printed, and the object keeps its default field values.
     */
    public ClassTime(int _clock_format, String _time) {
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date sTime = format.parse(_time);
            cal.setTime(sTime);
            DBParser.LogMsg("ClassTime() clock_format = "+_clock_format);
            DBParser.LogMsg("ClassTime() time = "+_time);
            DBParser.LogMsg("ClassTime() AM_PM = "+cal.get(Calendar.AM_PM));
            DBParser.LogMsg("ClassTime() HOUR = "+cal.get(Calendar.HOUR));
            DBParser.LogMsg("ClassTime() HOUR_OF_DAY = "+cal.get(Calendar.HOUR_OF_DAY));
            DBParser.LogMsg("ClassTime() MINUTE = "+cal.get(Calendar.MINUTE));

            setIs24hours(_clock_format != 0);
            // AM/PM is taken from the parsed Calendar before hours are folded, so it still
            // reflects the original 24-hour value.
            setAM((cal.get(Calendar.AM_PM) == Calendar.AM) ? true : false);
            setMinutes(cal.get(Calendar.MINUTE));
            // HOUR_OF_DAY gives 0..23; the block below folds it into 1..12 only when the 24-hour
            // flag is off.
            setHours(cal.get(Calendar.HOUR_OF_DAY));

            if(is24hours == false){
                if(hours == 0)
                    hours = 12;
                if (hours > 12)
                    hours -= 12;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 12/24시간 설정 */
    public boolean getIs24hours() {
        return is24hours;
    }

    public void setIs24hours(boolean is24hours) {
        this.is24hours = is24hours;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    /**
     * Steps the hour up without touching isAM. In 24-hour mode 23 wraps to 0; in 12-hour mode 12
     * wraps to 1. Example: in 12-hour mode, 11 becomes 12 and returns "12", and the next call
     * returns "1".
     */
    public String plusHour() {
        hours++;
        if (is24hours) {
            if (hours > 23)
                hours = 0;
        } else {
            if (hours > 12)
                hours = 1;
        }
        return "" + hours;
    }

    private String getStringHours() {
        String sTime = "";
        switch (hours) {
            case 0:
                sTime = (hours + 12) +"am";
                break;

            case 12:
                sTime = hours +"pm";
                break;

            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                sTime = (hours - 12) +"pm";
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                sTime = hours +"am";
                break;
        }
        return sTime;
    }

    /**
     * Mirrors plusHour: in 24-hour mode 0 wraps to 23, and in 12-hour mode 1 wraps to 12. The
     * AM/PM flag is left unchanged.
     */
    public String minusHour() {
        hours--;
        if (is24hours) {
            if (hours < 0)
                hours = 23;
        } else {
            if (hours < 1)
                hours = 12;
        }
        return "" + hours;
    }

    /** 분 */
    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Wraps 59 to 0 without carrying into the hour.
     */
    public String plusMinutes() {
        minutes++;
        if (minutes > 59)
            minutes = 0;
        return "" + minutes;
    }

    /**
     * Wraps 0 to 59 without borrowing from the hour.
     */
    public String minusMinutes() {
        minutes--;
        if (minutes < 0)
            minutes = 59;
        return "" + minutes;
    }

    /* AM/PM 설정 */
    public boolean isAM() {
        return isAM;
    }

    public void setAM(boolean isAM) {
        this.isAM = isAM;
    }

    /**
     * Flips the flag and returns the label for the new state.
     */
    public String toggleAMPM() {
        isAM = !isAM;
        return (isAM) ? "AM" : "PM";
    }

    public String getAMPM() {
        return (isAM) ? "AM" : "PM";
    }
}
