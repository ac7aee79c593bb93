package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.xChanges

class SeekBarXListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Only user drags write x; programmatic setProgress calls skip the store.
        if (fromUser) {
            settings.volumeState.setX(progress)
        }
        // Still runs for non-user changes, so setting progress in code also reaches
        // the xChanges counter.
        settings.xChanges = xChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
