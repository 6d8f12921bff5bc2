package com.luseen.autolinklibrary;

import android.util.Patterns;

import java.util.regex.Pattern;

/** Stand-in for AutoLinkTextView's AutoLinkMode: the kinds of link, each with its pattern. */
public enum AutoLinkMode {
    // Declared in the order links are searched: an e-mail's domain is not also taken for a URL.
    MODE_EMAIL(Patterns.EMAIL_ADDRESS),
    MODE_URL(Patterns.WEB_URL),
    MODE_PHONE(Patterns.PHONE);

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
