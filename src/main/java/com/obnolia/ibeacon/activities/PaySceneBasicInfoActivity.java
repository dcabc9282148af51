/*
 * Collects an applicant's name, phone, region and street address for a payment application and
 * submits it. When prefs hold a "savePayId", onCreate starts ApplyFormLoadTask, and
 * isValidResponse fills the fields from the reply. A save reply stores the returned id and opens
 * WaitForPassActivity. The region comes from three cascading wheels in a panel: setDistrict fills
 * the provinces, the wheel callback rebuilds the wheels below a changed one, and ok copies the
 * selection into the fields inherited from DistrictBaseActivity and into the district label.
 */
package com.obnolia.ibeacon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.a.c;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import org.json.JSONObject;

public class PaySceneBasicInfoActivity extends DistrictBaseActivity implements
		com.byl.datepicker.wheelview.b {
	private static String TAG=PaySceneBasicInfoActivity.class.getSimpleName();

	/**
	 * Set only after a getApplyForm.do reply yielded all six fields; submit needs it together with
	 * savedPayId to skip validation and saving.
	 */
	private boolean formLoaded;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	PercentLinearLayout districtPanel;
	EditText nameEdit;
	TextView districtText;
	EditText addressEdit;
	EditText phoneEdit;
	String savedPayId;
	String addressDetail;
	String phone;
	String userName;

	/**
	 * Reads defaultProvince, so it must run after updateCityWheel has set it. The number from
	 * cityWheel.f() indexes that province's city array to pick defaultCity, whose districts refill
	 * the district wheel. A city with no mapped districts gets a single "" entry, so the wheel
	 * always has one item.
	 */
	private void updateDistrictWheel() {
		int dix = cityWheel.f();
		String[] cities = provinceToCities.get(defaultProvince);
		defaultCity = null == cities ? "" : cities[dix];

		String[] districts = cityToDistricts.get(defaultCity);
		if (null == districts) {
			districts = new String[] { "" };
		}
		c mAdapter = new c(this,
				districts);
		districtWheel.a(mAdapter);
		districtWheel.a(0);
	}

	/**
	 * The number from provinceWheel.f() indexes provinceNames; for example, 2 picks the third
	 * province. Its cities, or a single "" when none are mapped, refill the city wheel, and then
	 * the district wheel is rebuilt to match.
	 */
	private void updateCityWheel() {
		int dix = provinceWheel.f();
		defaultProvince = provinceNames[dix];
		String[] cities = provinceToCities.get(defaultProvince);
		if (null == cities) {
			cities = new String[] { "" };
		}
		c mAdapter = new c(this,
				cities);
		cityWheel.a(mAdapter);
		cityWheel.a(0);
		updateDistrictWheel();
	}

    /**
     * Takes the region from each wheel's c() text, so a region loaded from the server is replaced
     * by whatever the wheels hold.
     */
    private void readInputs() {
    	userName=nameEdit.getText().toString();
    	phone=phoneEdit.getText().toString();
    	defaultProvince=provinceWheel.c().toString();
    	defaultCity=cityWheel.c().toString();
    	defaultDistrict=districtWheel.c().toString();
    	addressDetail=addressEdit.getText().toString();
    }
	@Override
	public final void a(WheelView wheel, int oldValue) {
		if (wheel == provinceWheel) {
				updateCityWheel();
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
		} else if (wheel == districtWheel) {
			defaultDistrict = cityToDistricts.get(defaultCity)[oldValue];
			defaultDistrictCode =districtCodes.get(defaultDistrict);
		}
	}
	public void cancel(View view){
		Log.i(TAG, "cancel ");
		districtPanel.setVisibility(View.GONE);
	}
	public void finishCurrentActivity(View view){
		 finish();
	 }
	public void nameClick(View view) {
		nameEdit.performClick();
	}

	public void ok(View view) {
		Log.i(TAG, "okllsls");
		districtPanel.setVisibility(View.GONE);
        readInputs();
		 // The three names are joined with no separator, so "A", "B" and "C" show as "ABC".
		 districtText.setText(defaultProvince+defaultCity+defaultDistrict);
	}
	@Override
	protected final boolean isValidResponse(String command,String result){
		 // A missing key or malformed body lands in the catch, which only logs, and the base
		 // result is still returned. On a failed load, formLoaded therefore stays false and the
		 // edits keep their contents.
		 try {
			 if(command.equals("getApplyForm.do")){
				 JSONObject responseData = new JSONObject(result);
				 userName=responseData.getString("name");
				 phone=responseData.getString("mobile");
				 addressDetail=responseData.getString("addrDetail");
				 defaultProvince=responseData.getString("state");
				 defaultCity=responseData.getString("city");
				 defaultDistrict=responseData.getString("district");
				formLoaded=true;
				nameEdit.setText(userName);
				phoneEdit.setText(phone);
				addressEdit.setText(addressDetail);
				districtText.setText(defaultProvince+defaultCity+defaultDistrict);
				
			 }else if(command.equals("saveApplyForm.do")){
				 JSONObject responseData = new JSONObject(result);
				 JSONObject applyFormData = responseData.getJSONObject("applyForm");
				 String id=applyFormData.getString("id");
				 Log.i(TAG,"saveApplyForm id:"+id);
				 // Only a non-empty id is stored, so the next onCreate reloads this form; the
				 // waiting screen opens either way, with loaded false.
				 if(!TextUtils.isEmpty(id)){
					 PrefsUtils.putString(getApplicationContext(), "savePayId", id);
				 }
				 Intent intent=new Intent(getApplicationContext(),WaitForPassActivity.class);
				 intent.putExtra("loaded", false);
				 startActivity(intent);
			 }
			} catch (Exception e) {
				Log.i(TAG,"saveApplyForm Exception:"+e.getMessage());
			}
		return super.isValidResponse(command,result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paybasicinfo);
		nameEdit=(EditText)findViewById(R.id.name);
		phoneEdit=(EditText)findViewById(R.id.phone);
		districtText=(TextView)findViewById(R.id.district);
	 
		addressEdit=(EditText)findViewById(R.id.address);
		districtPanel=(PercentLinearLayout)findViewById(R.id.districtSelectPanel);
		loadingView=(View)findViewById(R.id.loadingPanel);
		provinceWheel=(WheelView)findViewById(R.id.wheelview_province);
		cityWheel=(WheelView)findViewById(R.id.wheelview_city);
		districtWheel=(WheelView)findViewById(R.id.wheelview_district);
    	// A non-empty stored id means a form was saved earlier, so it is fetched instead of
    	// starting blank.
    	String tempId=PrefsUtils.getStringDefault(getApplicationContext(), "savePayId");
    	Log.i(TAG, "tempId:"+tempId);
    	if(!TextUtils.isEmpty(tempId)){
    		savedPayId=tempId;
    		new ApplyFormLoadTask(this).execute("");
    	}
	}
	/**
	 * Hides the soft keyboard and shows the panel. It then registers this activity as the callback
	 * of all three wheels, fills the province wheel from loadProvinceData, and cascades the first
	 * choices down to cities and districts.
	 */
	public void setDistrict(View view) {
		Log.i(TAG, "setDistrict ");
		 InputMethodManager imm = (InputMethodManager) getBaseContext()
		 .getSystemService(Context.INPUT_METHOD_SERVICE); 
		 imm.hideSoftInputFromWindow(view.getWindowToken(),
		InputMethodManager.HIDE_NOT_ALWAYS); 
		districtPanel.setVisibility(View.VISIBLE);
		provinceWheel.a(this);
		cityWheel.a(this);
		districtWheel.a(this);

		loadProvinceData();
		c mAdapter = new c(this,
				provinceNames);
		provinceWheel.a(mAdapter);
		provinceWheel.a();
		cityWheel.a();
		districtWheel.a();
		updateCityWheel();
		updateDistrictWheel();
	}
	public void submit(View view){
		Log.i(TAG, "submit");
		boolean pass=false;
		// A stored form that has loaded goes straight to the waiting screen with loaded true,
		// without validation or a new save.
		if(!TextUtils.isEmpty(savedPayId)&&formLoaded){
			Intent intent=new Intent(getApplicationContext(),WaitForPassActivity.class);
			intent.putExtra("loaded", true);
			startActivity(intent);
		}else{
			// Checks name, phone, region label and address in that order, and shows a dialog for
			// only the first empty one.
			if(TextUtils.isEmpty(nameEdit.getText().toString())){
				pass=false;
				UiUtils.showMessageDialog(this, "您好，请填写姓名！");
			}else if(TextUtils.isEmpty(phoneEdit.getText().toString())){
				pass=false;
				UiUtils.showMessageDialog(this, "您好，请填写联系电话！");
			}else if (TextUtils.isEmpty(districtText.getText().toString())) {
				pass=false;
				UiUtils.showMessageDialog(this, "您好，请所在地区！");
			}else if(TextUtils.isEmpty(addressEdit.getText().toString())){
				pass=false;
				UiUtils.showMessageDialog(this, "您好，请详细地址！");
			}else{
				pass=true;
			}
			if(pass){
				// readInputs runs before the save task so the fields it sends hold the current
				// edits.
				readInputs();
				new ApplyFormSaveTask(this).execute("");
			}
		}
	}
}
