package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for MaterialStyledDialogs: a material-dialogs MaterialDialog whose view shows a header
 * image on a colour above the title and the description, with its two buttons.
 */
public class MaterialStyledDialog {
    public static class Builder {
        private final Context context;
        private final MaterialDialog.Builder dialog;
        private CharSequence title = "", description = "";
        private int headerDrawable, headerColor;

        public Builder(Context context) {
            this.context = context;
            dialog = new MaterialDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            dialog.negativeText(text);
            return this;
        }

        /** A drawable resource. */
        public Builder setHeaderDrawable(int drawableRes) {
            headerDrawable = drawableRes;
            return this;
        }

        /** A colour resource. */
        public Builder setHeaderColor(int colorRes) {
            headerColor = colorRes;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            dialog.onNegative(callback);
            return this;
        }

        public MaterialDialog show() {
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            ImageView header = new ImageView(context);
            if (headerDrawable != 0) header.setImageResource(headerDrawable);
            if (headerColor != 0) header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
            header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * dp));
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, (int) (16 * dp), 0, (int) (8 * dp));
            view.addView(titleView);
            TextView descriptionView = new TextView(context);
            descriptionView.setText(description);
            view.addView(descriptionView);
            return dialog.customView(view, true).show();
        }
    }
}
