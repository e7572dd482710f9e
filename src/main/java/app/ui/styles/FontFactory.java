/*
 * Each static method returns one Typeface through Typeface.create, built from a platform family
 * name and a style constant, and its number is the font's place in the text panel's list. Nothing
 * is cached, so each call asks the platform again. Moving or renumbering a method changes which
 * font a list position shows. On the platform, a family name that the device lacks falls back to
 * the default family, so two entries may look alike on some devices.
 */
package app.ui.styles;

import android.content.Context;
import android.graphics.Typeface;

// The text panel's fonts, in the order that it lists them. No font files ship with the app, so
// each is one of the platform's families in one style.
public class FontFactory
{
    /**
     * Entries 01 to 09 cover sans-serif, serif and monospace, each in normal, bold and italic, in
     * that order.
     */
    public static Typeface createFont01(Context context)
    {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface createFont02(Context context)
    {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface createFont03(Context context)
    {
        return Typeface.create("sans-serif", Typeface.ITALIC);
    }

    public static Typeface createFont04(Context context)
    {
        return Typeface.create("serif", Typeface.NORMAL);
    }

    public static Typeface createFont05(Context context)
    {
        return Typeface.create("serif", Typeface.BOLD);
    }

    public static Typeface createFont06(Context context)
    {
        return Typeface.create("serif", Typeface.ITALIC);
    }

    public static Typeface createFont07(Context context)
    {
        return Typeface.create("monospace", Typeface.NORMAL);
    }

    public static Typeface createFont08(Context context)
    {
        return Typeface.create("monospace", Typeface.BOLD);
    }

    public static Typeface createFont09(Context context)
    {
        return Typeface.create("monospace", Typeface.ITALIC);
    }

    /**
     * Casual and cursive are listed without an italic style, so each of these families takes only
     * two entries.
     */
    public static Typeface createFont10(Context context)
    {
        return Typeface.create("casual", Typeface.NORMAL);
    }

    public static Typeface createFont11(Context context)
    {
        return Typeface.create("casual", Typeface.BOLD);
    }

    public static Typeface createFont12(Context context)
    {
        return Typeface.create("cursive", Typeface.NORMAL);
    }

    public static Typeface createFont13(Context context)
    {
        return Typeface.create("cursive", Typeface.BOLD);
    }

    public static Typeface createFont14(Context context)
    {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface createFont15(Context context)
    {
        return Typeface.create("sans-serif-condensed", Typeface.BOLD);
    }

    public static Typeface createFont16(Context context)
    {
        return Typeface.create("sans-serif-condensed", Typeface.ITALIC);
    }

    /**
     * From here on, weight variants are separate family names rather than style constants; light
     * has normal and italic entries, and the rest have normal only.
     */
    public static Typeface createFont17(Context context)
    {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface createFont18(Context context)
    {
        return Typeface.create("sans-serif-light", Typeface.ITALIC);
    }

    public static Typeface createFont19(Context context)
    {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    public static Typeface createFont20(Context context)
    {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface createFont21(Context context)
    {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    public static Typeface createFont22(Context context)
    {
        // Small caps is chosen by family name here, not by a style flag.
        return Typeface.create("sans-serif-smallcaps", Typeface.NORMAL);
    }

    public static Typeface createFont23(Context context)
    {
        return Typeface.create("serif-monospace", Typeface.NORMAL);
    }
}
