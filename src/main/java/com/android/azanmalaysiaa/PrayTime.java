package com.android.azanmalaysiaa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Works out the day's prayer times from the sun's position at a place: the twilight times from the
 * sun's angle below the horizon, Dhuhr at solar noon and Asr from the length of a shadow.
 */
public class PrayTime {
    // calculation methods: a row of METHOD_ANGLES
    public final int Jafari = 0;
    // Asr juristic methods: the shadow, in lengths of the object, beyond its noon shadow
    public final int Shafii = 1;
    // rules for high latitudes
    public final int AngleBased = 1;
    // time formats
    public final int Time12 = 1;

    // degrees of the sun below the horizon at Fajr, Maghrib and Isha
    private static final double[][] METHOD_ANGLES = {{16, 4, 14}};
    // the sun's upper edge on the horizon, refraction included
    private static final double RISE_SET_ANGLE = 0.833;

    private int calcMethod = Jafari;
    private int asrJuristic = Shafii;
    private int adjustHighLats;
    private int timeFormat;
    private int[] offsets = new int[0];

    public int getCalcMethod() {
        return calcMethod;
    }

    public void setCalcMethod(int calcMethod) {
        this.calcMethod = calcMethod;
    }

    public int getAsrJuristic() {
        return asrJuristic;
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public int getAdjustHighLats() {
        return adjustHighLats;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public ArrayList<String> getTimeNames() {
        return new ArrayList<>(Arrays.asList("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha"));
    }

    /** Minutes added to each time, in the order of getTimeNames(); missing entries add none. */
    public void tune(int[] offsets) {
        this.offsets = offsets.clone();
    }

    /** The seven times of the date at the place, in the order of getTimeNames(); timeZone in hours from UTC. */
    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
        double jDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)) - longitude / (15 * 24);
        double[] angles = METHOD_ANGLES[calcMethod];
        // hours of local solar time: first guesses, then each time again with the sun where it is then
        double[] t = {5, 6, 12, 13, 18, 18, 18};
        for (int i = 0; i < 2; i++) {
            t = new double[]{
                    sunAngleTime(jDate, t[0], -angles[0], latitude, true),
                    sunAngleTime(jDate, t[1], -RISE_SET_ANGLE, latitude, true),
                    midDay(jDate, t[2]),
                    sunAngleTime(jDate, t[3], asrAltitude(jDate, t[3], latitude), latitude, false),
                    sunAngleTime(jDate, t[4], -RISE_SET_ANGLE, latitude, false),
                    sunAngleTime(jDate, t[5], -angles[1], latitude, false),
                    sunAngleTime(jDate, t[6], -angles[2], latitude, false)};
        }
        for (int i = 0; i < t.length; i++) {
            t[i] += timeZone - longitude / 15;
        }
        if (adjustHighLats == AngleBased) {
            double night = 24 - (t[4] - t[1]);
            double fajrPortion = angles[0] / 60 * night;
            if (Double.isNaN(t[0]) || t[1] - t[0] > fajrPortion) {
                t[0] = t[1] - fajrPortion;
            }
            double ishaPortion = angles[2] / 60 * night;
            if (Double.isNaN(t[6]) || t[6] - t[4] > ishaPortion) {
                t[6] = t[4] + ishaPortion;
            }
        }
        ArrayList<String> times = new ArrayList<>();
        for (int i = 0; i < t.length; i++) {
            times.add(format(t[i] + (i < offsets.length ? offsets[i] : 0) / 60.0));
        }
        return times;
    }

    private String format(double time) {
        if (Double.isNaN(time)) {
            return "-----";
        }
        int minutes = (int) Math.floorMod(Math.round(time * 60), 24 * 60);
        int hour = minutes / 60;
        int minute = minutes % 60;
        if (timeFormat != Time12) {
            return String.format("%02d:%02d", hour, minute);
        }
        return String.format("%d:%02d %s", (hour + 11) % 12 + 1, minute, hour < 12 ? "am" : "pm");
    }

    // the time, before or after noon, at which the sun stands at the given altitude in degrees
    private static double sunAngleTime(double jDate, double time, double altitude, double latitude, boolean beforeNoon) {
        double decl = sunPosition(jDate + time / 24)[0];
        double cosHourAngle = (sin(altitude) - sin(decl) * sin(latitude)) / (cos(decl) * cos(latitude));
        double hours = Math.toDegrees(Math.acos(cosHourAngle)) / 15;
        double noon = midDay(jDate, time);
        return beforeNoon ? noon - hours : noon + hours;
    }

    private static double midDay(double jDate, double time) {
        return fix(12 - sunPosition(jDate + time / 24)[1], 24);
    }

    // the sun's altitude when a shadow is the noon shadow plus asrJuristic lengths of the object
    private double asrAltitude(double jDate, double time, double latitude) {
        double decl = sunPosition(jDate + time / 24)[0];
        return Math.toDegrees(Math.atan(1 / (asrJuristic + Math.tan(Math.toRadians(Math.abs(latitude - decl))))));
    }

    // the sun's declination in degrees and the equation of time in hours on a Julian date
    private static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double meanAnomaly = fix(357.529 + 0.98560028 * d, 360);
        double meanLongitude = fix(280.459 + 0.98564736 * d, 360);
        double eclipticLongitude = fix(meanLongitude + 1.915 * sin(meanAnomaly) + 0.020 * sin(2 * meanAnomaly), 360);
        double obliquity = 23.439 - 0.00000036 * d;
        double rightAscension = Math.toDegrees(Math.atan2(cos(obliquity) * sin(eclipticLongitude), cos(eclipticLongitude))) / 15;
        double declination = Math.toDegrees(Math.asin(sin(obliquity) * sin(eclipticLongitude)));
        return new double[]{declination, meanLongitude / 15 - fix(rightAscension, 24)};
    }

    private static double julianDate(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    private static double fix(double value, double range) {
        double fixed = value % range;
        return fixed < 0 ? fixed + range : fixed;
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }
}
