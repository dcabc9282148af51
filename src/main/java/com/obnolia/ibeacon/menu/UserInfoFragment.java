/*
 * Shows the current user's avatar, name, level, points and progress, or a login prompt when no one
 * is signed in, together with a set of menu rows. onAttach registers statusReceiver for the
 * register, login and logout broadcasts and prepares the avatar loader. onCreateView can then bind
 * the views and call refreshLoginState, which picks showLoggedIn or showLoggedOut from
 * UILApplication.isLoggedIn. Later broadcasts switch the view through LogoutReceiver, and
 * LogoutHandler handles the logout reply. The receiver is unregistered in onDetach.
 */
package com.obnolia.ibeacon.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.d.a.b.f_2;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.ui.CircleImageView;
import com.obnolia.ibeacon.ui.ShowCaseView;
import com.obnolia.ibeacon.ui.ShowCaseHint;
import com.obnolia.ibeacon.utils.PrefsUtils;
import com.obnolia.ibeacon.utils.UiUtils;
import com.obnolia.ibeacon.utils.UserUtils;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * 展示当前用户信息的Fragment
 */
public class UserInfoFragment extends Fragment {
    /**
     * Used as the log tag and also as the preferences key recording that the guide has been shown.
     */
    static final String TAG = UserInfoFragment.class.getSimpleName();

    View rootView;
    /**
     * Package-visible so that LogoutHandler can re-enable it after a failed logout.
     */
    TextView loginButton;
    private CircleImageView avatarView;
    private TextView nameView;
    private ProgressBar levelProgress;
    private PercentLinearLayout progressRow;
    private TextView pointsView;
    private PercentRelativeLayout itemOneLayout;
    private ImageView itemOneIcon;
    private PercentRelativeLayout itemTwoLayout;
    private ImageView itemTwoIcon;
    private PercentRelativeLayout thirdLayout;
    private PercentRelativeLayout fourthLayout;
    private PercentRelativeLayout fifthLayout;
    private TextView itemOneTitle;
    private TextView itemTwoTitle;
    /**
     * Set by showLoggedIn and showLoggedOut, and cleared by LogoutHandler on a successful logout.
     */
    boolean loggedIn;
    private d_2 imageOptions;
    private f_2 imageLoader;
    private com.d.a.b.f.a_2 imageListener;
    private TextView levelView;
    private Handler loginHandler = new LogoutHandler(this);
    BroadcastReceiver statusReceiver = new LogoutReceiver(this);
    private ShowCaseView showCaseView;

    /**
     * Needs the views from onCreateView and the loader from onAttach. It shows the nickname, or
     * the user name when the nickname is empty, along with the avatar, level, points and progress,
     * and then hides the login button.
     */
    final void showLoggedIn() {
        this.loggedIn = true;
        this.nameView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(UserUtils.getNickName())) {
            this.nameView.setText(UserUtils.getNickName());
        } else {
            this.nameView.setText(UserUtils.getUserName());
        }
        String avatarUrl = UserUtils.getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            Log.i(TAG, "setLoginedState avatar:" + avatarUrl);
            // The avatar is reloaded only when the view's tag differs from the URL;
            // ImageLoadListener sets that tag, and showLoggedOut clears it.
            if (avatarView.getTag() == null ||
                    !avatarView.getTag().equals(avatarUrl)) {
                imageLoader.a(avatarUrl,
                        avatarView, imageOptions, imageListener);
            }
        }
        this.levelView.setVisibility(View.VISIBLE);
        String level = PrefsUtils.getStringDefault(UiUtils.getAppContext(), "level");
        if (!TextUtils.isEmpty(level)) {
            level = PrefsUtils.getStringDefault(UiUtils.getAppContext(), "level");
        } else {
            level = null;
        }
        this.levelView.setText("V" + level);
        this.pointsView.setText("当前积分：" + UserUtils.getPoints());
        this.levelProgress.setVisibility(View.VISIBLE);
        // The progress max is the points plus the next-level value: with points 120 and a
        // next-level value of 80, max is 200 and progress is 120, so the bar is 60% full.
        if (UserUtils.getPoints() != null && UserUtils.getNextLevelPoints() != null) {
            int maxValue = Integer.parseInt(UserUtils.getPoints()) + Integer
                    .parseInt(UserUtils.getNextLevelPoints());
            this.levelProgress.setMax(maxValue);
            this.levelProgress.setProgress(Integer.parseInt(UserUtils.getPoints()));
        }
        this.progressRow.setVisibility(View.VISIBLE);
        this.loginButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the user details, offers the login button and restores the default avatar.
     */
    final void showLoggedOut() {
        this.loggedIn = false;
        this.nameView.setVisibility(View.INVISIBLE);
        this.levelProgress.setVisibility(View.INVISIBLE);
        this.progressRow.setVisibility(View.INVISIBLE);
        this.levelView.setVisibility(View.INVISIBLE);
        this.loginButton.setVisibility(View.VISIBLE);
        this.loginButton.setText("点击登录");
        this.loginButton.setClickable(true);
        // Clearing the tag makes the next showLoggedIn load the avatar even if its URL has not
        // changed.
        this.avatarView.setTag(null);
        this.avatarView.setImageDrawable(this.getResources().getDrawable(R.drawable.default_avatar));
    }

    /**
     * 显示新功能引导页
     */
    public final void showGuide() {
        Log.i(TAG, "initShowCase");
        // The guide appears only while the TAG preference is false; the preference is set to true
        // before the hints are built, so every later call does nothing.
        if (!PrefsUtils.getBoolean(getActivity(), TAG, false)) {
            PrefsUtils.putBoolean(getActivity(), TAG, true);
            ShowCaseHint step1 =
                    new ShowCaseHint(R.id.item_one_title, 2, R.drawable.ic_helper_step1);
            ShowCaseHint step2 = new ShowCaseHint(R.id.item_two_title,
                    2, R.drawable.ic_helper_step2);
            step1.dismiss();
            step2.dismiss();
            this.showCaseView = new ShowCaseView(getActivity());
            this.showCaseView.showStepAt(this.getResources()
                    .getDimensionPixelSize(R.dimen.dialog_radius));
            this.showCaseView.addStep(step1);
            this.showCaseView.addStep(step2);
        }
    }

    /**
     * 刷新登录状态
     */
    public final void refreshLoginState() {
        if (UILApplication.isLoggedIn) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }
    }

    /**
     * 当Fragment和Activity发生关联时调用此方法
     * @param activity 与Fragment相关的Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //监听注册、登录及注销成功
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obnolia.ibeacon.register.succ");
        filter.addAction("com.obnolia.ibeacon.login.succ");
        filter.addAction("com.obnolia.ibeacon.loginout.succ");
        // The receiver stays registered until onDetach, so broadcasts can update the view for as
        // long as the fragment is attached.
        getActivity().registerReceiver(statusReceiver, filter);

        //初始化用户头像加载配置
        imageOptions = new e_2().a(R.drawable
                .default_avatar).c
                (R.drawable.default_avatar).
                d(R.drawable.default_avatar)
                .a().b().a(Bitmap.Config.RGB_565).d();
        // The loader, options and listener are ready before onCreateView runs refreshLoginState,
        // because showLoggedIn uses all three.
        imageListener = new ImageLoadListener(this);
        imageLoader = f_2.a();
    }

    /**
     * 填充主页面
     * @param inflater           用于填充Fragment布局的LayoutInflater
     * @param container          将根元素附加到的父布局
     * @param savedInstanceState 上次保存的状态
     * @return 返回Fragment布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_user_info, container,
                false);
        this.avatarView = (CircleImageView) rootView.findViewById(R.id.user_image);
        // Each clickable view gets its own MenuClickListener bound to this fragment.
        this.avatarView.setOnClickListener(new MenuClickListener(this));
        this.nameView = (TextView) rootView.findViewById(R.id.user_name);
        this.nameView.setOnClickListener(new MenuClickListener(this));
        this.loginButton = (TextView) rootView.findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(new MenuClickListener(this));
        this.levelProgress = (ProgressBar) rootView.findViewById(R.id.user_progressbar);
        this.progressRow = (PercentLinearLayout) rootView.findViewById(R.id.plinearlayout_row_three);
        this.pointsView = (TextView) rootView.findViewById(R.id.user_points);
        this.itemOneLayout = (PercentRelativeLayout) rootView.findViewById(R.id.layout_item_one);
        this.itemOneLayout.setOnClickListener(new MenuClickListener(this));
        this.itemOneTitle = (TextView) this.itemOneLayout.findViewById(R.id.item_one_title);
        this.itemOneIcon = (ImageView) rootView.findViewById(R.id.item_one_icon);
        this.itemTwoLayout = (PercentRelativeLayout) rootView.findViewById(R.id.layout_item_two);
        this.itemTwoLayout.setOnClickListener(new MenuClickListener(this));
        this.itemTwoTitle = (TextView) this.itemTwoLayout.findViewById(R.id.item_two_title);
        this.itemTwoIcon = (ImageView) rootView.findViewById(R.id.item_two_icon);
        this.thirdLayout = (PercentRelativeLayout) rootView.findViewById(R.id.layout_item_three);
        this.thirdLayout.setOnClickListener(new MenuClickListener(this));
        this.fifthLayout = (PercentRelativeLayout) rootView.findViewById(R.id.layout_item_five);
        this.fifthLayout.setOnClickListener(new MenuClickListener(this));
        this.fourthLayout = (PercentRelativeLayout) rootView.findViewById(R.id.layout_item_four);
        this.fourthLayout.setOnClickListener(new MenuClickListener(this));
        this.levelView = (TextView) rootView.findViewById(R.id.level);
        // Runs after all the views are bound, since both branches touch them.
        refreshLoginState();
        Log.i(TAG, "onCreateView 1");
        return rootView;
    }

    /**
     * 当Fragment和Activity取消关联时调用此方法
     */
    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the host that
        // registered the receiver.
        getActivity().unregisterReceiver(statusReceiver);
        super.onDetach();
    }
}
