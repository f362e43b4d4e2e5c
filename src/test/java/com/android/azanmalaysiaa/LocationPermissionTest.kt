/*
 * Runs Robolectric checks of the location-permission flow. When permission is granted, tapping the
 * button hides the permission group and logs the location. When permission is permanently denied,
 * a dialog appears, and its positive button opens the app's settings page. Small helpers idle the
 * main looper, tap the button and answer Dexter's request as denied, so each test reads as a
 * series of user steps.
 */
package com.android.azanmalaysiaa

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.DexterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {

    /**
     * Fine and coarse location are asked for together. denyInDexter checks that exactly this set
     * was requested and denies both.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Posted work runs only when the main looper is idled, so each click or result is followed by
     * idle() before any view is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is the visibility of the view that holds the permission button. It is VISIBLE before
     * permission is given and GONE once it is granted.
     */
    private fun group(activity: Activity) = activity.findViewById<View>(R.id.group).visibility

    private fun tapPermissionButton(activity: Activity) {
        activity.findViewById<Button>(R.id.btnPermission).performClick()
        idle()
    }

    // the system's answer, through the transparent activity that Dexter starts for its request
    private fun denyInDexter(activity: Activity): AlertDialog {
        // Dexter's request shows up as an activity start recorded on the screen. It is replayed
        // into a real DexterActivity so the permission request can be answered there.
        val request = shadowOf(activity).nextStartedActivity
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, request).setup().get()
        assertEquals(permissions.toSet(), shadowOf(dexter).lastRequestedPermission.requestedPermissions.toSet())
        // This start is taken off the queue and discarded. Only the denial result passed below
        // matters.
        shadowOf(dexter).nextStartedActivity // the system's own permission screen
        // Both permissions come back denied. The resulting dialog is then picked up as the latest
        // dialog shown.
        dexter.onRequestPermissionsResult(42, permissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun grantedHidesTheButtonAndReadsTheLocationOnEveryScreen() {
        // Permissions are granted and GPS is enabled with a fix before any screen is built, so
        // every screen reads the same point of 3.5, 101.25.
        shadowOf(app).grantPermissions(*permissions)
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 3.5; longitude = 101.25 })
        // Cities 9 and 13 to 18 are left out. Their screens, as shown, have no permission button
        // and use a fixed place.
        val screens = listOf(MainActivity::class.java, city1::class.java, city2::class.java, city3::class.java,
            city4::class.java, city5::class.java, city6::class.java, city7::class.java, city8::class.java,
            city10::class.java, city11::class.java, city12::class.java, city19::class.java, city20::class.java)
        for (screen in screens) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            assertEquals(screen.simpleName, View.VISIBLE, group(activity))
            // Logs are cleared so that only this screen's two "myLoc" lines are compared.
            ShadowLog.clear()
            tapPermissionButton(activity)
            assertEquals(screen.simpleName, View.GONE, group(activity))
            assertEquals(screen.simpleName, listOf("Lat : 3.5", "Long : 101.25"), ShadowLog.getLogsForTag("myLoc").map { it.msg })
        }
    }

    @Test
    fun permanentlyDeniedAsksForSettingsAndChecksAgainOnReturn() {
        shadowOf(app).denyPermissions(*permissions)
        val activity = Robolectric.buildActivity(city2::class.java).setup().get()

        tapPermissionButton(activity)
        val first = denyInDexter(activity)
        assertEquals("Need Permissions", first.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(View.VISIBLE, group(activity))
        // The negative button must only close the dialog; the next assertion checks that no
        // activity was started.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(first.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)

        // A second denial shows the dialog again, this time to test its positive button.
        tapPermissionButton(activity)
        val second = denyInDexter(activity)
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(second.isShowing)
        // The settings page must be started for a result with code 101, so that its return comes
        // back to this screen.
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(Uri.parse("package:com.android.azanmalaysiaa"), settings.intent.data)
        assertEquals(101, settings.requestCode)
        // the settings page is all that is started: nothing is checked while it is open
        assertEquals(settings.intent, shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(activity).peekNextStartedActivity())

        // Permission is granted while settings is open, and then a cancelled result is delivered.
        // The group still hides, so the screen checks permission again on any return, not only on
        // RESULT_OK.
        shadowOf(app).grantPermissions(*permissions)
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(View.GONE, group(activity))
    }
}
