/*
 * Menu screen that shows a banner, preloads an interstitial ad, and routes its buttons to
 * MainActivity2 and about. The first button shows the interstitial when it is ready and otherwise
 * opens MainActivity2 at once; closing the interstitial also opens MainActivity2, so both paths
 * end there. The second button opens about without any ad.
 */
package com.android.azanmalaysiaa

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class MainActivity3 : AppCompatActivity() {
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var mAdView : AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(AdRequest.Builder().build())


        mAdView = findViewById(R.id.adView)
        // Draws the banner with a software layer instead of hardware acceleration.
        mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)


        mAdView.loadAd(adRequest)
        val btn = findViewById<Button>(R.id.button)
                btn.setOnClickListener {
                    // isLoaded stays false until the load started above finishes, so early taps
                    // skip the ad and navigate directly.
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    } else {


                        val i = Intent(applicationContext, MainActivity2::class.java)
                        startActivity(i)
                    }
                }
                // Set during onCreate, before any tap can show the ad, so onAdClosed always sees
                // this listener.
                mInterstitialAd.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                        val intent =
                            Intent(this@MainActivity3.applicationContext, MainActivity2::class.java)

                        startActivity(intent)
                    }
                }
           val aboutButton = findViewById<Button>(R.id.button4)
                aboutButton.setOnClickListener {
                    val i = Intent(applicationContext, about::class.java)
                    startActivity(i)


                }
            }

        }
