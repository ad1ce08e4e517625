/*
 * Returns the "defaultFont" from MobiTV's shared resources; MobiTV.startApp must have run first,
 * or res is null.
 */
package com.vega.mobitv;

import unnamed.CharBuffer;

/** The default font. */
public final class Theme {
    public static CharBuffer getFont() {
        return MobiTV.res.getFont("defaultFont");
    }
}
