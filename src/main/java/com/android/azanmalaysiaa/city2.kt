/*
 * Shows a list of prayer times for one fixed latitude and longitude, under a banner ad, with a
 * button that requests location permission. onCreate binds the views, starts the ad SDK, loads the
 * banner and then fills the list through getPrayerTime, all after setContentView so the view
 * lookups succeed. Tapping the button runs checkForLocationPermission. A permanent denial leads to
 * showSettingsDialog and openSettings, and onActivityResult repeats the check when the user
 * returns. The group view carries the state between these steps: it is hidden when both
 * permissions are granted and made visible on a permanent denial.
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

class city2 : AppCompatActivity() {

    lateinit var mAdView : AdView
    private lateinit var btnPermission: Button
    private lateinit var group: Group
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city2)
        btnPermission = findViewById(R.id.btnPermission)
        group = findViewById(R.id.group)
        // Every tap issues a new Dexter request; the prayer list does not depend on its result.
        btnPermission.setOnClickListener { checkForLocationPermission() }

        MobileAds.initialize(this) {}

        val adView = AdView(this)
        adView.adSize = AdSize.SMART_BANNER
        mAdView = findViewById(R.id.adView)

        val adRequest = AdRequest.Builder().build()
        // mAdView is lateinit and must be set from the layout before loadAd, otherwise reading it
        // throws.
        mAdView.loadAd(adRequest)
        // Called after setContentView because getPrayerTime finds the recycler view in this
        // layout; the fixed coordinates give the same list whether or not permission is granted.
        getPrayerTime(6.116785526275635, 102.27768707275392)
    }

    private fun checkForLocationPermission() {
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // Needs both fine and coarse location; with only coarse granted this branch is
                    // skipped and group is left as it was.
                    if (report.areAllPermissionsGranted()) {
                        group.visibility = View.GONE
                        val gps = GPSTracker(this@city2)
                        // The location is only logged under the tag myLoc; the prayer list still
                        // uses the fixed coordinates.
                        if (gps.canGetLocation()) {
                            Log.d("myLoc", "Lat : " + gps.latitude)
                            Log.d("myLoc", "Long : " + gps.longitude)
                        }
                    }
                    // Never true in the same report as the branch above, because a permanently
                    // denied permission is not granted; an ordinary denial runs neither branch, so
                    // the button can be pressed again.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                        group.visibility = View.VISIBLE
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Moves on to the system prompt without showing any rationale first.
                    token.continuePermissionRequest()
                }
            }).onSameThread().check()
    }


    private fun getPrayerTime(lat : Double,lng: Double){

        val prayer = PrayTime()
        prayer.timeFormat = prayer.Time12

        prayer.calcMethod = prayer.Jafari
        prayer.asrJuristic = prayer.Shafii
        prayer.adjustHighLats = prayer.AngleBased
        // An array of six zeros is handed to tune before the times are computed.
        val offsets: IntArray = intArrayOf(0, 0, 0, 0, 0, 0)

        prayer.tune(offsets)

        var date =  Date();

        val cal =  Calendar.getInstance();
        // The calendar already holds the current moment; setting it from a new Date keeps it at
        // now, so the times are for today.
        cal.time = date;
        // The offset is fixed at 8.0 hours, so the device's own zone does not shift the results.
        val times = prayer.getPrayerTimes(cal, lat, lng, 8.0)
        val names = prayer.timeNames

        // android show on recycler view
        val recyclerView : RecyclerView = findViewById(R.id.prayTime_recycler)
        // Declares that the RecyclerView's own size does not change as the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = PrayTimeAdapter(times,names)

    }


    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private fun showSettingsDialog() {
        val builder: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        // The dialog is cancelled before openSettings starts the settings screen, so it is not
        // left open behind it.
        builder.setPositiveButton("GOTO SETTINGS", { dialog, which ->
            dialog.cancel()
            openSettings()
        })
        // Cancel just closes the dialog; group stays visible so the button is still there for
        // another try.
        builder.setNegativeButton("Cancel", { dialog, which -> dialog.cancel() })
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Code 101 has to match the value tested in onActivityResult; otherwise coming back from
        // settings would not rerun the check.
        startActivityForResult(intent, 101)
    }

    /**
     * The check runs again when the user comes back from the settings screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; any return with code 101 reruns the check, and the fresh report
        // decides between hiding group and showing the dialog again.
        if (requestCode == 101) {
            checkForLocationPermission()
        }
    }


}
