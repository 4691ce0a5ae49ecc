// Stand-in for XBanner (com.stx.xhb.xbanner): the page change effects.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** Plain switch. */
    Default,
    /** The new page swings in about its vertical axis. */
    Cube
}
