/*
 * Static helpers that keep no state of their own: SHA-1 hex digests, date strings taken from the
 * current clock or reformatted from "yyyy-MM-dd HH:mm:ss" style text, random numbers and chat IDs,
 * forgiving conversions from strings to numbers and booleans, zero padding, Android Base64, email
 * matching and number formatting. Some helpers build on others: formatChatDate compares against
 * getDMY(), generateChatUID joins ticks() and rand(), and getDate(String) either returns getYMD()
 * or formats its shifted calendar through getDate(Calendar).
 */
package com.ixrizo.apps.eoscctdass;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHandler {
    /**
     * Returns 40 lowercase hex digits. BigInteger(1, …) reads the digest as a positive number, and
     * %040x puts back any leading zeros that number drops, so a digest starting with byte 0x0a
     * still yields 40 characters. If SHA-1 or UTF-8 is unavailable, the result is "".
     */
    public static String sha1(String input){
        String sha1 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            digest.update(input.getBytes("utf8"));
            sha1 = String.format("%040x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {

        }
        return sha1;
    }

    public static long getDaysDifference(String start, String end){
        try{
            Date startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(start);
            Date endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end);

            long difference = endDate.getTime() - startDate.getTime();
            // convert truncates toward zero, so a 36-hour gap gives 1 and an end before the start
            // gives a negative count. Text that fails to parse prints a stack trace and yields 0.
            return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return 0;
    }

    public static String getDMY(){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Expects "yyyy-MM-dd" before the first space and returns the three dash-separated fields in
     * reverse order. Fewer than three fields throws ArrayIndexOutOfBoundsException.
     */
    public static String getDMY(String date){
        String[] arr = date.split(" ");
        arr = arr[0].split("-");
        return arr[2] + "-" + arr[1] + "-" + arr[0];
    }

    public static String getYMD(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * SimpleDateFormat parses leniently by default, so out-of-range fields roll over: day 32 of a
     * 31-day month comes back as day 01 of the next month. Any failure returns "".
     */
    public static String parseDMY(String date){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        try{
            Date formattedDate = format.parse(date);
            return format.format(formattedDate);
        }catch (Exception e){
            return "";
        }
    }

    public static String getDayInWeek(){
        SimpleDateFormat format = new SimpleDateFormat("EEE");
        Date date = new Date();
        return format.format(date);
    }

    public static String getMonthInYear(){
        SimpleDateFormat format = new SimpleDateFormat("MMM");
        Date date = new Date();
        return format.format(date);
    }
    public static String getMySqlDateTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return format.format(date);
    }

    public static long ticks(){
        return new Date().getTime();
    }

    /**
     * Expects "dd-MM-yyyy time", the same day format that getDMY() produces, so the first part can
     * be compared directly with today.
     */
    public static String formatChatDate(String cdate){
        String[] dateModifier = cdate.split(" ");
        String currentDate = AppHandler.getDMY();
        // Dates from today are shown by their time part only
        if(dateModifier[0].equals(currentDate)){
            cdate = dateModifier[1];
        }

        return cdate;
    }

    public static String generateChatUID(){
        // The millisecond timestamp is followed directly by 5 or 6 random digits, with no
        // separator, so IDs vary in length.
        return "" + ticks() + rand(10000, 999999);
    }

    /**
     * Both bounds are inclusive. For rand(100, 9999) the range is 9900, rnd falls in [0, 9900),
     * and the cast plus offset gives 100..9999.
     */
    public static long rand(int ll, int ul){
        if(ll > ul){
            return 0;
        }else if(ll == ul){
            return ul;
        }else{
            double rnd = Math.random() * ((ul - ll) + 1);

            return ((long) rnd % ((ul - ll) + 1)) + ll;
        }
    }

    public static int toInt(String value){
        // value must not be null, because isEmpty runs outside the try.
        if(value.isEmpty()) return 0;

        try{
            return Integer.parseInt(value);
        }catch (Exception e){
            return 0;
        }
    }

    public static double toDouble(String value){
        try{
            // Null and non-numeric text both land in the catch and give 0.
            return Double.parseDouble(value);
        }catch (Exception e){
            return 0;
        }
    }

    public static boolean toBoolean(int value){
        return  value > 0;
    }

    /**
     * For example, 1.006 becomes 100.6, rounds to 101, and ends as 1.01.
     */
    public static double roundOff2(double n){
        double val = n * 100;
        val = Math.round(val);
        val = val / 100;
        return val;
    }


    public static String getDate(Calendar cal){
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1 before padding to two digits.
        int month = cal.get(Calendar.MONTH) + 1;
        String sday = "";
        String smonth = "";

        if(month < 10){
            smonth = "0" + month;
        }else {
            smonth = month + "";
        }
        if(day < 10){
            sday = "0" + day;
        }else {
            sday = day + "";
        }

        return "" +  cal.get(Calendar.YEAR) + "-" + smonth + "-" + sday;
    }


    /**
     * Gives the yyyy-MM-dd date of the named three-letter weekday within the current
     * Sunday-to-Saturday week.
     */
    public static String getDate(String weekday){
        String[] days = {"Sun", "Mon","Tue","Wed","Thu","Fri","Sat"};
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        // Locale.ENGLISH keeps the abbreviation in line with days[] whatever the device language.
        String today = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date());

        int targetDay = 0;
        int day = 8;

        for(int i = 0; i < 7; i++){
            if(days[i].equals(weekday)){
                targetDay = i + 1;
                break;
            }
        }
        for(int i = 0; i < 7; i++){
            if(days[i].equals(today)){
                day = i + 1;
                break;
            }
        }

        // Days are numbered Sun=1 to Sat=7. With today Wed (4) and target Mon (2) the difference
        // is -2, so the calendar moves back two days.
        int difference = targetDay - day;

        if(today == weekday){
            return getYMD();
        }


        calendar.add(Calendar.DAY_OF_MONTH, difference);

        return getDate(calendar);
    }

    /**
     * Pads on the left: ("7", 3) gives "007". A source longer than length is returned unchanged
     * because the loop never runs.
     */
    public static String padZero(String source, int length) {
        if(source.length() == length) return source;

        String result = source;
        for(int i = 1; i <= (length - source.length()); i++){
            result = "0" + result;
        }
        return result;
    }

    public static String base64Encode(String rawString) {
        // Uses the platform default charset both ways, and Base64.DEFAULT output includes line
        // breaks.
        byte[] data = android.util.Base64.encode(rawString.getBytes(), android.util.Base64.DEFAULT);
        return new String(data);
    }
    public static String base64Decode(String encString) {
        byte[] data = android.util.Base64.decode(encString, android.util.Base64.DEFAULT);
        return new String(data);
    }

    public static boolean isValidEmail(String email) {

        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return matcher.matches();

    }

    public static boolean toBoolean(String value) {
        // The match is exact and case-sensitive, so "TRUE" gives false.
        return value.equals("1") || value.equals("true");
    }
    public static boolean toBoolean(Object value) {
        // parseBoolean ignores case but accepts only "true", so an Integer 1 gives false here.
        return Boolean.parseBoolean(value.toString());
    }

    public static String integerArrayToString(ArrayList<Integer> arr){
        String result = "";
        for(int i = 0; i < arr.size(); i++){
            result = "" + result + String.valueOf(arr.get(i)) + "\n";
        }
        // [1, 2, 3] builds "1\n2\n3\n"; trimming drops the last newline, so the result is "1,2,3".
        // An empty list gives "".
        result = result.trim().replace("\n", ",");
        return result;
    }

    public static String formatNumber(double number, int precision){
        String format = "###,###.";
        for(int i = 0; i < precision; i++){
            format += "#";
        }

        // Groups by thousands using the default locale's symbols. formatNumber(1234567.891, 2)
        // gives "1,234,567.89".
        DecimalFormat formatter = new DecimalFormat(format);
        return formatter.format(number);
    }

    /**
     * When ll equals ul the range is 1, rnd is below 1, and ll is returned.
     */
    public static long rand(long ll, long ul){
        if(ll > ul){
            return 0;
        }else{
            double rnd = Math.random() * ((ul - ll) + 1);

            return ((long) rnd % ((ul - ll) + 1)) + ll;
        }
    }

}
