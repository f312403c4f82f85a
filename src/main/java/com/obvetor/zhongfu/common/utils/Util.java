/*
 * Static helpers for counting serial and card number ranges, reading and clearing user session
 * values in the "zhongfu_share_data" preference file, probing a URL, reading asset text, checking
 * numeric input, formatting dates and handling checkbox groups. The session getters each build a
 * SharedPreferencesHelper over that same file name. loginOut removes the keys those getters read,
 * so after it they fall back to the defaults they pass in. Each date formatting helper builds a
 * new SimpleDateFormat per call, so it uses the device's default locale and time zone. Several
 * parsing helpers catch their errors and return 0 or an empty string.
 */
package com.obvetor.zhongfu.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.CheckBox;

import com.obvetor.base.sp.Sp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {


    //得到机器的台数
    public static int calculateMachines(String startEnd) {
        // Splits on '~', removes letters, commas and hyphens from both ends, then counts
        // inclusively, so "AB001~AB010" gives 10 - 1 + 1 = 10. A null input, a missing '~' or a
        // non-numeric remainder is caught and yields 0. The cast to int truncates a difference
        // outside int range.
        long startNum = 0;
        long endNum = 0;
        int countNumber = 0;
        try {
            String[] machineArray = startEnd.split("~");
            startNum = Long.parseLong(machineArray[0].replaceAll("[a-zA-Z,-]", ""));
            endNum = Long.parseLong(machineArray[1].replaceAll("[a-zA-Z,-]", ""));
            countNumber = (int) (endNum - startNum) + 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return countNumber;
    }

    //得到卡的张数（按卡号后10位计算）
    public static int calculateCards(String startEnd) {
        // Splits on '-' and compares only the last 10 characters of each card number, so
        // "6200000000000000001-6200000000000000005" gives 5 - 1 + 1 = 5. A number shorter than 10
        // characters makes substring throw, and the catch turns that into 0.
        long startNum = 0;
        long endNum = 0;
        int countNumber = 0;
        try {
            String[] cardArray = startEnd.split("-");
            startNum = Long.parseLong(cardArray[0].substring(cardArray[0].length() - 10));
            endNum = Long.parseLong(cardArray[1].substring(cardArray[1].length() - 10));
            countNumber = (int) (endNum - startNum) + 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return countNumber;
    }

    //取M后面的数量
    public static int calculateNum(String number) {
        // Takes the text after the first 'M' and trims it, so "M 20" gives 20. Without an 'M' the
        // array has one element, and the index throws; nothing here catches that.
        String[] numArray = number.split("M");
        int num = (int) Long.parseLong(numArray[1].trim());
        return num;
    }

    //获取认实名证信息
    public static boolean isCertification(Context context) {
        // false is passed as the default, and the stored value is cast to boolean, so a
        // non-Boolean value under this key would throw.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context.getApplicationContext(), "zhongfu_share_data");
        return (boolean) sp.getSharedPreference("isCertification", false);
    }

    //退出
    public static void loginOut(Context context) {
        // Removes every key that the session getters in this class read, then drops "userInfo"
        // through the separate Sp helper. "isUpdateApk" is left in place.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context.getApplicationContext(), "zhongfu_share_data");
        sp.remove("jwToken");
        sp.remove("userId");
        sp.remove("isCertification");
        sp.remove("user_realName");
        sp.remove("user_recommand");
        sp.remove("incomeAccount");
        Sp.remove(context, "userInfo");
    }

    //获取合伙人tocken
    public static String getJwtToken(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context.getApplicationContext(), "zhongfu_share_data");
        // The stored value is cast to String, and the default passed is "".
        String token = (String) sp.getSharedPreference("jwToken", "");
        return token;
    }

    //获取合伙人id
    public static String getCopartnerId(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context.getApplicationContext(), "zhongfu_share_data");
        String userId = (String) sp.getSharedPreference("userId", "");
        return userId;
    }

    //获取合伙人推荐码
    public static String getRecommandCode(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context.getApplicationContext(), "zhongfu_share_data");
        String recommand = (String) sp.getSharedPreference("user_recommand", "");
        return recommand;
    }

    //获取合伙人真实姓名
    public static String getRealName(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context.getApplicationContext(), "zhongfu_share_data");
        String realName = (String) sp.getSharedPreference("user_realName", "");
        return realName;
    }

    //获取起始序列号
    public static String getStartSNCode(String SNCode) {
        // Returns the text before the first '~', or the whole string when there is none.
        return SNCode.split("~")[0];
    }

    //获取结束序列号
    public static String getEndSNCode(String SNCode) {
        // Throws ArrayIndexOutOfBoundsException when there is no '~' or nothing follows it,
        // because split drops trailing empty parts.
        return SNCode.split("~")[1];
    }

    //判断http地址是否存在
    public static Boolean existHttpPath(String httpPath) {
        // Counts the path as existing only when the response reports a positive Content-Length. A
        // missing header makes parseLong fail on null, so responses without a length also give
        // false. Any exception, including an invalid URI or network errors, returns false. The
        // network I/O runs on the calling thread.
        try {
            // Going through URI and toASCIIString percent-encodes non-ASCII characters before the
            // URL is built; a space or other illegal character makes URI throw, which gives false.
            URL url = new URL(new URI(httpPath).toASCIIString());
            URLConnection connection = url.openConnection();
            try {
                String sHeader = connection.getHeaderField("Content-Length");
                Long countLong = Long.parseLong(sHeader);
                if (countLong <= 0) {
                    return false;
                }
                return true;
            } finally {
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    //获取底层sharedPreference
    public static SharedPreferencesHelper getShareHelper(Context mContext) {
        // Uses the context exactly as passed, unlike the getters above, which switch to the
        // application context.
        return new SharedPreferencesHelper(mContext, "zhongfu_share_data");
    }

    //获取是否更新apk
    public static boolean isUpdateApk(Context context) {
        SharedPreferencesHelper sp = getShareHelper(context);
        return (boolean) sp.getSharedPreference("isUpdateApk", false);
    }


    /**
     * 通过assets本地文件，获取json所有字符串
     *
     * @param fileName
     * @param context
     * @return
     */
    public static String getJson(String fileName, Context context) {
        // Line breaks are dropped, so "a\nb" comes back as "ab". If opening or reading fails, the
        // error is printed and the text read so far is returned, which may be empty.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                // Closes the reader in finally so that a read error does not leave the asset
                // stream open.
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * 时间格式去掉秒
     * @param oldDateStr
     * @return
     */
    public static String dealDateFormat(String oldDateStr) {
        // Parses a full timestamp and prints it again without seconds, so a time of 07:08:09 comes
        // out as 07:08. A parse failure returns "", while a null input throws from parse.
        Date date2 = null;
        try {
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date2 = df2.parse(oldDateStr);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = df.format(date2);
            return dateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断输入内容是不是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // "[0-9]*" with matches() also accepts the empty string, and rejects signs, decimal points
        // and spaces.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * 是否包含数字
     *
     * @param company
     * @return
     */
    public static boolean isContainNumber(String company) {
        // find() succeeds on any single digit anywhere, so "abc1" is true.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(company);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 保留两位小数
     *
     * @param price
     * @return
     */
    public static String getTwoDecimal(double price) {
        // Always prints two decimals and at least one integer digit: 0.5 becomes "0.50" and 3
        // becomes "3.00". The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(price);
    }


    // 数字，最多两位小数
    public static boolean isOnlyPointNumber(String content) {
        // Accepts "12", "12.", "12.3" and "12.34"; rejects ".5", "1.234" and signs.
        Pattern p = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        return p.matcher(content).matches();
    }

    /**
     * 根据年月求出月份有多少个天数
     */
    public static int getDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the day to 1, so today's day cannot roll the date into the next month.
        // For example, day 31 with month 2 would land in March. month is 1-based and is shifted to
        // Calendar's 0-based value.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day;
    }

    /***
     * 获得格式化的日期 eg.2017-01-01
     * */
    public static String getFormatDate(int year, int month, int day) {
        // Values are not checked, so a month of 13 is printed as "13".
        return String.format("%d-%02d-%02d", year, month, day);
    }

    /***
     * 取消选中
     * */
    public static void unCheck(List<CheckBox> cBList) {
        for (CheckBox cb : cBList) {
            cb.setChecked(false);
        }
    }


    /****
     * 获得tag
     * */
    public static String getOne(List<CheckBox> cBList) {
        String tag = "";
        // Returns the tag of the first checked box that has a tag, or "" when no box qualifies.
        for (CheckBox cb : cBList) {
            if (cb.getTag() != null && cb.isChecked()) {
                tag = cb.getTag().toString();
                break;
            }
        }
        return tag;
    }


    /**
     * 日期转字符串
     *
     * @param data
     * @param formatType
     * @return
     */
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * 字符串转时间
     *
     * @param strTime    时间字符串
     * @param formatType 时间格式形式
     * @return
     * @throws ParseException
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // Unlike dealDateFormat, a parse failure is thrown to the caller rather than caught.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getDateCurrent() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获得月份
     *
     * @return
     */
    public static String getDateMonthCurrent() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获得年 eg.2017
     *
     * @return
     */
    public static String getYerCurrent() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获得月 eg.01
     *
     * @return
     */
    public static String getMonthCurrent() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获得日 eg.23
     *
     * @return
     */
    public static String getDayCurrent() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取上个月
     *
     * @return
     */
    public static String getMonthAgo(Date currentTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Works from the given date, not today. Calendar.add clamps the day, so from the 31st of a
        // month whose previous month has 30 days the result is the 30th.
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        cal.add(Calendar.MONTH, -1);
        Date date = cal.getTime();
        return formatter.format(date);
    }

    /**
     * 转换格式的
     *
     * @param date
     * @return
     */
    public static String getDateType(String date) {
        // Reads the 'T'-separated form without a zone. parse reads only the leading part, so
        // trailing fractional seconds or offsets are ignored. It returns "" on failure.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        String dateString = "";
        try {
            Date d = format.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateString = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * 当前时间转string
     */
    public static String getStrTime() {
        String timeStamp = null;
        // Uses the same pattern that getDateType outputs.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeStamp = sdf.format(new Date(System.currentTimeMillis()));
        return timeStamp;
    }


}
