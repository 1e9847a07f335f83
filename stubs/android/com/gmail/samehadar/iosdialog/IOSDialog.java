// Stand-in for the IOSDialog library (com.gmail.samehadar.iosdialog), which no package registry
// serves: a small working progress dialog, a spinner over a message, built in code.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSDialog extends Dialog {

    private IOSDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(builder.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.argb(200, 0, 0, 0));

        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminate(true);
        if (builder.spinnerColorRes != 0) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.context.getColor(builder.spinnerColorRes)));
        }
        box.addView(spinner);

        TextView message = new TextView(builder.context);
        message.setText(builder.message);
        message.setTextColor(builder.messageColor);
        message.setGravity(Gravity.CENTER);
        box.addView(message);

        setContentView(box);
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int messageColor = Color.WHITE;
        private int spinnerColorRes;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageContent(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            this.spinnerColorRes = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }
}
