/*
 * Checks navigation from the launcher. The home screen opens the city list and the about page, and
 * each city button opens its own city. Each click is checked twice: first for the start made at
 * once, then after calling the interstitial ad's listener callbacks directly, which must also
 * start the same screen.
 */
package com.android.azanmalaysiaa

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    /**
     * Builds whatever activity the intent names and passes the intent along so its extras arrive.
     * The cast is unchecked, so the caller's declared type must match the component.
     */
    private fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The launcher intent for this package must resolve to MainActivity3. Otherwise the returned
     * activity fails with a ClassCastException at this return.
     */
    private fun launcher(): MainActivity3 {
        val context = RuntimeEnvironment.getApplication()
        return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Reads the named private interstitial field through reflection. Renaming that field in the
     * activity breaks these tests.
     */
    private fun interstitialListener(activity: Activity, field: String): AdListener {
        val ad = activity.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(activity)
        return (ad as InterstitialAd).adListener
    }

    @Test
    fun homeStartOpensTheCityListAtOnceAndAfterTheInterstitial() {
        val home = launcher()
        assertNotNull(home.findViewById<AdView>(R.id.adView))
        assertEquals("About", home.findViewById<Button>(R.id.button4).text)
        home.findViewById<Button>(R.id.button).performClick()
        assertEquals(MainActivity2::class.java.name, next(home).component!!.className)

        // onAdClosed is called directly, with no ad loaded, and must start the list a second time.
        interstitialListener(home, "mInterstitialAd").onAdClosed()
        assertEquals(MainActivity2::class.java.name, next(home).component!!.className)
    }

    @Test
    fun aboutCreditsOpenTheirOwnUrls() {
        // this device has no Custom Tabs browser to bind to
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        val home = launcher()
        home.findViewById<Button>(R.id.button4).performClick()
        val about: about = start(next(home))
        assertNotNull(about.findViewById<AdView>(R.id.adView))
        val root = about.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        // The links are the clickable TextViews placed directly under the layout root, taken in
        // layout order, so the expected URL order follows the layout.
        val links = (0 until root.childCount).map { root.getChildAt(it) }.filter { it.isClickable && it is TextView }
        val urls = links.map { link ->
            link.performClick()
            val intent = next(about)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.data
        }
        assertEquals(listOf(Uri.parse("https://www.flaticon.com/authors/freepik"), Uri.parse("https://www.flaticon.com/")), urls)
    }

    @Test
    fun eachCityButtonOpensItsCityDirectlyAndFromEveryAdCallback() {
        val home = launcher()
        home.findViewById<Button>(R.id.button).performClick()
        val list: MainActivity2 = start(next(home))
        assertNotNull(list.findViewById<AdView>(R.id.adView))
        // Buttons are found by the names city1 to city20, so each id in the layout must follow
        // that pattern.
        for (n in 1..20) {
            val id = list.resources.getIdentifier("city$n", "id", list.packageName)
            list.findViewById<View>(id).performClick()
            val target = "com.android.azanmalaysiaa.city$n"
            assertEquals(target, next(list).component!!.className)
            val listener = interstitialListener(list, "interstitialAd")
            listener.onAdClosed()
            listener.onAdClicked()
            // Each callback (closed, clicked and failed to load) must start the city on its own.
            // Each start is queued, so three more starts are expected.
            listener.onAdFailedToLoad(LoadAdError())
            repeat(3) { assertEquals(target, next(list).component!!.className) }
        }
    }
}
