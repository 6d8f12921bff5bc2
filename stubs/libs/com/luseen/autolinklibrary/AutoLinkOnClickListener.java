package com.luseen.autolinklibrary;

/** Stand-in for AutoLinkTextView's click listener: told the kind and text of the tapped link. */
public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
