/*
 * Lists prayer times for one hard-coded latitude and longitude, loads a banner ad, and offers a
 * button that requests the location permissions. onCreate sets up the button and the ad, then
 * calls getPrayerTime to fill the RecyclerView, so the times never depend on a permission being
 * granted. A permission check goes through checkForLocationPermission, then through
 * showSettingsDialog and openSettings on permanent denial. onActivityResult runs the check again
 * once the settings screen returns. The only state shared across these steps is the group view,
 * which is hidden when all permissions are granted and shown when any permission is permanently
 * denied.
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

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class city7 : AppCompatActivity() {

    /**
     * Set in onCreate before the button listener exists, so the permission callback never sees it
     * uninitialized.
     */
    private lateinit var group: Group
    private var btnPermission: Button? = null
    /**
     * Bound to the layout's banner in onCreate, ahead of the loadAd call.
     */
    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city7)
        btnPermission = findViewById(R.id.btnPermission)
        group = findViewById(R.id.group)
        // A tap runs the same check that onActivityResult repeats after the settings screen.
        btnPermission?.setOnClickListener { checkForLocationPermission() }


        // The empty completion callback means the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this) {}

        val adView = AdView(this)
        adView.setAdSize(AdSize.SMART_BANNER)

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // These fixed coordinates feed the prayer times, not the device location, so the list
        // shows without any permission.
        getPrayerTime(4.597478866577148,101.09010314941406)
    }

    /**
     * Requests fine and coarse location in one call; the listener handles a single report covering
     * both.
     */
    private fun checkForLocationPermission() {
        // Check for location permission here
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // With every permission granted, the prompt group is hidden and GPSTracker is
                    // queried; its coordinates are only logged and leave the prayer list
                    // unchanged.
                    if (report.areAllPermissionsGranted()) {
                        group.visibility = View.GONE
                        val gpsTracker = GPSTracker(this@city7)
                        // When canGetLocation returns false, nothing is logged.
                        if (gpsTracker.canGetLocation()) {
                            Log.d("myLoc", "Lat : " + gpsTracker.getLatitude())
                            Log.d("myLoc", "Long : " + gpsTracker.getLongitude())
                        }
                    }
                    // This is independent of the grant branch. A denial that is not permanent
                    // matches neither branch, so the group's visibility stays as it was.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        // show alert dialog navigating to Settings
                        showSettingsDialog()
                        group.visibility = View.VISIBLE
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {

                    // Continuing with no rationale lets the system prompt show at once.
                    token.continuePermissionRequest();
                }

            }).onSameThread()
            .check()
    }

    /**
     * Does the whole job in order: it configures PrayTime, computes times for now, then passes the
     * times and names to the adapter. The setters must run before getPrayerTimes for the result to
     * use them.
     */
    private fun getPrayerTime(latitude:Double, longitude:Double){
        val myPrayTime = PrayTime()
        // Calculation Methods
        myPrayTime.setTimeFormat(myPrayTime.Time12)
        myPrayTime.setCalcMethod(myPrayTime.Jafari)
        myPrayTime.setAsrJuristic(myPrayTime.Shafii)
        myPrayTime.setAdjustHighLats(myPrayTime.AngleBased)
        // Six zero offsets, so no manual adjustment is requested for any time.
        val offsets = intArrayOf(0, 0, 0, 0, 0, 0)
        myPrayTime.tune(offsets)
        // get prayer times
        val date = Date()
        // The calendar carries the current moment; the fixed 8.0 passed below is independent of
        // this calendar.
        val now = Calendar.getInstance()
        now.time = date
        val prayerTimes =
            myPrayTime.getPrayerTimes(now, latitude, longitude, 8.0)
        // Both the names and the times come from this one PrayTime instance and so share its
        // configuration.
        val prayerNames: ArrayList<String> = myPrayTime.getTimeNames()
        val rv = findViewById<RecyclerView>(R.id.prayTime_recycler)
        // Lets RecyclerView skip resizing itself when the adapter's contents change.
        rv.setHasFixedSize(true)
        rv.adapter = PrayTimeAdapter(prayerTimes, prayerNames)

    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private fun showSettingsDialog() {
        // Only reached from the permanent-denial branch of the permission listener.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage(
            "This app needs permission to use this feature. You can grant them in app settings."
        )
        builder.setPositiveButton(
            "GOTO SETTINGS"
        ) { dialog, which ->
            dialog.cancel()
            // Cancelling first means the dialog is gone by the time the user returns.
            openSettings()
        }
        // Cancel just closes the dialog; the visible group keeps the button available for another
        // try.
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }
        builder.show()
    }
    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI targets this app's own details page, not the general settings list.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // onActivityResult below matches request code 101.
        startActivityForResult(intent, 101)
    }

    /**
     * Code 101 runs the permission check again when the user comes back from the settings screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes do nothing beyond the super call. resultCode is ignored, so the
        // check reruns no matter how settings was left.
        when (requestCode) {
            101 -> {
                checkForLocationPermission()
            }
        }
    }
}
