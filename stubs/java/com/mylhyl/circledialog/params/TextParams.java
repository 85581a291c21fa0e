/* Stand-in for CircleDialog's text parameters (see CircleDialog). */
package com.mylhyl.circledialog.params;

public class TextParams {
    public int textColor = 0xFF333333;
    /** In sp. */
    public int textSize = 15;
}
