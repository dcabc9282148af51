/*
 * Builds a new ColorMatrix on each call, starting from the identity, changes it for the given
 * index and returns its array, so callers never share one. Index 0 and any index outside 1 to 12
 * keep the identity, leaving the image unchanged.
 */
package com.obnolia.ibeacon.ui;

import android.graphics.ColorMatrix;

/**
 * 13种滤镜的颜色矩阵（4x5，ColorMatrixColorFilter 使用），0 为原图
 */
public final class FilterMatrices {

	private FilterMatrices() {
	}

	public static float[] forIndex(int index) {
		ColorMatrix m = new ColorMatrix();
		switch (index) {
		case 1: // 黑白
			m.setSaturation(0f);
			break;
		case 2: // 怀旧
			m.set(new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0 });
			break;
		case 3: // 鲜艳
			m.setSaturation(1.8f);
			break;
		case 4: // 淡雅
			m.setSaturation(0.5f);
			break;
		case 5: // 暖色
			m.setScale(1.2f, 1.05f, 0.85f, 1f);
			break;
		case 6: // 冷色
			m.setScale(0.85f, 1.0f, 1.2f, 1f);
			break;
		case 7: // 反色
			// Inverts each colour channel: 200 becomes -200 + 255 = 55, while alpha stays.
			m.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
			break;
		case 8: // 高亮
			m.set(new float[] { 1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0 });
			break;
		case 9: // 暗调
			m.setScale(0.7f, 0.7f, 0.7f, 1f);
			break;
		case 10: // 高对比
			// Scales by 1.5 then subtracts 64: 128 stays 128, 100 drops to 86 and 200 rises to
			// 236.
			m.set(new float[] { 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0 });
			break;
		case 11: // 蓝调
			m.set(new float[] { 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 80, 0, 0, 0, 1, 0 });
			break;
		case 12: // 绿调
			m.setScale(0.8f, 1.25f, 0.8f, 1f);
			break;
		default:
			break;
		}
		return m.getArray();
	}
}
