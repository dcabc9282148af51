/*
 * Reacts to login outcomes by Message.what. Code 2 reports a failure and code 3 reports a
 * third-party authorization error. Code 4 takes a third-party user profile and copies the
 * nickname, avatar and openid into LoginActivity fields. It then sets loginType and starts
 * LoginTask so the server login runs with those values. Other codes are ignored. isOthers tells
 * LoginTask which parameter set to send.
 */
package com.obnolia.ibeacon.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.R.string;
import com.obnolia.ibeacon.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Iterator;

final class LoginResultHandler extends Handler {
	final LoginActivity activity;
	
	LoginResultHandler(LoginActivity activity) {
		this.activity = activity;
	}	
	
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        case 2:
          // Clearing isOthers makes the next LoginTask send username and password instead of
          // openId and type.
          activity.isOthers = false;
          Toast.makeText(com.obnolia.ibeacon.utils.UiUtils.getAppContext(), string.error_login_hint, Toast.LENGTH_SHORT).show();
          break;
        case 3:
        {
          // Resets the stored isThirdAuth flag, since this case handles a failed third-party
          // authorization.
          PrefsUtils.putBoolean(activity.getApplicationContext(), "isThirdAuth", false);
          activity.isOthers = false;
          // The error is identified only by the simple class name of obj, so obj must be non-null.
          // The names below are matched as plain strings, and any other class falls through to the
          // generic login-error toast.
          String expName = paramMessage.obj.getClass().getSimpleName();
          Log.i(activity.tag, "handleMessage expName:" + expName);
          if (("WechatClientNotExistException".equals(expName)) || ("WechatTimelineNotSupportedException".equals(expName))) {
        	  Toast.makeText(activity, string.wechat_client_inavailable, Toast.LENGTH_SHORT).show();
          }
          else if ("GooglePlusClientNotExistException".equals(expName))
          {
        	  Toast.makeText(activity, string.google_client_inavailable, Toast.LENGTH_SHORT).show();
          }
          else if ("QQClientNotExistException".equals(expName))
          {
        	  Toast.makeText(activity, string.qq_client_inavailable, Toast.LENGTH_SHORT).show();
          }
          else
          {
        	  Toast.makeText(activity, string.error_login_hint, Toast.LENGTH_SHORT).show();
          }
          break;
        }
        case 4:
          // The toast appears before the profile is parsed, so it shows even if the parsing below
          // throws.
          Toast.makeText(com.obnolia.ibeacon.utils.UiUtils.getAppContext(), R.string.logined_hint, Toast.LENGTH_SHORT).show();
            {
              // obj must be a two-element array: [0] holds the platform name as a String and [1]
              // holds the user info as a HashMap. Any other shape fails with a ClassCastException
              // or an index error.
              Object[]  objs = (Object[])paramMessage.obj;
              String platform = (String)objs[0];
              Log.i(activity.tag, "handleMessage platform:" + platform);
              String result;
              activity.userInfo = (HashMap)objs[1];
              String str2 = "";
              String str3 = "";
              // Each key is checked against the current platform's field names. With platform
              // "QQ", for example, "nickname" fills thirdNick, while figureurl_qq_1 and
              // figureurl_qq_2 go into locals for the avatar choice made after the loop.
              Iterator iterator = activity.userInfo.keySet().iterator();
              while (iterator.hasNext())
              {
                result = (String)iterator.next();
                // toString is called on every value, so a null value in the map throws
                // NullPointerException here.
                Log.i(activity.tag, "key:" + result + "  value:" + activity.userInfo.get(result).toString());
                if (platform.equals("SinaWeibo"))
                {
                  if (result.equals("name"))
                  {
                    activity.thirdNick = activity.userInfo.get(result).toString();
                  }
                  else if (result.equals("avatar_large"))
                  {
                    activity.thirdAvatar = activity.userInfo.get(result).toString();
                  }
                }
                else if (platform.equals("QQ"))
                {
                  if (result.equals("nickname"))
                  {
                    activity.thirdNick = activity.userInfo.get(result).toString();
                  }
                  else if (result.equals("figureurl_qq_1"))
                  {
                    str2 = activity.userInfo.get(result).toString();
                  }
                  else if (result.equals("figureurl_qq_2"))
                  {
                    str3 = activity.userInfo.get(result).toString();
                  }
                }
                else if (platform.equals("Wechat"))
                {
                  if (result.equals("nickname"))
                  {
                	  activity.thirdNick = activity.userInfo.get(result).toString();
                  }
                  else if (result.equals("headimgurl"))
                  {
                	  activity.thirdAvatar = activity.userInfo.get(result).toString();
                  }
                }
              }
              // An openId that is already set is kept. Otherwise it comes from the "openid" entry,
              // which must be present and non-null.
              if (activity.openId == null)
            	  activity.openId = activity.userInfo.get("openid").toString();
              // Maps the platform to the short code that LoginTask sends as "type". An unlisted
              // platform leaves loginType as it was.
              if (platform.equals("Wechat")) {
            	  activity.loginType = "WX";
              } else if (platform.equals("QQ")) {
            	  activity.loginType = "QQ";
                  // figureurl_qq_2 is preferred, and figureurl_qq_1 is used only when
                  // figureurl_qq_2 is empty or missing.
                  if (!TextUtils.isEmpty(str3)) {
                	  activity.thirdAvatar = str3;
                  } else {
                	  activity.thirdAvatar = str2;
                  }
              } else if (platform.equals("SinaWeibo")) {
            	  activity.loginType = "WB";
              }
              Log.i(activity.tag, "handleMessage type:" + activity.loginType);
              // This must be set before LoginTask starts, because buildLoginParams reads isOthers
              // to choose openId/type over username/pwd.
              activity.isOthers = true;
              activity.loadingView.setVisibility(View.VISIBLE);
              new LoginTask(activity).execute(new String[] { "" });
            }
        }
    }
}
