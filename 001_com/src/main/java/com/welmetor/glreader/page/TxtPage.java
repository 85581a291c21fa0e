package com.welmetor.glreader.page;

import java.util.List;

/**
 * One laid-out page: its lines in drawing order. The first titleLines lines belong to the chapter
 * title; a line that ends a paragraph ends with '\n'.
 */
class TxtPage {

    final List<String> lines;
    final int titleLines;

    TxtPage(List<String> lines, int titleLines) {
        this.lines = lines;
        this.titleLines = titleLines;
    }
}
