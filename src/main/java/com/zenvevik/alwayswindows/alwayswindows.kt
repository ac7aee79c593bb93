/*
 * Builds the settings screen in code and holds the app's settings in its companion. onCreate loads
 * the saved values, then adds the overlay switch, buttons for permissions, helper screens and
 * dialogs, five on/off rows and, for each entry of rows, a label followed by one control per
 * handler, chosen by the handler's interface. Setting any of the companion's counters redraws the
 * overlay through OnLock_Service.applyChanges and relabels the open screen through showValues.
 * loadSettings must run before any store is read, and it loads once per process.
 */
package com.zenvevik.alwayswindows

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

/** The settings screen, started from the launcher. Its companion holds the settings of the whole app. */
class alwayswindows : Activity() {
    /** One setting: its name, its range, its current value and the handlers that change it. */
    private class Row(val name: String, val max: Int, val value: () -> Int, vararg val handlers: Any) {
        var label: TextView? = null
    }

    /**
     * The value lambdas read the stores only when called, so building this list with the activity
     * reads no setting before loadSettings. max bounds the row's seek bar and number picker, which
     * start from 0.
     */
    private val rows = listOf(
        Row("alpha", 255, { volumeState.alpha }, AlphaPickerListener, AlphaSeekListener(), AlphaToggleListener),
        Row("delay", 200, { volumeState.delay }, DelayPickerListener, DelayValuePickerListener, DelaySeekListener(), DelayPreset100ClickListener),
        Row("offset", 48, { volumeState.offset }, OffsetPickerListener, OffsetSeekListener(), OffsetToggleListener),
        Row("percent", 200, { volumeState.percent }, PercentPickerListener, PercentSeekListener(), Preset100ClickListener),
        Row("multiplier", 200, { volumeState.multiplier }, ValuePickerListener, ValueSeekListener(), Preset116ClickListener),
        Row("scale", 200, { volumeState.scale }, ScalePickerListener, PickerScaleChange, SeekBarScaleListener(), Button100ScaleClick),
        Row("timeout", 60, { volumeState.timeout }, TimeoutSeekListener(), TimeoutToggleListener),
        Row("progress", 100, { volumeState.progressValue }, ProgressSeekListener()),
        Row("intensity", 200, { volumeState.intensity }, PickerIntensityChange, SeekBarIntensityListener(), ButtonIntensityClick100),
        Row("size", 200, { volumeState.size }, PickerSizeChange, SeekBarSizeListener(), ButtonSizeClick100),
        Row("x", 100, { volumeState.x }, SeekBarXListener(), ToggleOffset24Click),
        Row("xPos", 100, { volumeState.xPos }, PickerXChange),
        Row("y", 200, { volumeState.y }, PickerYChange, PickerYChangeAlt, SeekBarYListener(), ButtonY136Click),
        Row("z", 200, { volumeState.z }, PickerZChange, PickerZChangeAlt, SeekBarZListener(), ButtonZ116Click),
        Row("inset", 100, { volumeState.inset }, PickerInsetChange, SeekBarInsetListener(), ToggleInsetClick),
        Row("margin", 100, { volumeState.margin }, PickerMarginChange, SeekBarMarginListener(), ToggleMarginClick),
        Row("spacing", 100, { volumeState.spacing }, PickerSpacingChange, SeekBarSpacingListener(), ToggleSpacingClick),
        Row("width", 200, { volumeState.width }, PickerWidthChange),
        Row("levelToggle", 10, { mStateStore.levelToggle }, LevelPicker, LevelSeek(), LevelSwitchClick),
        Row("primaryLevel", 10, { mStateStore.primaryLevel }, LevelSeekBar(), LevelToggleClick),
        Row("primaryValue", 100, { mStateStore.primaryValue }, PrimaryLevelPicker, PrimaryLevelSeek(), MaxLevelClick),
        Row("thirdLevel", 255, { mStateStore.thirdLevel }, ThirdLevelPicker, ThirdValuePicker, ThirdSeek(), TertiaryMaxClick),
        Row("tertiaryValue", 10, { mStateStore.tertiaryValue }, TertiaryPicker, TertiarySeek(), TertiaryToggleClick),
        Row("quaternaryValue", 10, { mStateStore.quaternaryValue }, QuaternaryPicker, QuaternaryToggleClick),
        Row("secondaryToggle", 10, { mStateStore.secondaryToggle }, SecondaryTogglePicker, SecondaryLevelSeek(), SecondaryToggleClick),
        Row("outputValue", 100, { mStateStore.outputValue }, OutputPicker, OutputSeek(), ToggleOutputClick),
        Row("fifthValue", 10, { mStateStore.fifthValue }, FifthPicker),
        Row("modeValue", 60, { mStateStore.modeValue }, ModePicker, ModeSeek(), ModeResetClick),
        Row("fastMode", 60, { mStateStore.fastMode }, ModeFastPicker, ModeSeekBar(), ModeToggleClick),
        Row("alternateMode", 10, { mStateStore.alternateMode }, ModeAlternatePicker),
    )
    /**
     * Both are set in onCreate and read by showValues, so showValues needs onCreate to have run
     * first.
     */
    private lateinit var overlaySwitch: Switch
    private lateinit var masterRow: OptionRow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stores load before any view is built, since row values and showValues read them.
        loadSettings(this)
        // Registered so that the companion's counters relabel this screen after a change.
        screen = this
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL

        overlaySwitch = Switch(this)
        overlaySwitch.text = "Clock over the lock screen"
        // The same broadcast as a tap on the widget, so the screen toggles the overlay as the widget does.
        overlaySwitch.setOnClickListener {
            sendBroadcast(Intent(this, ClockWidgetProvider::class.java).setAction(ClockWidgetProvider.ButtonClick)
                .putExtra(ClockWidgetProvider.ButtonCmd, false))
        }
        list.addView(overlaySwitch)
        list.addView(button("Overlay permission") { ClockWidgetProvider.sendPermissionAction(this, true) })
        list.addView(button("Accessibility service") { ClockWidgetProvider.sendPermission2Action(this, true) })
        list.addView(button("Device admin") { ClockWidgetProvider.sendPermission3Action(this, true) })
        // The same activity serves both buttons, told apart by which boolean extra is set.
        list.addView(button("Accounts") { startActivity(Intent(this, CDummyActivity::class.java).putExtra("bAccount", true)) })
        list.addView(button("Files") { startActivity(Intent(this, CDummyActivity::class.java).putExtra("bFile", true)) })
        list.addView(button("Font: BebasNeue", FontSelectClick))
        list.addView(button("Help") {
            dialog("Help", "Changes apply to the clock at once.", CloseDialogClick, CancelDialogClick, DismissDialogClick)
        })
        list.addView(button("Permissions") {
            dialog("Permissions", "The clock needs the overlay permission and the accessibility service.",
                NoOpDialogClick, IgnoreDialogClick, EmptyDialogClick)
        })
        list.addView(button("About") {
            // About passes null for the other two buttons, so its dialog shows OK alone.
            dialog("About", getString(R.string.app_name), EmptyDialogClickListener, null, null)
        })

        hourController = optionRow(list, "flagOne", FirstFlagToggleListener)
        minuteController = optionRow(list, "flagTwo", SecondFlagToggleListener)
        firstStepTile = optionRow(list, "tile", ToggleStateClick)
        panel = optionRow(list, "panel", PlayPauseClick)
        masterRow = optionRow(list, "master", NoOpRowClick)
        // The panel row now reports isTouchLinked and lists the master row among its children.
        panel!!.link(masterRow)

        for (row in rows) {
            val label = TextView(this)
            label.setOnClickListener(NoOpRowClick)
            row.label = label
            list.addView(label)
            // Controls follow their label in handler order; labels stay blank until onResume runs
            // showValues.
            for (handler in row.handlers) list.addView(control(row, handler))
        }
        val scroll = ScrollView(this)
        scroll.addView(list)
        setContentView(scroll)
    }

    override fun onResume() {
        super.onResume()
        // Every resume relabels the rows, so values changed while the screen was hidden show on
        // return.
        showValues()
    }

    override fun onDestroy() {
        // Only the registered instance clears the reference, so a newer screen created before this
        // one is destroyed keeps its place.
        if (screen === this) screen = null
        super.onDestroy()
    }

    private fun button(text: String, listener: View.OnClickListener): Button {
        val button = Button(this)
        button.text = text
        button.setOnClickListener(listener)
        return button
    }

    private fun dialog(title: String, message: String, ok: DialogInterface.OnClickListener,
                       cancel: DialogInterface.OnClickListener?, neutral: DialogInterface.OnClickListener?) {
        val builder = AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", ok)
        if (cancel != null) builder.setNegativeButton("Cancel", cancel)
        if (neutral != null) builder.setNeutralButton("Close", neutral)
        // Back or a tap outside cancels the dialog and goes to EmptyCancelListener, not to a
        // button's listener.
        builder.setOnCancelListener(EmptyCancelListener).show()
    }

    private fun optionRow(list: LinearLayout, name: String, listener: View.OnClickListener): OptionRow {
        val view = TextView(this)
        val row = OptionRow(view, name)
        // The tag carries the row, so the one touch listener shared by all rows can reach the row
        // from the touched view.
        view.tag = row
        view.setOnTouchListener(ChildTouchPropagate)
        view.setOnClickListener(listener)
        list.addView(view)
        return row
    }

    /** A seek bar, a number picker or a button, by the kind of handler, starting at the row's value. */
    private fun control(row: Row, handler: Any): View = when (handler) {
        is SeekBar.OnSeekBarChangeListener -> SeekBar(this).apply {
            // Checks run top down, so a handler that is both kinds of listener becomes a seek bar,
            // and any other handler must be a click listener. max is set before progress because a
            // seek bar clamps progress to its max: an alpha of 255 under the default max of 100
            // would show as 100. A button is named after the handler's class, so
            // DelayPreset100ClickListener is labelled DelayPreset100.
            max = row.max
            progress = row.value()
            setOnSeekBarChangeListener(handler)
        }
        is NumberPicker.OnValueChangeListener -> NumberPicker(this).apply {
            // The range is set before the value, because the picker clamps its value into the
            // range and starts with a maximum of 0.
            minValue = 0
            maxValue = row.max
            value = row.value()
            setOnValueChangedListener(handler)
        }
        else -> button(handler.javaClass.simpleName.removeSuffix("Listener").removeSuffix("Click"), handler as View.OnClickListener)
    }

    /** Shows the current value of every setting. */
    fun showValues() {
        for (row in rows) row.label?.text = "${row.name}: ${row.value()}"
        hourController?.setKind(if (volumeState.flagOne) 24 else 25, 0)
        minuteController?.setKind(if (volumeState.flagTwo) 24 else 25, 0)
        firstStepTile?.setKind(if (volumeState.tileEnabled) 24 else 25, 0)
        panel?.setKind(if (volumeState.panelEnabled) 24 else 25, 0)
        masterRow.setKind(if (volumeState.masterEnabled) 24 else 25, 0)
        // Setting isChecked fires no click listener, so showing the saved flag sends no broadcast.
        overlaySwitch.isChecked = volumeState.enabledFlag
    }

    companion object settings {
        @JvmField val companion = this

        /**
         * volumeState holds the overlay's settings and the flags; mStateStore holds the level and
         * mode values and the font. Each store is its own preference file.
         */
        var volumeState = SettingsStore("volume_state")
        var mStateStore = SettingsStore("state_store")
        /** Whether the saved settings are in memory. */
        var isSettingsLoaded = false
        /** Set when a font is chosen: the overlay redraws in it. */
        var isFontSelected = false; set(value) { field = value; changed() }
        var hourController: OptionRow? = null
        var minuteController: OptionRow? = null
        var firstStepTile: OptionRow? = null
        var panel: OptionRow? = null
        private var screen: alwayswindows? = null

        /** Loads the saved settings, once per process; every entry point calls it before it reads them. */
        fun loadSettings(context: Context) {
            // The flag lasts as long as the process: the service and this screen in one process
            // share one load, and a new process loads again.
            if (isSettingsLoaded) return
            volumeState.load(context)
            mStateStore.load(context)
            isSettingsLoaded = true
        }

        fun getStringByName(context: Context, name: String): String =
            context.getString(context.resources.getIdentifier(name, "string", context.packageName))

        fun isAccessibilityServiceEnabled(context: Context): Boolean {
            // The setting lists flattened component names joined by colons, such as a/.B:c/d.E.
            // With none enabled it may be null, which gives false.
            val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
                ?: return false
            val own = ComponentName(context, OnLock_Service::class.java)
            // Each entry is parsed back to a ComponentName, which expands a leading dot, and
            // compared with this app's service. An unreadable entry parses to null and never
            // matches.
            return enabled.split(':').any { ComponentName.unflattenFromString(it) == own }
        }

        /** A handler bumped a counter: the overlay redraws with the new value and the screen shows it. */
        private fun changed() {
            // applyChanges returns at once when no service runs, and with no open screen the
            // relabel is skipped.
            OnLock_Service.applyChanges()
            screen?.showValues()
        }

        // Change counters, one per group of settings.
        var alphaIndex = 0; set(value) { field = value; changed() }
        var animStep = 0; set(value) { field = value; changed() }
        var backgroundIndex = 0; set(value) { field = value; changed() }
        var backupIndex = 0; set(value) { field = value; changed() }
        var listPosition = 0; set(value) { field = value; changed() }
        var listStep = 0; set(value) { field = value; changed() }
        var modeStep = 0; set(value) { field = value; changed() }
        var outputStep = 0; set(value) { field = value; changed() }
        var pendingIndex = 0; set(value) { field = value; changed() }
        var savedIndex = 0; set(value) { field = value; changed() }
        var selectedSecond = 0; set(value) { field = value; changed() }
        var tertiaryStep = 0; set(value) { field = value; changed() }
        var widthPx = 0; set(value) { field = value; changed() }
        var borderRowC = 0; set(value) { field = value; changed() }
        var alphaChanges = 0; set(value) { field = value; changed() }
        var intensityChanges = 0; set(value) { field = value; changed() }
        var percentChanges = 0; set(value) { field = value; changed() }
        var primaryValueChanges = 0; set(value) { field = value; changed() }
        var scaleChanges = 0; set(value) { field = value; changed() }
        var sizeChanges = 0; set(value) { field = value; changed() }
        var thirdLevelChanges = 0; set(value) { field = value; changed() }
        var xChanges = 0; set(value) { field = value; changed() }
        var yChanges = 0; set(value) { field = value; changed() }
        var zChanges = 0; set(value) { field = value; changed() }

        // Counters whose callers set them under another name.
        var selectedTheme = 0; private set
        fun setPendingOffset(value: Int) { selectedTheme = value; changed() }
        /**
         * This one goes through widthPx, whose own setter calls changed().
         */
        fun setHomeButtonSwitch(value: Int) { widthPx = value }
        var currentSwitch = 0; private set
        fun setCurrentSwitch(value: Int) { currentSwitch = value; changed() }
        var totalValue = 0; private set
        /**
         * leftIndex reads and writes totalValue, so both names hold the same number.
         */
        var leftIndex: Int get() = totalValue; set(value) { totalValue = value; changed() }
        var indexValue = 0; private set
        fun setLevelNine(value: Int) { indexValue = value; changed() }
        var delayValue = 0; private set
        fun setLevelThree(value: Int) { delayValue = value; changed() }
    }
}
