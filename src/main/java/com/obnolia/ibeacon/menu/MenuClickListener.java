/*
 * Handles clicks in the user info menu by switching on the clicked view's id and starting an
 * Activity through the owning UserInfoFragment. For the scene and beacon items, a logged-out user
 * gets UiUtils' marked dialog instead of the screen. The beacon screen also needs API level 18,
 * and older devices get a long toast instead. The user name, about, feedback, help and login items
 * open their screens without any login check. Clicks on any id that is not listed fall to the
 * default case and do nothing.
 */
package com.obnolia.ibeacon.menu;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.activities.AboutUsActivity;
import com.obnolia.ibeacon.activities.FeedbackActivity;
import com.obnolia.ibeacon.activities.HelpActivity;
import com.obnolia.ibeacon.activities.LoginActivity;
import com.obnolia.ibeacon.activities.MyBeaconActivity;
import com.obnolia.ibeacon.activities.MySceneActivity;
import com.obnolia.ibeacon.activities.PersonalCenter;
import com.obnolia.ibeacon.activities.RankingListAcitivy;
import com.obnolia.ibeacon.utils.UiUtils;

/**
	 * 点击事件监听
	 */
	final class MenuClickListener implements View.OnClickListener{

		/**
		 * Routes each menu item click to its screen. Items that need an account check
		 * UILApplication.isLoggedIn at click time, not when the menu is built.
		 */
		final UserInfoFragment fragment;
		
		/**
		 * The fragment supplies the Context for every Intent and performs every startActivity
		 * call, so all navigation goes through it.
		 */
		MenuClickListener(UserInfoFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
				//个人中心
				case R.id.user_image:
					// When logged out, this opens the login screen and breaks. When logged in,
					// there is no break, so it falls through to the next case and opens
					// PersonalCenter.
					if(!UILApplication.isLoggedIn){
						Intent intent1 = new Intent(fragment.getActivity(), LoginActivity.class);
						fragment.startActivity(intent1);
						break;
					}
				case R.id.menu_personal_icon:
				    Intent intent4 = new Intent(fragment.getActivity(), PersonalCenter.class);
				    fragment.startActivity(intent4);
					break;
		
				//点击判断是否登录
				case R.id.layout_item_one:
					if(UILApplication.isLoggedIn){
						Intent intent3 = new Intent(fragment.getActivity(), MySceneActivity.class);
						fragment.startActivity(intent3);
					}else{
						UiUtils.showMarkedDialog(fragment.getActivity());
					}
					break;
				case R.id.user_name:
					// The user name opens the ranking list whether or not the user is logged in.
					fragment.startActivity(new Intent(fragment.getActivity(), RankingListAcitivy.class));
					break;
				case R.id.layout_item_two:
					if(UILApplication.isLoggedIn){
						// API level 18 is Android 4.3, the first release with the Bluetooth Low
						// Energy APIs, so older systems only see the toast.
						if(Build.VERSION.SDK_INT < 18){
							Toast.makeText(fragment.getActivity(), "当前系统版本暂不支持蓝牙4.0功能", Toast.LENGTH_LONG).show();
						}else{
							fragment.startActivity(new Intent(fragment.getActivity(), MyBeaconActivity.class));
						}
					}else{
						UiUtils.showMarkedDialog(fragment.getActivity());
					}
					break;
				case R.id.layout_item_three:
					Intent intent = new Intent(fragment.getActivity(), AboutUsActivity.class);
					fragment.startActivity(intent);
					break;
					
				case R.id.layout_item_four:
					fragment.startActivity(new Intent(fragment.getActivity(), FeedbackActivity.class));
					break;
				case R.id.layout_item_five:
					fragment.startActivity(new Intent(fragment.getActivity(), HelpActivity.class));
					break;	
				
				    //登录
                case R.id.login_button:
                	// The login button always opens LoginActivity, whatever the current login
                	// state is.
                	Intent intent2 = new Intent(fragment.getActivity(), LoginActivity.class);
                	fragment.startActivity(intent2);
                	break;
                	
				// Clicks from any other view id are ignored.
				default:
					break;
			}
		}
	
	}
