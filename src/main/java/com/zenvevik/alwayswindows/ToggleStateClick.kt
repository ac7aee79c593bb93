/*
 * Flips settings.volumeState.tileEnabled, then calls setKind(25, 0) on firstStepTile after turning
 * it off, or setKind(24, 0) after turning it on. Unlike PlayPauseClick, it leaves the master
 * switch alone, and each click ends with setCurrentSwitch(currentSwitch + 1).
 */
package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.OptionRow
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.currentSwitch
import com.zenvevik.alwayswindows.alwayswindows.settings.setCurrentSwitch

object ToggleStateClick : View.OnClickListener {
    override fun onClick(view: View) {
        val option: OptionRow
        val kind: Int
        if (settings.volumeState.tileEnabled) {
            settings.volumeState.setTileEnabled(false)
            // firstStepTile must be non-null here, since !! throws otherwise.
            option = settings.firstStepTile!!
            kind = 25
        } else {
            settings.volumeState.setTileEnabled(true)
            option = settings.firstStepTile!!
            kind = 24
        }
        option.setKind(kind, 0)
        setCurrentSwitch(currentSwitch + 1)
    }
}
