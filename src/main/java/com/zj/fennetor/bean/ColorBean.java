/*
 * Mutable holder of four separate channel ints. No range is enforced, so values outside 0 to 255
 * are stored as given and callers must clamp them before building a color.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * An ARGB colour, one int per channel.
 */
public class ColorBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int alpha;
	private int r;
	private int g;
	private int b;

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public int getG() {
		return g;
	}

	public void setG(int g) {
		this.g = g;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}
}
