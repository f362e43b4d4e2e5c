/*
 * Drives the app's screens under Robolectric and records what each one shows. start opens the
 * launch activity through open, then for each label searches the current activity's view tree,
 * built by views, for a matching TextView. It clicks that view, drains the main looper and reads
 * the next started intent. Intents for the app's own package become the new current screen through
 * open, and any other intent is only printed. open builds the activity, prints its visible texts
 * and writes a numbered PNG.
 */
package com.android.azanmalaysiaa

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app on Robolectric as a launcher would (README): the launcher activity, then a tap on
 * the view showing each label given in -Dtap="A,B", printing each screen and saving a screenshot.
 * It asserts nothing, and the test command leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Pre-incremented in open, so the launch screen is saved as 1-Name.png and each later screen
     * gets the next number.
     */
    private var shots = 0

    @Test
    fun start() {
        // this device has no Custom Tabs browser to bind to
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService")
        var screen = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // A missing or blank property gives no labels, so only the launch screen is shown; for
        // example " A , ,B" gives A then B.
        for (label in System.getProperty("tap", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("\n> tap \"$label\"")
            // Only the first visible match in parent-before-children order is tapped.
            val view = views(screen.window.decorView).firstOrNull { it is TextView && it.text.toString() == label && it.isShown }
            if (view == null) {
                println("  no view shows \"$label\"")
                // Stops the whole run, so labels after a missing one are never tried.
                return
            }
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // A tap that starts nothing keeps the same screen for the next label.
            val started = shadowOf(app).nextStartedActivity ?: continue
            if (started.component?.packageName == app.packageName) screen = open(started) else println("  started: ${started.action} ${started.dataString}")
        }
    }

    private fun open(intent: android.content.Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Runs work posted to the main thread during setup before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("\n== ${type.simpleName}")
        for (view in views(activity.window.decorView)) {
            if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  [${view.javaClass.simpleName}] ${view.text}")
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory and made absolute so the printed path can
        // be opened directly.
        val file = File("target/screens/${++shots}-${type.simpleName}.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
        return activity
    }

    /**
     * The view itself comes first, then each child's subtree in child-index order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
