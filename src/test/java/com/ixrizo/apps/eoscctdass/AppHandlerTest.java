/*
 * Pins the behaviour of AppHandler's static helpers with concrete inputs and outputs: hashing,
 * date parsing and formatting, number, text and boolean conversion, random ranges and IDs, Base64,
 * and email checks. The expected values double as a record of edge cases, such as 0 or "" on bad
 * input.
 */
package com.ixrizo.apps.eoscctdass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppHandlerTest {

    @Test
    public void sha1IsLowercaseHexWithLeadingZeros() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", AppHandler.sha1("abc"));
        // The SHA-1 of "127" starts with "00", so this checks that every byte is padded to two hex
        // digits rather than shortened.
        assertEquals("008451a05e1e7aa32c75119df950d405265e0904", AppHandler.sha1("127"));
    }

    @Test
    public void daysDifferenceTruncatesKeepsSignAndIsZeroOnBadInput() {
        // The gap here is 36 hours, which counts as 1: a partial day is truncated, not rounded.
        assertEquals(1, AppHandler.getDaysDifference("2026-01-01 00:00:00", "2026-01-02 12:00:00"));
        // Swapping the arguments flips the sign.
        assertEquals(-1, AppHandler.getDaysDifference("2026-01-02 12:00:00", "2026-01-01 00:00:00"));
        // An unparseable date gives 0 instead of throwing, so 0 can also mean bad input and not
        // just the same day.
        assertEquals(0, AppHandler.getDaysDifference("01-01-2026", "2026-01-02 12:00:00"));
    }

    @Test
    public void datesAgreeOnTodayAndReorder() {
        assertEquals("11-03-2027", AppHandler.getDMY("2027-03-11 08:00:00"));
        // Today's date is reached three ways and all must agree. Because the calls happen at
        // slightly different moments, a run that crosses midnight could see them differ.
        assertEquals(AppHandler.getDMY(), AppHandler.getDMY(AppHandler.getYMD()));
        assertEquals(AppHandler.getDMY(), AppHandler.getDMY(AppHandler.getMySqlDateTime()));
        // Single-digit day and month are zero-padded.
        assertEquals("05-03-2027", AppHandler.parseDMY("5-3-2027"));
        // Slashes instead of dashes give "" rather than an exception.
        assertEquals("", AppHandler.parseDMY("2027/03/05"));
        // GregorianCalendar months count from 0, so 2 is March.
        assertEquals("2027-03-05", AppHandler.getDate(new GregorianCalendar(2027, 2, 5)));
        // A chat date from today shortens to its time, and any other date stays whole.
        assertEquals("10:15", AppHandler.formatChatDate(AppHandler.getDMY() + " 10:15"));
        assertEquals("01-01-2020 10:15", AppHandler.formatChatDate("01-01-2020 10:15"));
    }

    @Test
    public void weekdayGivesThatDayOfThisWeek() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Both defaults are JVM-wide, so the finally block restores them to keep this zone and
        // locale from leaking into other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Africa/Lagos"));
        try {
            // With no argument, getDayInWeek must name today, so converting it back gives today's
            // date.
            assertEquals(AppHandler.getYMD(), AppHandler.getDate(AppHandler.getDayInWeek()));
            // The day names are English whatever the device's language
            Locale.setDefault(Locale.FRENCH);
            for (String day : new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
                String date = AppHandler.getDate(day);
                // Formatting with Locale.ENGLISH turns the returned date back into a short English
                // weekday, so the check holds even under the French default.
                assertEquals(day, new SimpleDateFormat("EEE", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd").parse(date)));
                long days = AppHandler.getDaysDifference(AppHandler.getYMD() + " 00:00:00", date + " 00:00:00");
                // Each day of the current week lies fewer than 7 days from today, in either
                // direction.
                assertTrue(date, days > -7 && days < 7);
            }
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void numbersAndText() {
        assertEquals(42, AppHandler.toInt("42"));
        assertEquals(0, AppHandler.toInt(""));
        // A partly numeric string gives 0, not its leading 4.
        assertEquals(0, AppHandler.toInt("4x"));
        assertEquals(2.5, AppHandler.toDouble("2.5"), 0);
        assertEquals(0, AppHandler.toDouble("x"), 0);
        // A delta of 0 demands exact double equality, so 1.236 must come out as exactly 1.24.
        assertEquals(1.24, AppHandler.roundOff2(1.236), 0);
        // At most 2 decimals with grouping commas, and trailing zeros are dropped, so 1234.5 gives
        // "1,234.5".
        assertEquals("1,234.5", AppHandler.formatNumber(1234.5, 2));
        assertEquals("007", AppHandler.padZero("7", 3));
        // A value already longer than the width is returned as is, not truncated.
        assertEquals("1234", AppHandler.padZero("1234", 3));
        assertEquals("1,2,3", AppHandler.integerArrayToString(new ArrayList<>(Arrays.asList(1, 2, 3))));
        assertEquals("", AppHandler.integerArrayToString(new ArrayList<>()));
    }

    @Test
    public void booleansFollowEachOverloadsRule() {
        assertTrue(AppHandler.toBoolean(1));
        assertFalse(AppHandler.toBoolean(-1));
        assertTrue(AppHandler.toBoolean("1"));
        assertFalse(AppHandler.toBoolean("TRUE"));
        // Casting to Object picks a different overload at compile time, and that overload accepts
        // "TRUE" but not "1": the reverse of the String overload.
        assertTrue(AppHandler.toBoolean((Object) "TRUE"));
        assertFalse(AppHandler.toBoolean((Object) "1"));
    }

    @Test
    public void randomValuesStayInBoundsAndIdsAreDigits() {
        long highest = 0, highestLong = 0;
        for (int i = 0; i < 200; i++) {
            long small = AppHandler.rand(100, 9999);
            long big = AppHandler.rand(100L, 9999999L);
            assertTrue(small >= 100 && small <= 9999);
            assertTrue(big >= 100 && big <= 9999999);
            highest = Math.max(highest, small);
            highestLong = Math.max(highestLong, AppHandler.rand(0L, 999999999999L));
        }
        // Values spread over the whole span, not only its first thousand (or billion)
        assertTrue(highest > 1099);
        assertTrue(highestLong > 1000000000L);
        // Equal bounds return that bound.
        assertEquals(5, AppHandler.rand(5, 5));
        assertEquals(5, AppHandler.rand(5L, 5L));
        // Inverted bounds return 0 rather than throwing.
        assertEquals(0, AppHandler.rand(9, 1));
        assertEquals(0, AppHandler.rand(9L, 1L));
        long before = AppHandler.ticks();
        String uid = AppHandler.generateChatUID();
        // The UID is 18 or 19 digits. Its first 13 digits must form a number no smaller than
        // ticks() taken just before it.
        assertTrue(uid, uid.matches("\\d{18,19}") && Long.parseLong(uid.substring(0, 13)) >= before);
    }

    @Test
    public void base64RoundTrip() {
        // Encoding appends a trailing newline, but decoding accepts the text without it.
        assertEquals("dXNlcjpwYXNz\n", AppHandler.base64Encode("user:pass"));
        assertEquals("user:pass", AppHandler.base64Decode("dXNlcjpwYXNz"));
    }

    @Test
    public void emailNeedsDomainWithDotAndLongLastLabel() {
        // Plus tags and subdomains are accepted.
        assertTrue(AppHandler.isValidEmail("john.doe+x@mail.example.com"));
        // A one-letter last label, a domain without a dot, or a missing @ is rejected.
        assertFalse(AppHandler.isValidEmail("john@example.c"));
        assertFalse(AppHandler.isValidEmail("john@example"));
        assertFalse(AppHandler.isValidEmail("john.example.com"));
    }
}
