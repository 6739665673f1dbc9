/*
 * Wraps one SharedPreferences file with typed getters and setters, each reading or writing a
 * single key. Simple values use the platform types; objects are serialized whole to JSON strings
 * by Gson and rebuilt on each read, so a caller must call the setter to keep a change. Every write
 * uses apply(): the in-memory value changes at once and the disk write follows in the background.
 * The static space mirrors the stored word space and is refreshed by each construction and by
 * setDefaultSpace.
 */
package in.elnetra.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import in.elnetra.pojos.CharacterMap;
import in.elnetra.pojos.DecorativeStyles;
import in.elnetra.pojos.FavoriteStyles;
import in.elnetra.pojos.HiddenStyle;

/**
 * The app's settings and user data, kept in one SharedPreferences file. Objects are stored as
 * Gson JSON. Written in Java because callers use both the property and the setter forms
 * (counter and setCounter, lockedNames and setLockedNames).
 */
public class StylePreferences {

    /**
     * Default word space, and also the starting value of the static space before any instance is
     * built.
     */
    public static final int defaultSpace = 1;
    public static final int defaultTimer = 10;
    public static final int defaultCounter = 10;

    /** The stored word space, read where no context is at hand (CharacterMap, convertText). */
    public static int space = defaultSpace;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private StylePreferences(Context context) {
        // The application context keeps this wrapper from holding an Activity; all instances for
        // this file name share the same in-process preferences object.
        preferences = context.getApplicationContext().getSharedPreferences("style_preferences", Context.MODE_PRIVATE);
        // Each construction copies the stored space into the static field.
        space = getSpace();
    }

    public static StylePreferences init(Context context) {
        // No caching: every call builds a new wrapper and a new Gson over the same file.
        return new StylePreferences(context);
    }

    public static StylePreferences getInstance(Context context) {
        return init(context);
    }

    public static int defaultPopupDuration() {
        return defaultTimer;
    }

    public static int getDefaultSpace() {
        // Returns the static copy, not the constant: 1 until an instance is built or
        // setDefaultSpace runs, then the stored value.
        return space;
    }

    private int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private <T> T getObject(String key, Class<T> type) {
        // A missing key gives a null string, which Gson turns into null; the type then needs a
        // no-arg constructor to make the empty default, or this throws IllegalStateException.
        // Malformed JSON makes Gson throw, which is not caught here.
        T value = gson.fromJson(preferences.getString(key, null), type);
        try {
            return value != null ? value : type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void putObject(String key, Object value) {
        // The whole object is written; a null value is stored as the JSON text null, which reads
        // back as a new empty object.
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public int getCounter() { return getInt("counter", 0); }

    public void setCounter(int counter) { putInt("counter", counter); }

    /**
     * Default is defaultTimer, 10; getPopupDuration returns this same value.
     */
    public int getTimer() { return getInt("timer", defaultTimer); }

    public void setTimer(int timer) { putInt("timer", timer); }

    /** The bubble's countdown in seconds: the timeout set in the settings. */
    public int getPopupDuration() { return getTimer(); }

    public int getSpace() { return getInt("space", defaultSpace); }

    /**
     * Updates the static copy at once and the file through apply, so code reading space sees the
     * change before the disk write ends.
     */
    public void setDefaultSpace(int value) {
        space = value;
        putInt("space", value);
    }

    public String getTypedStyle() { return preferences.getString("typedStyle", "Typed"); }

    public void setTypedStyle(String typedStyle) { preferences.edit().putString("typedStyle", typedStyle).apply(); }

    public boolean isPopEnabled() { return getBoolean("popEnabled", true); }

    public void setPopEnabled(boolean value) { putBoolean("popEnabled", value); }

    public boolean isBubbleExpanded() { return getBoolean("bubbleExpanded", false); }

    public void setBubbleExpanded(boolean value) { putBoolean("bubbleExpanded", value); }

    public boolean isLastScreenLocation() { return getBoolean("lastScreenLocation", false); }

    public void setLastScreenLocation(boolean value) { putBoolean("lastScreenLocation", value); }

    public boolean isRandomStyle() { return getBoolean("randomStyle", false); }

    public void setRandomStyle(boolean value) { putBoolean("randomStyle", value); }

    /** True on the first call only: the call itself marks the first launch as done. */
    public boolean isFirstLaunch() {
        // Because apply updates the shared in-memory preferences at once, a second call right
        // after, even on another instance, already returns false.
        boolean first = getBoolean("firstLaunch", true);
        putBoolean("firstLaunch", false);
        return first;
    }

    /**
     * Saved bubble position, 0, 0 until written.
     */
    public int getXPoint() { return getInt("xPoint", 0); }

    public void setXPoint(int value) { putInt("xPoint", value); }

    public int getYPoint() { return getInt("yPoint", 0); }

    public void setYPoint(int value) { putInt("yPoint", value); }

    public int getFancyPosition() { return getInt("fancyPosition", 0); }

    public void setFancyPosition(int value) { putInt("fancyPosition", value); }

    public int getDecorPosition() { return getInt("decorPosition", 0); }

    public void setDecorPosition(int value) { putInt("decorPosition", value); }

    public int getNumberPosition() { return getInt("numberPosition", 0); }

    public void setNumberPosition(int value) { putInt("numberPosition", value); }

    public int getSmiliesPosition() { return getInt("smiliesPosition", 0); }

    public void setSmiliesPosition(int value) { putInt("smiliesPosition", value); }

    /** Package names of the apps that show the bubble, each mapped to "". */
    public HashMap<String, String> getLockedNames() {
        // A TypeToken carries the generic map type that a plain Class cannot express after
        // erasure.
        HashMap<String, String> names = gson.fromJson(preferences.getString("lockedNames", null),
                new TypeToken<HashMap<String, String>>() { }.getType());
        // A missing key yields a new empty map that is not stored until setLockedNames runs.
        return names != null ? names : new HashMap<>();
    }

    public void setLockedNames(HashMap<String, String> names) { putObject("lockedNames", names); }

    public CharacterMap getCustomStyleList() { return getObject("customStyleList", CharacterMap.class); }

    public void setCustomStyleList(CharacterMap value) { putObject("customStyleList", value); }

    public DecorativeStyles getDecorativeStyles() { return getObject("decorativeStyles", DecorativeStyles.class); }

    public void setDecorativeStyles(DecorativeStyles value) { putObject("decorativeStyles", value); }

    /**
     * Same write as setDecorativeStyles.
     */
    public void saveDecorativeStyles(DecorativeStyles value) { setDecorativeStyles(value); }

    public HiddenStyle getHiddenStyle() { return getObject("hiddenStyle", HiddenStyle.class); }

    public void setHiddenStyle(HiddenStyle value) { putObject("hiddenStyle", value); }

    public FavoriteStyles getFavoriteStyles() { return getObject("favoriteStyles", FavoriteStyles.class); }

    public void setFavoriteStyles(FavoriteStyles value) { putObject("favoriteStyles", value); }

    /** The purchase flag: false until a paid answer of the billing service (or a test) sets it. */
    public boolean hasSku() { return getBoolean("hasSku", false); }

    public void setHasSku(boolean value) { putBoolean("hasSku", value); }
}
