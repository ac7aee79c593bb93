/*
 * Switches volumeState.alpha between 0 and 255 on each click and bumps alphaChanges.
 */
package com.zenvevik.alwayswindows

import android.view.View

/** Toggles alpha between 0 and fully opaque (255). */
internal object AlphaToggleListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any positive value, such as 128, becomes 0; zero or a negative value becomes 255.
        alwayswindows.volumeState.alpha = if (alwayswindows.volumeState.alpha > 0) 0 else 255
        alwayswindows.alphaChanges = alwayswindows.alphaChanges + 1
    }
}
