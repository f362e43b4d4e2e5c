/*
 * Opens a screen that loads a banner ad and lists today's seven prayer times for one fixed place,
 * computed by PrayTime at UTC+8 and shown through PrayTimeAdapter.
 */
package com.android.azanmalaysiaa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.util.Calendar

class city18 : AppCompatActivity() {
    lateinit var mAdView : AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city18)
        MobileAds.initialize(this) {}

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Latitude and longitude in degrees. The place is fixed here and is not read from the
        // device.
        getPrayerTime(6.4414, 100.1986)
    }

    private fun getPrayerTime(latitude: Double, longitude: Double) {
        val prytime = PrayTime()
        prytime.setTimeFormat(prytime.Time12)
        prytime.setCalcMethod(prytime.Jafari)
        prytime.setAsrJuristic(prytime.Shafii)
        prytime.setAdjustHighLats(prytime.AngleBased)
        // Seven zeros leave every time unchanged. tune copies the array, so changing it after this
        // call has no effect.
        val offsets = intArrayOf(0, 0, 0, 0, 0, 0, 0) // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghreb,Isha}
        prytime.tune(offsets)

        val cal = Calendar.getInstance()
        // 8.0 is the zone offset in hours from UTC. Calendar.getInstance() gives the current date,
        // and the list is computed only here in onCreate.
        val prayTime = prytime.getPrayerTimes(cal, latitude, longitude, 8.0)
        val prayTimeNames = prytime.getTimeNames()

        val recycle = findViewById<RecyclerView>(R.id.prayTime_recycler)
        recycle.setHasFixedSize(true)
        recycle.adapter = PrayTimeAdapter(prayTime, prayTimeNames)
    }
}
