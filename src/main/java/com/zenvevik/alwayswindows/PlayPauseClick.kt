/*
 * Flips settings.volumeState.panelEnabled on each click, then calls setKind on settings.panel:
 * setKind(25, 0) after turning it off, setKind(24, 0) after turning it on. Every click ends by
 * calling setCurrentSwitch with currentSwitch + 1.
 */
package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.OptionRow
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.currentSwitch
import com.zenvevik.alwayswindows.alwayswindows.settings.setCurrentSwitch

object PlayPauseClick : View.OnClickListener {
    override fun onClick(view: View) {
        val option: OptionRow
        val kind: Int
        if (settings.volumeState.panelEnabled) {
            settings.volumeState.setPanelEnabled(false)
            // settings.panel must be set before any click, since !! throws NullPointerException
            // when it is null.
            option = settings.panel!!
            kind = 25
        } else {
            // Turning the panel on also turns the master switch on.
            if (!settings.volumeState.masterEnabled) {
                settings.volumeState.setMasterEnabled(true)
            }
            settings.volumeState.setPanelEnabled(true)
            option = settings.panel!!
            kind = 24
        }
        option.setKind(kind, 0)
        setCurrentSwitch(currentSwitch + 1)
    }
}
