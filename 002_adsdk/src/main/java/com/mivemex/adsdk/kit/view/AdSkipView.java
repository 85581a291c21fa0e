/*
 * A splash-screen button whose look and click behaviour depend on the SplashOperator chosen at
 * construction, drawn as dark grey text on a light grey background with 5 dp padding. COUNTDOWN
 * draws an oval background and other modes draw a rounded rectangle. Only COUNTDOWN_SKIP makes a
 * click call skipEvent.
 */
package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public abstract class AdSkipView extends TextView {

    public enum SplashOperator{
        COUNTDOWN_SKIP,
        COUNTDOWN,
        NOTHING
    }

    private SplashOperator splashOperator;

    /**
     * Private, so every instance is built with a mode and goes through init.
     */
    private AdSkipView(Context context) {
        super(context);
    }

    public AdSkipView(SplashOperator splashOperator, Context ctx) {
        super(ctx);
        this.splashOperator = splashOperator;
        init();
    }

    private void init() {
        setTextColor(Color.DKGRAY);
        setPadding(
                calculateDpToPx(5),
                calculateDpToPx(5),
                calculateDpToPx(5),
                calculateDpToPx(5)
        );

        // setBackground needs API 16, so older devices get a plain light grey fill with no shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  // API 16
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.LTGRAY); // background
            if (SplashOperator.COUNTDOWN.equals(splashOperator)) {
                gd.setShape(GradientDrawable.OVAL);
            } else {
                gd.setCornerRadius(calculateDpToPx(5));
            }
            setBackground(gd);
        } else {
            setBackgroundColor(Color.LTGRAY);
        }

        setClickable(true);
        if (SplashOperator.COUNTDOWN_SKIP.equals(splashOperator)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipEvent();
                 }
            });
        }
    }

    private int calculateDpToPx(int padding_in_dp){
        // Converts dp to px with rounding. At density 2.75, 5 dp gives 5*2.75+0.5=14.25, which
        // truncates to 14 px.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (padding_in_dp * scale + 0.5f);
    }

    public abstract void skipEvent();

}
