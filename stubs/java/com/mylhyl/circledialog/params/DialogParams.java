/* Stand-in for CircleDialog's dialog parameters (see CircleDialog). */
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** Colour of a button while pressed. */
    public int backgroundColorPress = 0xFFEAEAEA;
    /** Window animation style; 0 keeps the default. */
    public int animStyle;
}
