/*
 * Shows today's prayer times for one fixed coordinate pair on its own layout, loads a banner, and
 * lets a button request location permission, following the same flow as MainActivity. onCreate
 * wires the button, initializes the ads SDK and fills the list through getPrayerTime, passing 8.0
 * as the fourth argument. The button runs checkForLocationPermission, whose Dexter listener logs
 * the GPSTracker position when all permissions are granted and offers a settings dialog on
 * permanent denial. Returning from settings with request code 101 re-runs the check. The displayed
 * times come from the fixed coordinates, not the logged position.
 */
package com.android.azanmalaysiaa

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.util.Calendar
import java.util.Date

class city1 : AppCompatActivity() {
    lateinit var mAdView : AdView
    private lateinit var btnPermission: Button
    /**
     * Holds the permission button views; hidden once both permissions are granted and shown again
     * after a permanent denial.
     */
    private lateinit var group: Group
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city1)
        btnPermission = findViewById(R.id.btnPermission)
        group = findViewById(R.id.group)
        // The permission flow starts only from this button or after returning from settings.
        btnPermission.setOnClickListener { checkForLocationPermission() }
        // Nothing waits on the empty completion callback; the banner request below is sent
        // immediately.
        MobileAds.initialize(this) {}

        val adView = AdView(this)
        adView.setAdSize(AdSize.SMART_BANNER)

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Computed once per onCreate from these fixed coordinates, independent of the device
        // location.
        getPrayerTime(3.139003038406372,101.68685150146484)
    }
    private fun checkForLocationPermission() {
        // Fine and coarse location are requested together, so one report covers both.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,

                )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // Both must be granted; if only one is, no position is read.
                    if (report.areAllPermissionsGranted()) {
                        group.visibility = View.GONE
                        val gpsTracker = GPSTracker(this@city1)
                        // Without an obtainable location, nothing is logged and the group stays
                        // hidden.
                        if (gpsTracker.canGetLocation()) {
                            val latitude: Double = gpsTracker.getLatitude()
                            Log.d("myLoc", "Lat : $latitude")
                            val longitude: Double = gpsTracker.getLongitude()
                            Log.d("myLoc", "Long : $longitude")
                        }


                    }
                    // Evaluated separately from the grant check; the dialog and the visible group
                    // both let the user retry.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                        group.visibility = View.VISIBLE
                    }
                }
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken
                ) {

                    // Skips any rationale so the system permission dialog appears directly.
                    token.continuePermissionRequest()
                }
            }).onSameThread().check()
    }

    /**
     * Configures PrayTime, computes times for the current date at the given position, and passes
     * times and names to the list adapter.
     */
    private fun getPrayerTime(latitude: Double, longitude: Double) {

        val prytime = PrayTime()
        prytime.setTimeFormat(prytime.Time12)
        prytime.setCalcMethod(prytime.Jafari)
        prytime.setAsrJuristic(prytime.Shafii)
        prytime.setAdjustHighLats(prytime.AngleBased)
        val offsets = intArrayOf(0, 0, 0, 0, 0, 0) // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghreb,Isha}
        // All offsets are zero, so tune adds no minutes to any computed time.
        prytime.tune(offsets)

        val now = Date()
        val cal = Calendar.getInstance()
        cal.time = now
        // 8.0 is passed as the fourth argument with the coordinates; cal supplies the device's
        // current date.
        val prayTime = prytime.getPrayerTimes(cal, latitude, longitude, 8.0)
        val prayTimeNames = prytime.getTimeNames()

        val recycle = findViewById<RecyclerView>(R.id.prayTime_recycler)
        // Item changes do not resize the RecyclerView itself, so it can skip relayout.
        recycle.setHasFixedSize(true)
        recycle.adapter = PrayTimeAdapter(prayTime, prayTimeNames)
    }

    private fun showSettingsDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            // The dialog is cancelled first so it is gone when the user comes back from settings.
            openSettings()
        }
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()
    }

    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package:<packageName> URI targets this app's details screen.
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Request code 101 is matched in onActivityResult.
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Settings returns no grant result, so the check is simply re-run to pick up any change
        // made there.
        if (requestCode == 101) {
            checkForLocationPermission()
        }
    }
}
