/* Stand-in for CircleDialog's text configuration callback (see CircleDialog). */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
