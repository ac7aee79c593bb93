/*
 * Finds the only activity of this package that answers a main launcher intent, starts it under
 * Robolectric with native drawing, checks that it is visible and not finishing, and draws its
 * whole window into a PNG file.
 */
package com.zenvevik.alwayswindows

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/** The host's part: opens the launcher activity from the manifest as the launcher does, and saves its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails the test if no activity, or more than one, declares the launcher
        // category.
        val info = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        launch.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<android.app.Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        assertTrue(!activity.isFinishing && activity.window.decorView.isShown)
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so this needs the layout that setup()
        // performed.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Resolved against the working directory; FileOutputStream throws if the target folder
        // does not exist.
        val file = File("target/launcher.png").absoluteFile
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${info.name}: $file")
    }
}
