/*
 * Presents a banner ad and a RecyclerView of prayer times for a single hard-coded latitude and
 * longitude, alongside a button that asks for location permissions. onCreate sets up the layout
 * and the ad, then getPrayerTime computes the times and binds them to the list. The button runs a
 * Dexter check whose listener hides the permission group once both permissions are granted. When
 * any permission is permanently denied, the listener shows the group again and offers a dialog
 * leading to app settings. Returning from there under request code 101 triggers the check again.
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

class city5 : AppCompatActivity() {
    lateinit var mAdView : AdView
    /**
     * Hidden after a fully granted report and shown again after any permanent denial. It is
     * lateinit, so onCreate must assign it before the button can fire the listener.
     */
    private lateinit var group: Group
    private var btnPermission: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city5)
        btnPermission = findViewById(R.id.btnPermission)
        group = findViewById(R.id.group)
        // Each tap creates a new Dexter request, and the same path is also taken from
        // onActivityResult.
        btnPermission?.setOnClickListener { checkForLocationPermission() }
        MobileAds.initialize(this) {}
        var adView = AdView(this)
        adView.setAdSize(AdSize.SMART_BANNER)
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // These fixed coordinates drive the prayer list on every creation, regardless of which
        // permissions were granted.
        getPrayerTime(1.4926589727401731, 103.74135589599608)
    }

    private fun checkForLocationPermission() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .withListener(
                object : MultiplePermissionsListener {
                    // Both conditions are tested separately. With one permission granted and one
                    // permanently denied, only the second block runs and the dialog appears.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        if (report.areAllPermissionsGranted()) {
                            group.visibility = View.GONE
                            // The tracker is built only once both permissions are granted, and its
                            // latitude and longitude are written to the log under tag myLoc.
                            var gpsTracker = GPSTracker(this@city5)
                            if(gpsTracker.canGetLocation()){
                                Log.d("myLoc", "Lat : " + gpsTracker.getLatitude())
                                Log.d("myLoc", "Long : " + gpsTracker.getLongitude())
                            }
                        }
                        // A permanently denied permission cannot be re-requested from inside the
                        // app, so the settings dialog is offered and the group becomes visible.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showSettingsDialog()
                            group.visibility = View.VISIBLE
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?,
                        token: PermissionToken
                    ) {
                        // Continuing the token goes straight to the system permission prompt
                        // without showing a custom rationale first.
                        token.continuePermissionRequest()
                    }
                }
            ).onSameThread()
            .check()
    }

    /**
     * Every PrayTime option is set before getPrayerTimes runs. The resulting times and PrayTime's
     * names list are then bound together through PrayTimeAdapter.
     */
    private fun getPrayerTime(lat: Double, long: Double) {
        val cal: Calendar
        val cDate: Date
        val prayers = PrayTime()

        //set the time format to 12-hour
        prayers.setTimeFormat(prayers.Time12)

        prayers.setCalcMethod(prayers.Jafari)

        //set asr calculations method (i.e shafi and hanafi)
        prayers.setAsrJuristic(prayers.Shafii)

        //Set the method for higher lat locations
        prayers.setAdjustHighLats(prayers.AngleBased);

        // no custom offsets
        prayers.tune(intArrayOf(0, 0, 0, 0, 0, 0))

        cDate = Date()

        // The calendar from getInstance is already at the current moment, and assigning cDate sets
        // that instant explicitly.
        cal = Calendar.getInstance()
        cal.time = cDate

        // The hour offset is a constant and is not derived from the device's time zone.
        val timezone = 8.0
        val prayTimes = prayers.getPrayerTimes(cal, lat, long, timezone)
        val prayerNames = prayers.timeNames
        val recyclerView = findViewById<RecyclerView>(R.id.prayTime_recycler)
        // Allows RecyclerView to skip re-measuring its own size when the adapter's data changes.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = PrayTimeAdapter(prayTimes, prayerNames)
    }

    /**
     * Both buttons cancel the dialog, and only the positive button goes on to open settings.
     */
    private fun showSettingsDialog() {
        val builder =
            AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton(
            "GOTO SETTINGS"
        ) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        // The app details screen is selected by a package: URI built from this app's packageName.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // 101 must stay equal to the value tested in onActivityResult, otherwise returning from
        // settings will not repeat the permission check.
        startActivityForResult(
            intent,
            101
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is ignored. The permissions are checked again after any return from
        // settings, and the listener updates the group from the fresh report.
        if (requestCode == 101) {
            checkForLocationPermission()
        }
    }
}
