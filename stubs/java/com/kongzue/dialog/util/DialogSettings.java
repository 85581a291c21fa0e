/*
 * Stand-in for the Kongzue dialog library's global settings (see v3.MessageDialog). The stand-in
 * draws every style as a platform AlertDialog.
 */
package com.kongzue.dialog.util;

public class DialogSettings {
    public static STYLE style = STYLE.STYLE_MATERIAL;

    public enum STYLE {
        STYLE_MATERIAL, STYLE_IOS
    }
}
