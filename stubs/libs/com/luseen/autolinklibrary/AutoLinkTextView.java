package com.luseen.autolinklibrary;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Stand-in for AutoLinkTextView: a TextView that makes the chosen kinds of link in its text
 * tappable, URLs in their own colour, and tells the listener which link was tapped.
 */
public class AutoLinkTextView extends TextView {
    private final Set<AutoLinkMode> modes = EnumSet.noneOf(AutoLinkMode.class);
    private Integer urlColor;
    private boolean underline;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        modes.addAll(Arrays.asList(autoLinkModes));
    }

    public void setUrlModeColor(int color) {
        urlColor = color;
    }

    public void enableUnderLine() {
        underline = true;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor sets the text before the fields exist.
        if (modes == null || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spans = new SpannableString(text);
        for (final AutoLinkMode mode : modes) {
            Matcher m = mode.pattern.matcher(text);
            while (m.find()) {
                if (spans.getSpans(m.start(), m.end(), ClickableSpan.class).length > 0) continue;
                final String matched = m.group();
                spans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) listener.onAutoLinkTextClick(mode, matched);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(mode == AutoLinkMode.MODE_URL && urlColor != null ? urlColor : paint.linkColor);
                        paint.setUnderlineText(underline);
                    }
                }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spans, BufferType.SPANNABLE);
    }
}
