/* Stand-in for AndroidAutoSize's marker (not served): a screen that keeps the system density. */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
