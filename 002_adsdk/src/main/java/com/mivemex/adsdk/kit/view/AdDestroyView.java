/*
 * A close button drawn as a white "X" on a mostly transparent green fill; subclasses supply
 * destroyEvent, which each click calls.
 */
package com.mivemex.adsdk.kit.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public abstract class AdDestroyView extends TextView {
    public AdDestroyView(Context context) {
        super(context);
        setClickable(true);
        setText("X");
        setTextSize(20);
        setTextColor(Color.WHITE);
        // An alpha of 60 out of 255 leaves the ad behind the button mostly visible.
        setBackgroundColor(Color.argb(60,0,60,0));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 destroyEvent();
            }
        });
    }

    public  abstract void destroyEvent();
}
