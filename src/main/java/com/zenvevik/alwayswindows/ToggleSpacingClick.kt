/*
 * Flips spacing: for example 12 becomes 0, and 0 or a negative value becomes 65, then calls
 * setPendingOffset with selectedTheme + 1.
 */
package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.selectedTheme
import com.zenvevik.alwayswindows.alwayswindows.settings.setPendingOffset

object ToggleSpacingClick : View.OnClickListener {
    override fun onClick(view: View) {
        settings.volumeState.setSpacing(if (settings.volumeState.spacing > 0) 0 else 65)
        setPendingOffset(selectedTheme + 1)
    }
}
