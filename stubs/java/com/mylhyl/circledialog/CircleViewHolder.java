/* Stand-in for CircleDialog's holder of a body view (see CircleDialog). */
package com.mylhyl.circledialog;

import android.view.View;

public class CircleViewHolder {
    private final View view;

    public CircleViewHolder(View view) {
        this.view = view;
    }

    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
