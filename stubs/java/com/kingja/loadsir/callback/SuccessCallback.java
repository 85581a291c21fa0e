/* Stand-in for LoadSir: the state that shows the target's own content. */
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
