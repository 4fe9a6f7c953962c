package com.welvotia.crselrng.change_theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welvotia.crselrng.R;

/**
 * Applies the stored look to a screen: called before setContentView, it sets the light or night
 * theme (NIGHT_MODE), then overlays the colour (FONT_COLOR, teal for any unknown value) and the
 * text size (FONT_SIZE, medium by default).
 */
public class Utils {

    public static void changeTheme(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("com.welvotia.crselrng", Context.MODE_PRIVATE);

        activity.setTheme(preferences.getBoolean("NIGHT_MODE", false) ? R.style.AppTheme_Night : R.style.AppTheme);

        // Matching is exact and case-sensitive; any other stored string, and a missing key, keeps
        // teal.
        String color = preferences.getString("FONT_COLOR", "teal");
        int colorStyle = R.style.ThemeColor_Teal;
        if (color.equals("magenta"))
            colorStyle = R.style.ThemeColor_Magenta;
        else if (color.equals("vermilion"))
            colorStyle = R.style.ThemeColor_Vermilion;
        else if (color.equals("violet"))
            colorStyle = R.style.ThemeColor_Violet;
        else if (color.equals("green"))
            colorStyle = R.style.ThemeColor_Green;
        else if (color.equals("ambar"))
            colorStyle = R.style.ThemeColor_Ambar;
        // Applied after setTheme with force true, so the colour attributes replace those of the
        // light or night base theme.
        activity.getTheme().applyStyle(colorStyle, true);

        String size = preferences.getString("FONT_SIZE", "medium");
        int sizeStyle = R.style.FontSize_Medium;
        if (size.equals("small"))
            sizeStyle = R.style.FontSize_Small;
        else if (size.equals("large"))
            sizeStyle = R.style.FontSize_Large;
        // Applied last, so where the size style sets an attribute the colour style also sets, the
        // size value wins.
        activity.getTheme().applyStyle(sizeStyle, true);
    }
}
