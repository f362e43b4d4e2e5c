/*
 * Checks PrayTime both through the screens and directly. For each screen it compares the
 * recycler's rows with times computed here for the same place, so those expected values follow
 * whatever PrayTime returns. The other tests pin exact strings for fixed dates, for tune offsets
 * and for the high-latitude rule.
 */
package com.android.azanmalaysiaa

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class PrayerTimesTest {

    private val names = listOf("Fajr", "Sunrise", "Dhuhr", "Asr", "Sunset", "Maghrib", "Isha")

    /**
     * Uses the same settings as the screens. With highLatitudeRule false, adjustHighLats stays at
     * 0, which differs from AngleBased (1), so the rule is skipped.
     */
    private fun prayTime(highLatitudeRule: Boolean = true) = PrayTime().apply {
        timeFormat = Time12
        calcMethod = Jafari
        asrJuristic = Shafii
        if (highLatitudeRule) adjustHighLats = AngleBased
    }

    // each screen: latitude, longitude and hours from UTC, as the screen's code gives them
    private val screens: Map<Class<out Activity>, DoubleArray> = mapOf(
        MainActivity::class.java to doubleArrayOf(52.44254, 13.58228, 1.0),
        city1::class.java to doubleArrayOf(3.139003038406372, 101.68685150146484, 8.0),
        city2::class.java to doubleArrayOf(6.116785526275635, 102.27768707275392, 8.0),
        city3::class.java to doubleArrayOf(3.044917106628418, 101.44556427001952, 8.0),
        city4::class.java to doubleArrayOf(3.15, 101.53333, 8.0),
        city5::class.java to doubleArrayOf(1.4926589727401731, 103.74135589599608, 8.0),
        city6::class.java to doubleArrayOf(3.081212997436523, 101.58441162109376, 8.0),
        city7::class.java to doubleArrayOf(4.597478866577148, 101.09010314941406, 8.0),
        city8::class.java to doubleArrayOf(1.559999942779541, 110.34500122070312, 8.0),
        city9::class.java to doubleArrayOf(5.4141, 100.3288, 8.0),
        city10::class.java to doubleArrayOf(3.0732810497283936, 101.51846313476564, 8.0),
        city11::class.java to doubleArrayOf(5.980408191680908, 116.07345581054688, 8.0),
        city12::class.java to doubleArrayOf(5.839444160461426, 118.11717224121094, 8.0),
        city13::class.java to doubleArrayOf(2.1896, 102.2501, 8.0),
        city14::class.java to doubleArrayOf(6.1248, 100.3678, 8.0),
        city15::class.java to doubleArrayOf(5.3296, 103.1370, 8.0),
        city16::class.java to doubleArrayOf(3.8077, 103.3260, 8.0),
        city17::class.java to doubleArrayOf(2.7259, 101.9424, 8.0),
        city18::class.java to doubleArrayOf(6.4414, 100.1986, 8.0),
        city19::class.java to doubleArrayOf(4.399493217468262, 113.99138641357422, 8.0),
        city20::class.java to doubleArrayOf(4.851932048797607, 100.74163055419922, 8.0))

    @Test
    fun eachScreenListsTodaysSevenTimesForItsPlace() {
        for ((screen, place) in screens) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Idling lets the recycler lay out its rows. Only laid-out children are read, so all
            // seven rows must fit on the screen.
            shadowOf(Looper.getMainLooper()).idle()
            val recycler = activity.findViewById<RecyclerView>(R.id.prayTime_recycler)
            val rows = (0 until recycler.childCount).map { recycler.getChildAt(it) }.map {
                it.findViewById<TextView>(R.id.prayName).text.toString() to it.findViewById<TextView>(R.id.prayTime).text.toString()
            }
            // Both this call and the screen use Calendar.getInstance(), so they agree on the day
            // unless the test runs across midnight.
            val expected = prayTime().getPrayerTimes(Calendar.getInstance(), place[0], place[1], place[2])
            assertEquals(screen.simpleName, names.zip(expected), rows)
        }
    }

    @Test
    fun kualaLumpurMatchesTheReferenceTimes() {
        // GregorianCalendar months are zero-based, which is why the Calendar.DECEMBER constant is
        // used rather than 12.
        val times = prayTime().getPrayerTimes(GregorianCalendar(2026, Calendar.DECEMBER, 17), 3.139003038406372, 101.68685150146484, 8.0)
        assertEquals(listOf("6:05 am", "7:11 am", "1:09 pm", "4:33 pm", "7:08 pm", "7:21 pm", "8:05 pm"), times)
    }

    @Test
    fun tuneAddsMinutesWithSixOrSevenOffsets() {
        val day = GregorianCalendar(2026, Calendar.DECEMBER, 17)
        // The offsets add 1 to 7 minutes in order: Fajr goes from 6:05 to 6:06, Dhuhr from 1:09 to
        // 1:12 and Isha from 8:05 to 8:12.
        val seven = prayTime().apply { tune(intArrayOf(1, 2, 3, 4, 5, 6, 7)) }.getPrayerTimes(day, 3.139003038406372, 101.68685150146484, 8.0)
        assertEquals(listOf("6:06 am", "7:13 am", "1:12 pm", "4:37 pm", "7:13 pm", "7:27 pm", "8:12 pm"), seven)
        // With six offsets, Maghrib gains 60 minutes and moves from 7:21 pm to 8:21 pm. Isha has
        // no seventh entry, so it stays at 8:05 pm, now earlier than Maghrib.
        val six = prayTime().apply { tune(intArrayOf(0, 0, 0, 0, 0, 60)) }.getPrayerTimes(day, 3.139003038406372, 101.68685150146484, 8.0)
        assertEquals(listOf("8:21 pm", "8:05 pm"), six.subList(5, 7))
    }

    @Test
    fun angleBasedRuleGivesFajrAndIshaWhereTwilightNeverEnds() {
        // near the June solstice at 52.4° N the sun never sinks 16° below the horizon
        val day = GregorianCalendar(2026, Calendar.JUNE, 21)
        val plain = prayTime(highLatitudeRule = false).getPrayerTimes(day, 52.44254, 13.58228, 1.0)
        // Without the rule, Fajr is "-----". The cosine passed to acos in sunAngleTime goes beyond
        // 1, which gives NaN.
        assertEquals(listOf("-----", "3:43 am", "12:07 pm", "4:32 pm", "8:32 pm", "9:02 pm", "11:48 pm"), plain)
        // the night is 7:11 long: Fajr 16/60 of it before sunrise, Isha 14/60 of it after sunset
        val adjusted = prayTime().getPrayerTimes(day, 52.44254, 13.58228, 1.0)
        // 16/60 of 431 minutes is about 115, so Fajr becomes 3:43 minus 1:55, which is 1:48. 14/60
        // of 431 is about 101, so Isha becomes 8:32 pm plus 1:41, which is 10:13 pm. Isha is
        // replaced even though it exists at 11:48 pm, because it falls further after sunset than
        // that portion.
        assertEquals(listOf("1:48 am", "10:13 pm"), listOf(adjusted[0], adjusted[6]))
    }
}
