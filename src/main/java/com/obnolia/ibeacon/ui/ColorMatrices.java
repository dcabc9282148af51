/*
 * INACTIVE sets red, green and blue each to 0.21R + 0.72G + 0.07B - 40, so white becomes 215.
 */
package com.obnolia.ibeacon.ui;

/**
 * 颜色矩阵常量
 */
public final class ColorMatrices {
	/** 未选中：灰色并变暗 */
	public static final float[] INACTIVE = { 0.21f, 0.72f, 0.07f, 0, -40, 0.21f, 0.72f, 0.07f, 0, -40, 0.21f, 0.72f, 0.07f, 0, -40, 0, 0, 0, 1, 0 };

	private ColorMatrices() {
	}
}
