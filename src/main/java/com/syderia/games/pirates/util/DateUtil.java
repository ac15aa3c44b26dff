/*
 * Turns a count of game cycles into readable elapsed time, with each cycle worth 240 minutes, and
 * splits the total into years, days, hours and minutes.
 */
package com.syderia.games.pirates.util;

public class DateUtil {

  /**
   * Every unit here is counted in minutes: an hour is 60, a day is 1440 and a year is 525600,
   * based on 365 days.
   */
  public static final int ONE_MINUTE = 1;
  public static final int MINUTES = 60;
  public static final int ONE_HOUR = MINUTES * ONE_MINUTE;
  public static final int HOURS = 24;
  public static final int ONE_DAY = HOURS * ONE_HOUR;
  public static final int ONE_YEAR = ONE_DAY * 365;

  public static String  calculateGameDateSocial(int tempCs) {
    // each cycle counts as 240 minutes
    int time = tempCs * 240;
    StringBuffer res = new StringBuffer();

    // Zero or negative cycles give "your short life". Each nonzero unit is appended with a plural
    // s when above one, followed by ", " only while minutes remain. For example, 7 cycles is 1680
    // minutes, which gives "1 day, 4 hours".
    if (time >= ONE_MINUTE) {
        //years, days, hours and minutes calculation

      int y = time / ONE_YEAR;
      if (y > 0) {
        time -= y * ONE_YEAR;
        res.append(y).append(" year").append(y > 1 ? "s" : "").append(time >= ONE_MINUTE ? ", " : "");
      }

        int d = time / ONE_DAY;
        if (d > 0) {
          time -= d * ONE_DAY;
          res.append(d).append(" day").append(d > 1 ? "s" : "").append(time >= ONE_MINUTE ? ", " : "");
        }

        int h = time / ONE_HOUR;
        if (h > 0) {
          time -= h * ONE_HOUR;
          res.append(h).append(" hour").append(h > 1 ? "s" : "").append(time >= ONE_MINUTE ? ", " : "");
        }

        int m = time;
        if (m > 0) {
          time -= m * ONE_MINUTE;
          res.append(m).append(" minute").append(m > 1 ? "s" : "");
        }
      } else {
        res.append("your short life");
      }
    return res.toString();
  }
}
