/*
 * Shows the day's prayer times for one fixed latitude and longitude, loads a banner ad, and offers
 * a button that asks for location access. onCreate wires the button, starts the ad and fills the
 * list through getPrayerTime. Each press runs checkForLocationPermission. A grant hides the group
 * view and logs the GPS position. A permanent denial leads through showSettingsDialog to the app's
 * settings page, and returning from it with code 101 runs the check again. The logged position
 * never feeds the prayer times, which come only from the fixed coordinates.
 */
package com.android.azanmalaysiaa

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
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

class city10 : AppCompatActivity() {

    lateinit var mAdView : AdView
    private lateinit var btnPermission: Button
    private lateinit var group: androidx.constraintlayout.widget.Group


    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city10)
        // Both views must be found before the click listener is set, because the listener and the
        // permission callbacks write to group.
        btnPermission = findViewById(R.id.btnPermission)
        group = findViewById(R.id.group)
        btnPermission.setOnClickListener { checkForLocationPermission() }

        // The empty lambda ignores the initialization result, so the ad request below is sent
        // without waiting for it.
        MobileAds.initialize(this) {}
        var adView = AdView(this)
        adView.setAdSize(AdSize.SMART_BANNER)
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)

        // Prayer times are computed once here, for the moment the activity is created, and are not
        // recalculated while it stays open.
        getPrayerTime(3.0732810497283936, 101.51846313476564)
    }

    private fun checkForLocationPermission() {
        // onSameThread at the end of this chain delivers the callbacks on the calling thread, so
        // the visibility changes and the dialog run on the UI thread.
        Dexter.withContext(this)
            .withPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION )
            .withListener(object : MultiplePermissionsListener {
                @SuppressLint("SuspiciousIndentation")
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // A report with every permission granted cannot also hold a permanent denial,
                    // so at most one branch runs. An ordinary denial runs neither branch and
                    // leaves the group as it was.
                    if (report.areAllPermissionsGranted()) {
                        group.visibility = View.GONE
                        val gpsTracker = GPSTracker(this@city10)
                        if(gpsTracker.canGetLocation()) {
                            Log.d("myLoc", "Lat : ${gpsTracker.getLatitude()}")
                            Log.d("myLoc", "Long : ${gpsTracker.getLongitude()}")
                        }
                    }
                    if (report.isAnyPermissionPermanentlyDenied){
                        // show alert dialog navigating to Settings
                        showSettingsDialog()
                        group.visibility = View.VISIBLE
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Goes straight on to the system prompt without showing any rationale first.
                    token.continuePermissionRequest()
                }
            }).onSameThread().check()
    }


    private fun getPrayerTime(lat: Double, lng: Double) {
        val prayTime = PrayTime()

        prayTime.setTimeFormat(prayTime.Time12)
        prayTime.setCalcMethod(prayTime.Jafari)
        prayTime.setAsrJuristic(prayTime.Shafii)
        prayTime.setAdjustHighLats(prayTime.AngleBased)
        val offsets = intArrayOf(0, 0, 0, 0, 0, 0)
        prayTime.tune(offsets)

        val date = Date()
        val cal = Calendar.getInstance()

        cal.time = date

        val prayerTimes = prayTime.getPrayerTimes(cal, lat, lng, 8.0)
        val prayerNames = prayTime.getTimeNames()

        val recyclerView: RecyclerView = findViewById(R.id.prayTime_recycler)
        // Tells the list that its size does not depend on adapter content, which saves layout
        // passes when items change.
        recyclerView.setHasFixedSize(true)

        recyclerView.adapter = PrayTimeAdapter(prayerTimes, prayerNames)
    }

    private fun showSettingsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@city10)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        // Cancel only dismisses the dialog, and the group stays visible so the button can start
        // the check again.
        builder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", getPackageName(), null)
        intent.data = uri
        // The code 101 must match the value onActivityResult checks, or coming back from settings
        // would not rerun the permission check.
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 101 marks the return from the settings page that openSettings opened.
        if (requestCode == 101)
            checkForLocationPermission()
    }

}
