/* Stand-in for EasyFloat's layout callback (see EasyFloat). */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
