/*
 * Builds a screen of twenty buttons, each of which opens its own city activity, and puts a banner
 * ad and one full-screen interstitial ad in front of that navigation. onCreate loads the layout
 * banner, starts a single interstitial request, then wires the buttons one after another. Every
 * button handler takes the same two steps. First it shows the interstitial if it has loaded, or
 * else starts the city activity at once. Then it replaces the interstitial's listener so that a
 * close, a tap or a late load failure of the ad starts that button's city. Because all buttons
 * share the ad object and its single listener, the most recent click decides where an ad callback
 * leads.
 */
package com.android.azanmalaysiaa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * City activities are started with explicit intents and this activity is never finished, so
 * pressing Back on a city screen returns to this list with the same interstitial object still in
 * place.
 */
public class MainActivity2 extends AppCompatActivity {
    private static String TAG = "Admobe";
    /**
     * Public and static, so any class in the app can read or write these values, and they keep
     * their values across recreations of this activity for as long as the process lives.
     */
    public static int pos = 0;
    public static int Change_it =2;
    /**
     * A single interstitial serves all twenty buttons. It is created and requested only in
     * onCreate, so each recreation of the activity (for example, on rotation) builds a new one and
     * sends a fresh request.
     */
    private InterstitialAd interstitialAd;
     /**
      * Reassigned once per button while onCreate runs. No click handler reads it, so earlier
      * listeners are unaffected when it moves on, and after onCreate it refers to the city20
      * button.
      */
     Button btnmain;
    /**
     * Holds the banner found in the layout; it is assigned before the local AdView of the same
     * name is declared further down.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below. Without the layout, those lookups return null
        // and the first loadAd or setOnClickListener call throws.
        setContentView(R.layout.activity_main2);


        //---------------------- Admob Banner Start --------

        MobileAds.initialize(MainActivity2.this, new OnInitializationCompleteListener() {
            // The completion callback is empty, so nothing waits for initialization, and the
            // banner and interstitial requests below go out straight away.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request is sent once here; whatever the SDK delivers is shown in the layout's
        // adView.
        mAdView.loadAd(adRequest);

        // This local variable shadows the field. The size setting applies to this new AdView,
        // which has no place in the layout, and the field still points to the layout banner loaded
        // above.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);

        // A second initialization call, this time with an application id string instead of a
        // completion listener.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        //---------------------- Admob Banner END --------


        //---------------------- Intersitial Ad Start --------

        interstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd; the SDK refuses a request without one.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInter = new AdRequest.Builder().build();
        // The only interstitial request in this class. Every button's isLoaded check refers to the
        // result of this one request.
        interstitialAd.loadAd(adRequestInter);

        //---------------------- Intersitial Ad End --------


        btnmain = findViewById(R.id.city1);
        // Each of the twenty blocks that follow repeats this pattern with its own button id and
        // target class. A change to the ad or navigation flow has to be made in every block to
        // keep them consistent.
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    // show() only puts the ad on screen and starts nothing itself. The city
                    // activity is opened later by the listener set below, when the ad reports a
                    // close or a tap.
                    interstitialAd.show();
                } else {
                    // No loaded ad exists yet, either because the request is still pending or
                    // because it failed. Navigation happens immediately instead of waiting for the
                    // ad.
                    Intent in = new Intent(MainActivity2.this, city1.class);
                    startActivity(in);
                }


                // The listener is attached after show(), but inside the same click handler. The
                // user can close or tap the ad only after this handler has returned, so the
                // listener is already in place when those events come.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city1.class);
                        startActivity(in);
                    }

                    // A tap on the ad opens the city screen straight away, without waiting for the
                    // ad to be closed.
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city1.class);
                        startActivity(in);
                    }

                    // Only a request still pending when this listener is attached reports here. If
                    // the request failed before any click, no listener existed then, isLoaded
                    // stays false, and the else branch above has already opened city1.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city1.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Same flow for the second button, target city2. Example: tap city1 before the ad loads,
        // so city1 opens at once; return and tap city2 after the load finishes. The ad is shown,
        // and closing it opens city2.
        btnmain = findViewById(R.id.city2);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city2.class);
                    startActivity(in);
                }

                // An interstitial holds one listener, and setAdListener replaces it rather than
                // adding another. After this line only the city2 callbacks are active, whichever
                // button set the previous listener.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city2.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city2.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city2.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Third button, target city3.
        btnmain = findViewById(R.id.city3);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // MainActivity2.this is needed because a plain this inside the anonymous click
                    // listener would refer to the listener, not to the activity.
                    Intent in = new Intent(MainActivity2.this, city3.class);
                    startActivity(in);
                }

                // A listener set here sends every later ad event to city3 until another button's
                // click replaces it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city3.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city3.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city3.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Fourth button, target city4. The intent is started without finishing this activity, so
        // Back from city4 returns here and the shared interstitial is still the same object.
        btnmain = findViewById(R.id.city4);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city4.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city4.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city4.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city4.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Fifth button, target city5. If the layout had no view with this id, findViewById would
        // return null and setOnClickListener would throw while onCreate is still running.
        btnmain = findViewById(R.id.city5);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city5.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city5.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city5.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city5.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Sixth button, target city6. The activity class has to be declared in the app manifest,
        // or startActivity throws ActivityNotFoundException at the moment of navigation.
        btnmain = findViewById(R.id.city6);
        btnmain.setOnClickListener(new View.OnClickListener() {

            // Each click handler and each ad callback runs on the main thread, so the isLoaded
            // check and the listener swap of one click never interleave with those of another.
            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city6.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city6.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city6.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city6.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Seventh button, target city7. A fresh Intent is built in each branch and each callback,
        // so no intent state carries over from one navigation to the next.
        btnmain = findViewById(R.id.city7);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city7.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city7.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city7.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city7.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Eighth button, target city8. The button id and the target class carry the same number in
        // every block; pairing them wrongly would route a button to another city's screen with no
        // error.
        btnmain = findViewById(R.id.city8);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city8.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city8.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city8.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city8.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Ninth button, target city9. Worked case: the ad has loaded and city9 is tapped, so
        // show() runs and the listener now points to city9; the user closes the ad, onAdClosed
        // fires, and city9 opens.
        btnmain = findViewById(R.id.city9);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city9.class);
                    startActivity(in);
                }

                // The anonymous listener captures the activity through MainActivity2.this and
                // stays held by the interstitial until a later click replaces it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city9.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city9.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city9.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Tenth button, target city10. isLoaded is read at click time, so a load that finishes
        // between two clicks changes which branch the second click takes.
        btnmain = findViewById(R.id.city10);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city10.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city10.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city10.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city10.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Eleventh button, target city11. The listener is replaced on every click, including
        // clicks that took the else branch and have already navigated.
        btnmain = findViewById(R.id.city11);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city11.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city11.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city11.class);
                        startActivity(in);
                    }

                    // The LoadAdError is passed only to the base method; navigation to city11
                    // happens whatever the error says.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city11.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Twelfth button, target city12. Example: tap city5 with the ad loaded, then close it;
        // city5 opens. Return and tap city12: the listener now names city12, so any further ad
        // event leads there instead of to city5.
        btnmain = findViewById(R.id.city12);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city12.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city12.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city12.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city12.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Thirteenth button, target city13. This handler never reads btnmain, so it does not
        // matter that the field is reassigned to the next button right after this block.
        btnmain = findViewById(R.id.city13);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city13.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city13.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city13.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city13.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Fourteenth button, target city14. Adding another city means copying one whole block with
        // a new layout id and activity class, and declaring that activity in the manifest.
        btnmain = findViewById(R.id.city14);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city14.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city14.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city14.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city14.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Fifteenth button, target city15. Both onAdClosed and onAdClicked start the same
        // activity, so the destination is identical whichever of the two events the ad reports.
        btnmain = findViewById(R.id.city15);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city15.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city15.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city15.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city15.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Sixteenth button, target city16. The first branch never calls startActivity itself, so
        // when the ad is loaded, opening city16 depends entirely on a listener event.
        btnmain = findViewById(R.id.city16);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city16.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city16.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city16.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city16.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Seventeenth button, target city17. The wiring happens in onCreate only, so the listeners
        // are registered once for each creation of the activity.
        btnmain = findViewById(R.id.city17);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city17.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city17.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city17.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city17.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Eighteenth button, target city18. The shared interstitial is the only state passed
        // between the blocks; each block keeps its own target class inside its own anonymous
        // classes.
        btnmain = findViewById(R.id.city18);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city18.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city18.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city18.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city18.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Nineteenth button, target city19. No data is put into the intent, so city19 gets no
        // extras from this screen.
        btnmain = findViewById(R.id.city19);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city19.class);
                    startActivity(in);
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city19.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city19.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city19.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });

        // Last button, target city20. After this assignment btnmain keeps the city20 button for
        // the rest of the activity's life.
        btnmain = findViewById(R.id.city20);
        btnmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //---------------------- Intersitial Ad Start --------
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent in = new Intent(MainActivity2.this, city20.class);
                    startActivity(in);
                }

                // After this line the listener names city20, until a later click on any of the
                // twenty buttons replaces it.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent in = new Intent(MainActivity2.this, city20.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Intent in = new Intent(MainActivity2.this, city20.class);
                        startActivity(in);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Intent in = new Intent(MainActivity2.this, city20.class);
                        startActivity(in);
                    }
                });

                //---------------------- Intersitial Ad End --------


            }
        });


    }
}
