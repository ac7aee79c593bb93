/*
 * Keeps one named group of settings as a map of keys to values, mirrored in the SharedPreferences
 * file of that name. load binds the file and replaces the map with its contents. Each getter reads
 * the map and falls back to its default when the key is missing or holds another type. Each setter
 * writes the map at once and, once the store is bound, the file in the background. Before load,
 * setters change memory only, and load then discards those changes.
 */
package com.zenvevik.alwayswindows;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The persisted settings behind {@code alwayswindows.volumeState} and {@code mStateStore}. Values
 * live in memory and, once {@link #load} has bound the store, every change is saved in the app's
 * SharedPreferences.
 */
public final class SettingsStore {
    private final String name;
    private final Map<String, Object> values = new HashMap<>();
    private SharedPreferences preferences;

    SettingsStore(String name) {
        this.name = name;
    }

    /** Binds the store to its SharedPreferences and reads every saved value. */
    void load(Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Keys gone from the file do not survive a second load, as the map is cleared before the
        // copy.
        values.clear();
        // The file may also hold longs, floats or string sets; the typed getters treat those as
        // missing and return their defaults.
        values.putAll(preferences.getAll());
    }

    private int i(String key, int fallback) {
        Object value = values.get(key);
        // A missing key gives null, which fails instanceof, so a missing value and a wrongly typed
        // one both yield the fallback: an alpha stored as text reads 255.
        return value instanceof Integer ? (Integer) value : fallback;
    }

    private boolean z(String key, boolean fallback) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    private String s(String key, String fallback) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : fallback;
    }

    private void put(String key, Object value) {
        // Memory changes first, so getters see the new value before the file is written.
        values.put(key, value);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Setters pass only Integer, Boolean or String; anything else would fail the String cast
        // with a ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null string removes the key from the file, while the map keeps null and the getter
            // returns its fallback.
            editor.putString(key, (String) value);
        }
        // apply writes in the background and reports no failure.
        editor.apply();
    }

    // The clock overlay's look and place.
    public int getAlpha() { return i("alpha", 255); }
    /**
     * The overlay's text colour takes its alpha from here, in place of colorValues[0].
     */
    public void setAlpha(int value) { put("alpha", value); }
    /**
     * Scale and size are percents that applyChanges multiplies into the text size: 50 in either
     * halves it.
     */
    public int getScale() { return i("scale", 100); }
    public void setScale(int value) { put("scale", value); }
    public int getSize() { return i("size", 100); }
    public void setSize(int value) { put("size", value); }
    /**
     * x is a percent of the screen width and y a half-percent of its height: the default y of 40
     * puts the clock's top a fifth of the way down.
     */
    public int getX() { return i("x", 10); }
    public void setX(int value) { put("x", value); }
    public int getY() { return i("y", 40); }
    public void setY(int value) { put("y", value); }

    public int getDelay() { return i("delay", 100); }
    public void setDelay(int value) { put("delay", value); }
    public int getMultiplier() { return i("multiplier", 100); }
    public void setMultiplier(int value) { put("multiplier", value); }
    public int getOffset() { return i("offset", 0); }
    public void setOffset(int value) { put("offset", value); }
    public int getPercent() { return i("percent", 100); }
    public void setPercent(int value) { put("percent", value); }
    public int getTimeout() { return i("timeout", 10); }
    public void setTimeout(int value) { put("timeout", value); }
    public int getProgressValue() { return i("progressValue", 50); }
    public void setProgressValue(int value) { put("progressValue", value); }
    public int getInset() { return i("inset", 0); }
    public void setInset(int value) { put("inset", value); }
    public int getIntensity() { return i("intensity", 100); }
    public void setIntensity(int value) { put("intensity", value); }
    public int getMargin() { return i("margin", 0); }
    public void setMargin(int value) { put("margin", value); }
    public int getSpacing() { return i("spacing", 0); }
    public void setSpacing(int value) { put("spacing", value); }
    public int getWidth() { return i("width", 100); }
    public void setWidth(int value) { put("width", value); }
    public int getXPos() { return i("xPos", 0); }
    public void setXPos(int value) { put("xPos", value); }
    public int getZ() { return i("z", 100); }
    public void setZ(int value) { put("z", value); }

    public boolean getFlagOne() { return z("flagOne", false); }
    public void setFlagOne(boolean value) { put("flagOne", value); }
    public boolean getFlagTwo() { return z("flagTwo", false); }
    public void setFlagTwo(boolean value) { put("flagTwo", value); }
    public boolean getTileEnabled() { return z("tileEnabled", false); }
    public void setTileEnabled(boolean value) { put("tileEnabled", value); }
    public boolean getPanelEnabled() { return z("panelEnabled", false); }
    public void setPanelEnabled(boolean value) { put("panelEnabled", value); }
    public boolean getMasterEnabled() { return z("masterEnabled", false); }
    public void setMasterEnabled(boolean value) { put("masterEnabled", value); }

    /** Whether the overlay is on: the widget flips it, boot and the alarm restart the service by it. */
    public boolean getEnabledFlag() { return z("enabledFlag", false); }
    public void setEnabledFlag(boolean value) { put("enabledFlag", value); }
    /**
     * Both read the enabled flag's key, so they always equal getEnabledFlag.
     */
    public boolean isServiceEnabled() { return getEnabledFlag(); }
    public boolean isServiceRestartEnabled() { return getEnabledFlag(); }

    /**
     * Read only: each keeps its default unless the loaded file holds a boolean under its key.
     */
    public boolean isBatteryEnabled() { return z("batteryEnabled", true); }
    public boolean isTemperatureEnabled() { return z("temperatureEnabled", true); }
    public boolean isSensorEnabled() { return z("sensorEnabled", false); }
    public boolean isLiveUpdate() { return z("liveUpdate", true); }

    // Read by the widget.
    public String getBackgroundChoice() { return s("backgroundChoice", ""); }
    public int getLayoutMode() { return i("layoutMode", 0); }
    public int getStatusStyle() { return i("statusStyle", 0); }
    /**
     * Patterns for SimpleDateFormat, used for the clock and date lines; a pattern it rejects
     * throws when the clock draws.
     */
    public String getTimeFormat() { return s("timeFormat", "HH:mm"); }
    public String getTimeFormat2() { return s("timeFormat2", "EEE, d MMM"); }

    /** The widget's colour as alpha, red, green, blue. */
    public int[] getColorValues() {
        // The text must hold four comma-separated integers, with spaces allowed: "255, 0, 128,
        // 255" parses and extra parts are ignored. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String[] parts = s("colorValues", "255,176,190,197").split(",");
        int[] argb = new int[4];
        for (int index = 0; index < 4; index++) {
            argb[index] = Integer.parseInt(parts[index].trim());
        }
        return argb;
    }

    public int getAlternateMode() { return i("alternateMode", 0); }
    public void setAlternateMode(int value) { put("alternateMode", value); }
    public int getFastMode() { return i("fastMode", 0); }
    public void setFastMode(int value) { put("fastMode", value); }
    public int getFifthValue() { return i("fifthValue", 0); }
    public void setFifthValue(int value) { put("fifthValue", value); }
    public int getLevelToggle() { return i("levelToggle", 0); }
    public void setLevelToggle(int value) { put("levelToggle", value); }
    public int getModeValue() { return i("modeValue", 0); }
    public void setModeValue(int value) { put("modeValue", value); }
    public int getOutputValue() { return i("outputValue", 0); }
    public void setOutputValue(int value) { put("outputValue", value); }
    public int getPrimaryLevel() { return i("primaryLevel", 0); }
    public void setPrimaryLevel(int value) { put("primaryLevel", value); }
    public int getPrimaryValue() { return i("primaryValue", 0); }
    public void setPrimaryValue(int value) { put("primaryValue", value); }
    public int getQuaternaryValue() { return i("quaternaryValue", 0); }
    public void setQuaternaryValue(int value) { put("quaternaryValue", value); }
    public int getSecondaryToggle() { return i("secondaryToggle", 0); }
    public void setSecondaryToggle(int value) { put("secondaryToggle", value); }
    public int getTertiaryValue() { return i("tertiaryValue", 0); }
    public void setTertiaryValue(int value) { put("tertiaryValue", value); }
    public int getThirdLevel() { return i("thirdLevel", 0); }
    public void setThirdLevel(int value) { put("thirdLevel", value); }

    /** The clock's font: its slot in the font list and its name under assets/fonts. */
    public void setFont(int index, String fontName) {
        put("fontIndex", index);
        put("font", fontName);
    }

    /**
     * With no saved name the fallback is empty, and applyChanges then draws in the bold default
     * typeface.
     */
    public String getFont() { return s("font", ""); }
}
