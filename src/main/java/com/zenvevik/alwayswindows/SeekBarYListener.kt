package com.zenvevik.alwayswindows

import android.widget.SeekBar
import com.zenvevik.alwayswindows.alwayswindows.settings

class SeekBarYListener internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        // Non-user progress changes leave y untouched.
        if (fromUser) {
            settings.volumeState.setY(progress)
        }
        // This is outside the fromUser check, so programmatic progress updates also bump
        // yChanges.
        settings.yChanges = settings.yChanges + 1
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
