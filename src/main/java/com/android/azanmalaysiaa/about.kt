/*
 * Credits screen that opens two web pages in a Chrome Custom Tab. onCreate loads a banner, binds
 * to the Custom Tabs service of the fixed browser package and builds a CustomTabsIntent straight
 * away. When the service connects, the client is warmed up, a session is opened and the intent is
 * rebuilt on that session. freepik and flaticon launch their URLs with whichever intent is
 * current, and onDestroy unbinds only if binding succeeded.
 */
package com.android.azanmalaysiaa

import android.content.ComponentName
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class about : AppCompatActivity() {

    var customTabsClient: CustomTabsClient? = null
    var customTabsSession: CustomTabsSession? = null
    var customTabsServiceConnection: CustomTabsServiceConnection? = null
    var customTabsIntent: CustomTabsIntent? = null
    /**
     * True only when bindCustomTabsService accepted the bind; it guards the unbind in onDestroy.
     */
    var customTabsBound = false

    var CUSTOM_PACKAGE = "com.android.chrome"
    var websiteUrl = "https://www.flaticon.com/authors/freepik"
    var websiteUrltwo = "https://www.flaticon.com/"
    lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        customTabsServiceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                componentName: ComponentName,
                client: CustomTabsClient
            ) {
                customTabsClient = client
                // Warms up the browser process ahead of the first launch; 0L passes no flags.
                client.warmup(0L)
                customTabsSession = client.newSession(null)
                customTabsIntent = CustomTabsIntent.Builder(customTabsSession)
                    .setToolbarColor(Color.BLUE)
                    .build()
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                // Only the client is dropped; the session-based intent stays usable for later
                // launches.
                customTabsClient = null
            }
        }

        customTabsBound = CustomTabsClient.bindCustomTabsService(
            this,
            CUSTOM_PACKAGE,
            customTabsServiceConnection!!
        )
        // Built before the asynchronous connection usually arrives, so the session is typically
        // null here; this gives the click handlers an intent even if the service never connects.
        customTabsIntent = CustomTabsIntent.Builder(customTabsSession)
            .setToolbarColor(Color.BLUE)
            .build()

    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy so the connection does not outlive the activity.
        if (customTabsBound) unbindService(customTabsServiceConnection!!)
        super.onDestroy()
    }

    fun freepik(view: View) {
        // The View parameter is unused; customTabsIntent is non-null here because onCreate always
        // assigns it.
        customTabsIntent!!.launchUrl(this, Uri.parse(websiteUrl))
    }

    fun flaticon(view: View) {
        customTabsIntent!!.launchUrl(this, Uri.parse(websiteUrltwo))
    }

}
