/* Stand-in for CircleDialog's body view callback (see CircleDialog). */
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.CircleViewHolder;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(CircleViewHolder view);
}
