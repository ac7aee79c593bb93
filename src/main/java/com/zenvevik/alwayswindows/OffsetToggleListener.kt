/*
 * Switches volumeState.offset between 0 and 24 on each click and bumps backgroundIndex.
 */
package com.zenvevik.alwayswindows

import android.view.View

/** Toggles the offset between 0 and 24. */
internal object OffsetToggleListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any positive offset, such as 12, becomes 0; zero or a negative value becomes 24.
        alwayswindows.volumeState.offset = if (alwayswindows.volumeState.offset > 0) 0 else 24
        alwayswindows.backgroundIndex = alwayswindows.backgroundIndex + 1
    }
}
