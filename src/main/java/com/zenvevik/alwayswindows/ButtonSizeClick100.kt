package com.zenvevik.alwayswindows

import android.view.View
import com.zenvevik.alwayswindows.alwayswindows.settings
import com.zenvevik.alwayswindows.alwayswindows.settings.secondFontSize
import com.zenvevik.alwayswindows.alwayswindows.settings.setDialPosition

object ButtonSizeClick100 : View.OnClickListener {
    override fun onClick(view: View) {
        // Always writes 100 with no equality check, so setDialPosition runs on every click.
        settings.volumeState.setSize(100)
        setDialPosition(secondFontSize + 1)
    }
}
