/*
 * Draws a horizontally wide bar chart of 30 daily values with date labels and an axis line.
 * setData parses a comma separated list into exactly 30 values and requests layout. onMeasure
 * makes the view 30 columns wide, each a seventh of the offered width, so about seven columns fit
 * on screen. onLayout then builds one ColumnBar per value, scaled so the largest value reaches
 * bottomMargin below the top, and onDraw paints bars, values, labels and line. setDateRange
 * supplies the month and day the labels start from.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.obnolia.ibeacon.R;

import java.util.ArrayList;

/**
 * 自定义滚动柱状图
 */
public class ColumnarView extends View {
	/**
	 * Set when new data requires the bars to be rebuilt on layout.
	 */
	private boolean dataChanged;

	/**
	 * Width offered by the parent; each column is a seventh of it.
	 */
	private int measuredWidth;
	int viewHeight;
	private int contentWidth;

	/** Input data */
	ArrayList<Integer> values;
	/** Beginning date '../MM/DD' */
	private DateCursor startDate = new DateCursor();
	/** Ending date '../MM/DD' */
	private DateCursor endDate = new DateCursor();
	/** The largest value in <code>values</code>. */
	private int maxValue;

	private ArrayList<ColumnBar> bars;
	/** Column and text sizes */
	float columnWidth;
	float itemHeight;
	int bottomMargin = getResources().getDimensionPixelSize(
			R.dimen.count_chart_bottom_height);
	private float strokeWidth = getResources().getDimension(
			R.dimen.new_ui_wear_main_arc_stoke_width);

	private int labelTextSize = getResources().getDimensionPixelSize(
			R.dimen.new_ui_wear_count_chart_text_size);

	private int valueTextSize = getResources().getDimensionPixelSize(
			R.dimen.new_ui_wear_count_chart_value_size);

	private Paint textPaint;

	private Paint linePaint = new Paint();

	public ColumnarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setTextSize(40f);
		linePaint.setColor(Color.WHITE);

		textPaint = new Paint();
		textPaint.setStrokeWidth(strokeWidth);
		textPaint.setTextSize(50f);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		bars = new ArrayList<ColumnBar>();

	}

	/**
	 * Finds the maximum value in <code>values</code> field.
	 */
	private int findMaxValue() {
		// Starting from 0 means data with no positive value yields 0, and onLayout then builds no
		// bars.
		int max = 0;
		int valuesLength = values.size();
		for (int i = 0; i < valuesLength; i++) {
			max = (values.get(i) > max) ? values.get(i) : max;
		}
		return max;
	}

	/**
	 * February always has 28 days here; the year is not considered.
	 */
	private static int daysInMonth(int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		case 2:
			return 28;
		default:
			return 30;
		}
	}

	/**
	 * Draws the 30 'MM/DD' date labels below the columns.
	 */
	private void drawDateLabels(Canvas canvas) {
		textPaint.setTextSize(labelTextSize);

		int entries = 30;
		for (int i = 0; i < entries; i++) {
			String month;
			int day;

			if (startDate.month < 10) {

				month = "0" + startDate.month;
			} else {
				month = startDate.month + "";
			}
			// Labels count up from the start day. Past the start month's length the day wraps and
			// the end date's month is used, e.g. start 01/20 gives 02/01 at i 12. Only one wrap is
			// handled.
			day = startDate.day + i;

			if (day > daysInMonth(startDate.month)) {
				day = (startDate.day + i) - daysInMonth(startDate.month);
				if (endDate.month < 10) {
					month = "0" + endDate.month;
				} else {
					month = endDate.month + "";
				}
			}
			String date;
			if (day < 10) {
				date = month + "/" + "0" + day;
			} else {
				date = month + "/" + day;
			}
			float x_axis = (i * columnWidth) + (columnWidth / 2);
			// Places the label baseline about halfway into the bottom margin band; both divisions
			// are integer divisions.
			float y_axis = viewHeight - bottomMargin / 2 + labelTextSize / 2;
			canvas.drawText(date, x_axis, y_axis, textPaint);

		}
	}

	/**
	 * Sets the column values from a comma separated list; the last 30
	 * entries are used.
	 */
	public final void setData(String datas) {

		if (datas != null && datas.length() > 0) {
			Log.i("roger", "list data:" + datas);
			// Values are right aligned: "5,7,9" fills slots 27..29 with 5, 7, 9 and the first 27
			// with 0, while longer lists keep their last 30 entries in order. Integer.parseInt
			// throws NumberFormatException for any entry that is not a plain integer, including
			// one with spaces.
			String[] datalist = datas.split(",");
			int[] de_datas = new int[30];
			int len = datalist.length;
			// 大于３０条数据时
			if (len > 30) {
				int index = 0;
				for (int i = len - 1; i >= len - 30; i--) {
					de_datas[29 - index++] = Integer.parseInt(datalist[i]);
				}
			} else {
				for (int i = 0; i < 30; i++) {
					if (i < len) {
						de_datas[29 - i] = Integer.parseInt(datalist[len - 1
								- i]);
					} else {
						de_datas[29 - i] = 0;
					}

				}
			}

			ArrayList<Integer> data = new ArrayList<Integer>();
			for (int i = 0; i < 30; i++) {
				data.add(de_datas[i]);
			}
			this.values = data;
			bars.clear();
			maxValue = findMaxValue();
			Log.i("roger", "mMaxdata:" + maxValue);
			// Makes the next onLayout rebuild the bars even if the size did not change.
			dataChanged = true;
			requestLayout();
			postInvalidate();
		}
	}

	/**
	 * Sets the date range shown by the labels.
	 * 
	 * @param startTime
	 *            format 'yyyy-mm-dd', optionally followed by a time
	 * @param endTime
	 *            format 'yyyy-mm-dd', optionally followed by a time
	 */
	public final void setDateRange(String startTime, String endTime) {
		try {
			// Only the month and day fields are taken; the year is ignored. On any failure the
			// exception is printed and the dates keep whatever fields were already assigned, so
			// the start may be updated while the end is not.
			String[] start = startTime.split("\\s+");
			String[] startDateStr = start[0].split("-");
			this.startDate.month = Integer.parseInt(startDateStr[1]);
			this.startDate.day = Integer.parseInt(startDateStr[2]);
			String[] end = endTime.split("\\s+");
			String[] endDateStr = end[0].split("-");
			this.endDate.month = Integer.parseInt(endDateStr[1]);
			this.endDate.day = Integer.parseInt(endDateStr[2]);
			Log.i("roger", "start time month:" + startDate.month
					+ "  day:" + startDate.day);
			Log.i("roger", "end time month:" + endDate.month + "  day:"
					+ endDate.day);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// Bars only exist after onLayout has run for the current data. Zero values get no number
		// label; others get one 5 px above the bar.
		if (values != null && values.size() != 0 && bars.size() != 0) {
			textPaint.setTextSize(valueTextSize);
			for (int i = 0; i < values.size(); i++) {
				ColumnBar tempBar = bars.get(i);
				canvas.drawRect(bars.get(i).rect, bars.get(i).paint);
				if (tempBar.value != 0) {
					canvas.drawText("" + tempBar.value, tempBar.rect.centerX(),
							bars.get(i).rect.top - 5, textPaint);
				}
			}
		}
		// Text
		drawDateLabels(canvas);
		// Line
		linePaint.setStrokeWidth(strokeWidth);
		canvas.drawLine(0, viewHeight - bottomMargin, contentWidth, viewHeight
				- bottomMargin, linePaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Builds bars only for non-empty data with a non-zero maximum, and only on a size change
		// or after setData.
		if ((changed || dataChanged) && maxValue != 0 && values != null
				&& values.size() > 0) {
			// Pixels per unit, kept as a fraction. For example, (400 - 2*50) / 7 is about 42.86.
			itemHeight = (float) (viewHeight - bottomMargin * 2) / maxValue;
			// The integer division happens before the float assignment, so 1000 / 7 gives 142, not
			// 142.86.
			columnWidth = measuredWidth / 7;
			int entries = values.size();
			Log.i("roger", "itemheight:" + itemHeight + "  itemwidth:"
					+ columnWidth);
			ColumnBar temp;
			bars.clear();
			dataChanged = false;
			for (int i = 0; i < entries; i++) {

				// itemHeight and columnWidth must already be set here, because each ColumnBar
				// constructor reads them.
				temp = new ColumnBar(i);
				bars.add(temp);
			}

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure modes are ignored; the given sizes are used as they are.
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);

		columnWidth = measuredWidth / 7;
		// For example, 1080 gives columnWidth 154 and a content width of 4620, wider than the
		// screen.
		contentWidth = (int) (columnWidth * 30);

		Log.i("roger", "view height:" + viewHeight + "viewWidth:"
				+ contentWidth);
		setMeasuredDimension(contentWidth,viewHeight);

	}

	/** A month and day of the chart's date range. */
	static final class DateCursor {
		int month;
		int day;
	}

	/** Column i: an orange bar, values.get(i) units high, standing on the axis line. */
	final class ColumnBar {
		final RectF rect;
		final Paint paint = new Paint();
		final int value;

		ColumnBar(int index) {
			value = values.get(index);
			// The bar is half a column wide and centred in it: with columnWidth 154, bar 2 spans
			// 346.5 to 423.5.
			float left = index * columnWidth + columnWidth / 4;
			float bottom = viewHeight - bottomMargin;
			rect = new RectF(left, bottom - value * itemHeight, left + columnWidth / 2, bottom);
			paint.setColor(getResources().getColor(R.color.orange));
			paint.setAntiAlias(true);
		}
	}

}
