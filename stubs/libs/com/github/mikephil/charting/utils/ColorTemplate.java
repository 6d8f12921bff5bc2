package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Stand-in for MPAndroidChart's ColorTemplate: a few palettes of distinct colours. */
public class ColorTemplate {
    /**
     * These palette colours differ from the library's own, so charts show other shades than
     * MPAndroidChart draws.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(190, 230, 150), Color.rgb(250, 220, 130), Color.rgb(240, 160, 120), Color.rgb(150, 200, 240), Color.rgb(200, 160, 220)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 60, 110), Color.rgb(250, 150, 30), Color.rgb(250, 210, 40), Color.rgb(60, 180, 120), Color.rgb(40, 130, 200)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(180, 40, 40), Color.rgb(230, 110, 0), Color.rgb(110, 160, 20), Color.rgb(20, 120, 140), Color.rgb(90, 60, 160)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 225, 215), Color.rgb(140, 190, 180), Color.rgb(100, 150, 160), Color.rgb(70, 110, 130), Color.rgb(40, 70, 90)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(100, 90, 140), Color.rgb(190, 150, 170), Color.rgb(150, 170, 130), Color.rgb(200, 180, 140), Color.rgb(170, 120, 100)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
