/*
 * Stand-in for Nokia's UI API FullCanvas, which no registry serves: a plain MIDP 2.0
 * Canvas switched to full-screen mode, so the game draws over the whole display and
 * reads the soft keys itself.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
