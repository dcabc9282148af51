/*
 * Lists Beacon devices in row_device rows with name, detail, status text and signal level, and
 * runs a one-time tutorial overlay anchored on the first row. setData swaps the list and notifies.
 * getView reuses rows through DeviceViewHolder and wires check, toggle and name taps to listener
 * objects that get the adapter and the position. While tutorialEnabled is set, bound rows have
 * their horizontal scroll reset until the last position has been bound. For row 0, a global layout
 * listener is added while showCase is null. initShowCase needs setActivity to have been called,
 * because it reads the activity's display metrics and builds the ShowCaseView on it.
 */
package com.obnolia.ibeacon.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.activities.BeaconActionCallback;
import com.obnolia.ibeacon.beacon.Beacon;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.ui.SignalView;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import com.nineoldandroids.view.ViewHelper;

public class DeviceAdapter extends BaseAdapter {
	String TAG = DeviceAdapter.class.getSimpleName();
	BeaconActionCallback controller;
	List<Beacon> devices = new ArrayList<Beacon>();
	Context context;
	Activity activity;
	public DeviceAdapter(Context context) {
		this.context = context;
	}
	
	// Shows the tutorial overlay for the first row, only once per installation.
	static void initShowCase(DeviceAdapter adapter, View view) {
		Log.i(adapter.TAG, "initShowCase");
		// The preference key is TAG, the class's simple name, so renaming the class leaves the old
		// flag unread. The flag is written before the overlay is built.
		if (!PrefsUtils.getBoolean(adapter.context, adapter.TAG, false)) {
			PrefsUtils.putBoolean(adapter.context, adapter.TAG, true);
			DeviceViewHolder tag = (DeviceViewHolder) view.getTag();
			ShowCaseHint nameTarget = new ShowCaseHint(tag.nameView, 4, R.drawable.guide_device_name);
			ShowCaseHint iconTarget = new ShowCaseHint(tag.iconView, 3, R.drawable.guide_device_icon);
			int[] location = new int[2];
			view.getLocationInWindow(location);
			DisplayMetrics metrics = new DisplayMetrics();
			adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Third hint point: x at the row's horizontal centre, y 50dp above the row's bottom.
			// For example, a row at window y 300 with height 200 and density 2.0 gives 300 + 200 -
			// 100 = 400.
			ShowCaseHint rowTarget = new ShowCaseHint(new Point(location[0] + view.getWidth() / 2,
					location[1] + view.getHeight() - (int) (metrics.density * 50.0F)));
			nameTarget.activate();
			adapter.showCase = new ShowCaseView(adapter.activity);
			adapter.showCase.showStepAt(adapter.context.getResources().getDimensionPixelSize(R.dimen.title_height));
			adapter.showCase.addStep(nameTarget);
			adapter.showCase.addStep(iconTarget);
			adapter.showCase.addStep(rowTarget);
		}
	}
	
	private boolean tutorialEnabled;
	/**
	 * Must be called before rows are bound; getView clears the flag again once the last position
	 * is bound.
	 */
	public void enableTutorial() {
		tutorialEnabled = true;
	}
		
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public void setActionCallback(BeaconActionCallback controller) {
		this.controller = controller;
	}
	
	/**
	 * The list is kept by reference; null makes getCount throw.
	 */
	public void setData(List<Beacon> beacons) {
		this.devices = beacons;
		notifyDataSetChanged();
	}
	
	public void resetViews() {
		// Uses notifyDataSetInvalidated instead of notifyDataSetChanged, telling observers the
		// current data is no longer valid.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return this.devices.size();
	}

	@Override
	public Object getItem(int position) {
		return this.devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holder of the row bound last, reassigned on each getView.
	 */
	DeviceViewHolder holder ;
	String lastCount;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_device, null);
			holder = new DeviceViewHolder(this);
			holder.nameView = (TextView)view.findViewById(R.id.device_name);
			holder.detailView = (TextView)view.findViewById(R.id.device_detail);
			holder.signalView = (SignalView)view.findViewById(R.id.device_signal);
			holder.statusView = (TextView)view.findViewById(R.id.device_status);
			holder.iconView = (ImageView)view.findViewById(R.id.device_tablet);
			
			view.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}
		if (tutorialEnabled) {
			ViewHelper.setScrollX(view, 0);
		}
		
		// An empty or null name shows fixed placeholder text.
		if(!TextUtils.isEmpty(devices.get(position).name)){
			holder.nameView.setText(devices.get(position).name);
		}else{
			holder.nameView.setText("设备名称");
		}
		
		holder.detailView.setText(devices.get(position).detail);
		holder.statusView.setText(devices.get(position).description);
		holder.signalView.setLevel(devices.get(position).signal);
		
		// Keeps the status text of the row bound most recently.
		lastCount = holder.statusView.getText().toString();
		
		// Assumes the root of row_device is a ViewGroup whose first and second children are the
		// check and toggle targets; reordering the layout's children moves these taps.
		ViewGroup group = (ViewGroup)view;
		group.getChildAt(0).setOnClickListener(new DeviceCheckListener(this, position));
		group.getChildAt(1).setOnClickListener(new DeviceToggleListener(this, position));
		holder.nameView.setOnClickListener(new DeviceClickListener(this,position));
		
		// For example, with 5 devices, binding position 4 turns tutorialEnabled off, so later
		// rebinds leave the scroll alone.
		if (position + 1 == getCount()) {
			tutorialEnabled = false;
		}
		// showCase stays null until initShowCase builds it.
		if (position == 0 && showCase == null) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ShowKeyboardRunnable(this, view));
		}
		return view;
	}
	ShowCaseView showCase;
}
