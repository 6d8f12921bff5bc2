package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart's Highlight: the stand-in charts select nothing, so it carries nothing. */
public class Highlight {
}
