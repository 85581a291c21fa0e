/* Stand-in for CircleDialog's dialog configuration callback (see CircleDialog). */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
