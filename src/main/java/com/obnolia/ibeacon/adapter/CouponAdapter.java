/*
 * Binds Coupon objects to row_coupon rows and turns taps on a row into CouponActionCallback calls.
 * getView reuses rows through CouponViewHolder and sets the logo from a cached bitmap, a url or a
 * default. It also fills the two NewEditView editors and the start and expire dates, and colours
 * the row from the coupon's colour code. Each bind attaches new CouponCheckListener,
 * CouponToggleListener and CouponClickListener objects that carry the position and read the
 * adapter's coupons, listener and holder fields directly. The holder field points at the row bound
 * last, and setRowBackground relies on that.
 */
package com.obnolia.ibeacon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.activities.CouponActionCallback;
import com.obnolia.ibeacon.ui.NewEditSelectionCallback;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.utils.DateUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;
import com.nineoldandroids.view.ViewHelper;

public class CouponAdapter extends BaseAdapter{
	String TAG = CouponAdapter.class.getSimpleName();
	/**
	 * May stay null; every click listener checks it and does nothing when it is null.
	 */
	CouponActionCallback listener;
	List<Coupon> coupons = new ArrayList<Coupon>();
	private Context context;
	
	/**
	 * The list is kept by reference. The selection callback is given to both editors of each newly
	 * inflated row.
	 */
	public CouponAdapter(Context context, List<Coupon> coupons, NewEditSelectionCallback callback) {
		this.context = context;
		this.coupons = coupons;
		this.callback = callback;
	}
	private NewEditSelectionCallback callback;
	public void setActionListener(CouponActionCallback l) {
		this.listener = l;
	}
	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Shared with setRowBackground and the three click listeners; reassigned on every getView.
	 */
	CouponViewHolder holder ;
	String itemColor;
	int color =1;
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		if(view == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.row_coupon, null);
		holder = new CouponViewHolder(this);
		holder.rootView = view;
		holder.checkView = view.findViewById(R.id.coupon_check);
		holder.logoView = (ImageView) view.findViewById(R.id.coupon_logo);
		holder.titleEditor =  (NewEditView) view.findViewById(R.id.coupon_title);
		// The callback is set only at inflate time; recycled rows keep it because this same
		// adapter inflated them.
		holder.titleEditor.setSelectionCallback(callback);
		holder.subtitleEditor =  (NewEditView) view.findViewById(R.id.coupon_subtitle);	
		holder.subtitleEditor.setSelectionCallback(callback);
		holder.startTimeView = (TextView) view.findViewById(R.id.coupon_from);
		holder.expireTimeView = (TextView) view.findViewById(R.id.coupon_to);
		holder.colorBar = (PercentLinearLayout) view.findViewById(R.id.coupon_color);
		holder.overlayLayout = (PercentLinearLayout) view.findViewById(R.id.coupon_overlay);
		holder.clickArea = (LinearLayout)view.findViewById(R.id.coupon_click_area);
		view.setTag(holder);
		}else{
			holder = (CouponViewHolder) view.getTag();
		}
		// A recycled row may still be scrolled sideways from earlier use; setting scrollX to 0
		// makes each bound row start unshifted.
		ViewHelper.setScrollX(holder.rootView, 0);
		// The tags encode row and field; for example, position 3 gives "3_1" for the title editor
		// and "3_2" for the subtitle editor.
		holder.titleEditor.setTag(position +"_1");
		holder.subtitleEditor.setTag(position +"_2");
		
			// Logo source order: a non-null logoBitmap wins. Otherwise a non-null logo url goes to
			// imageLoader.a with freshly built imageOptions. When both are null, the
			// coupon_logo_default resource is shown.
			if(coupons.get(position).logoBitmap == null && coupons.get(position).logo != null ){
				imageOptions = new e_2()
				.a(R.drawable.coupon_empty_logo).c(R.drawable.luk).d(R.drawable.luk).c()
				.a(Bitmap.Config.RGB_565).d();
				imageLoader = f_2.a();
				imageLoader.a(coupons.get(
						  position).logo, holder.logoView,
						  imageOptions);
			Log.i(TAG, "load logo from network");
			}else
			if(coupons.get(position).logoBitmap == null && coupons.get(position).logo == null)
			{
				holder.logoView.setImageResource(R.drawable.coupon_logo_default);;
			}else{ 
					holder.logoView.setImageBitmap(coupons.get(position).logoBitmap);
					}
			
				// In all three cases the logo view's tag becomes the logo url, null included.
				holder.logoView.setTag(coupons.get(position).logo);
		
		// Both branches write name and subName, so editable does not change the text shown here.
		if(coupons.get(position).editable == false)
		{
			holder.titleEditor.setText(coupons.get(position).name);
			holder.subtitleEditor.setText(coupons.get(position).subName);
		}else{
			holder.titleEditor.setText(coupons.get(position).name);
			holder.subtitleEditor.setText(coupons.get(position).subName);
		}
		// start and expire must be decimal long strings; null or any other text makes
		// Long.parseLong throw NumberFormatException.
		holder.startTimeView.setText(DateUtils.formatDate(Long
				.parseLong(coupons.get(position).start)));
		
		holder.expireTimeView.setText(DateUtils.formatDate(Long
				.parseLong(coupons.get(position).expire)));
		Log.i(TAG, "onActivityResult:couponsLists.get(position).expire"+coupons.get(position).expire);
		if(holder.overlayLayout.getBackground()!=null){
			// Drawable alpha runs from 0 to 255, so 127 leaves the overlay background about half
			// opaque.
			holder.overlayLayout.getBackground().setAlpha(127);
		}

		// New listeners are made on each bind so a recycled row reports its current position. The
		// check view and the colour bar both report action 1; the click area reports action 2.
		holder.checkView.setOnClickListener(new CouponCheckListener(this, position));
		holder.colorBar.setOnClickListener(new CouponToggleListener(this, position));
		holder.clickArea.setOnClickListener(new CouponClickListener(this, position));
		
		// color must be non-null because equals is called on it. Codes "C1" to "C10" each pick a
		// colour resource. Any other code never calls setRowBackground, so the row keeps whatever
		// background it already had.
		itemColor = coupons.get(position).color;
		Log.i(TAG, "itemColor:"+itemColor);
		if(itemColor.equals("C1")){ Log.i(TAG, "whatColor%"+color);setRowBackground(context.getResources().getColor(R.color.button_pressed));}
		else if(itemColor.equals("C2"))setRowBackground(context.getResources().getColor(R.color.red));
		else if(itemColor.equals("C3"))setRowBackground(context.getResources().getColor(R.color.blue));
		else if(itemColor.equals("C4"))setRowBackground(context.getResources().getColor(R.color.orange));
		else if(itemColor.equals("C5"))setRowBackground(context.getResources().getColor(R.color.cyan));
		else if(itemColor.equals("C6"))setRowBackground(context.getResources().getColor(R.color.green));
		else if(itemColor.equals("C7"))setRowBackground(context.getResources().getColor(R.color.purple));
		else if(itemColor.equals("C8"))setRowBackground(context.getResources().getColor(R.color.indigo));
		else if(itemColor.equals("C9"))setRowBackground(context.getResources().getColor(R.color.magenta));
		else if(itemColor.equals("C10"))setRowBackground(context.getResources().getColor(R.color.pink));
		return view;
	}
	 
	 private f_2 imageLoader ;
	private d_2 imageOptions ;
	
	/**
	 * Paints holder's root view and colour bar, so it must run after getView has set holder for
	 * the current row.
	 */
	private void setRowBackground(int color){
		holder.rootView.setBackgroundColor(color);
		holder.colorBar.setBackgroundColor(color);
	}
	
}
