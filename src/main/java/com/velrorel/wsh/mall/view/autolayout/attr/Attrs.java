/*
 * Bit-flag constants, each a distinct power of two, naming size, text, margin and padding
 * attributes so several can be combined with bitwise OR.
 */
package com.velrorel.wsh.mall.view.autolayout.attr;

public interface Attrs {
    final int WIDTH = 1;
    final int HEIGHT = 2;
    final int TEXTSIZE = 1 << 2;
    final int MARGIN = 1 << 4;
    final int MARGIN_LEFT = 1 << 5;
    final int MARGIN_RIGHT = 1 << 7;
    final int MARGIN_TOP = 1 << 6;
    final int MARGIN_BOTTOM = 1 << 8;

    final int PADDING = 1 << 3;
    final int PADDING_LEFT = 1 << 9;
    final int PADDING_TOP = 1 << 10;
    final int PADDING_RIGHT = 1 << 11;
    final int PADDING_BOTTOM = 1 << 12;
}
