package com.welrarix.fino;

/**
 * The styleable attribute arrays the custom views read, copied from R.styleable like ViewIds copies
 * R.id. The index order of each array is that of its attributes' names, as aapt sorts them.
 */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    /** [0] button text size, [1] image size, [2] show button, [3] text size. */
    public static final int[] NoNetworkView = R.styleable.NoNetworkView;
}
