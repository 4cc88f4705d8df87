// Stand-in for toolsfinal (cn.finalteam.toolsfinal): date formatting.
package cn.finalteam.toolsfinal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** For example "2019年03月05日 星期二". */
    public static String getYearMonthDayWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String day = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
        return day + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
