/*
 * Editor screen for a template with a title, a slogan, a company name and three images:
 * background, logo and QR code. onCreate reads two launch flags from the intent. When editing, it
 * copies the saved values out of the inherited formData. It then binds this layout's views to the
 * editing fields shared with NewBaseEditActivity2, restores the saved text and images, and queues
 * each editable view into a FlashScheduler before starting it. isAllDataSet reports the first
 * missing item or the login state, and onEditClosed starts PublishAttentionTask after the base
 * class has closed the editor.
 */
package com.obnolia.ibeacon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.polites.android.GestureImageView;
import com.obnolia.ibeacon.R;
import com.obnolia.ibeacon.UILApplication;
import com.obnolia.ibeacon.flash.FlashScheduler;
import com.obnolia.ibeacon.listeners.Flashable;
import com.obnolia.ibeacon.ui.AllFilterImageContainer;
import com.obnolia.ibeacon.ui.NewEditView;
import com.obnolia.ibeacon.ui.ObserverScrollView;
import com.obnolia.ibeacon.ui.TestRelativLayout;
import com.obnolia.ibeacon.utils.UiUtils;

/**
 * 关注模板01的界面
 */
public class AttentionTemplate01 extends NewBaseEditActivity2{
	String bgImageData;
	String clientKey;
	String companyName;
	String logoImageData;
	String qrImageData;
	String titleValue;
	String tag2 = AttentionTemplate01.class.getSimpleName();//Log用的TAG
	NewEditView titleView;//控制标题的控件
	NewEditView sloganView;//口号的控件
	NewEditView companyNameView;//公司名称的控件
	String spareText1;//备用文本数据1
	String spareText2;//备用文本数据2
	String spareText3;//备用文本数据3
	String spareText4;//备用文本数据4
	String spareText5;//备用文本数据5
	String spareText6;//备用文本数据6
	String spareText7;//备用文本数据7

	/**
	 * These are filled from formData only when isEdit was true. For a new template they stay null.
	 */
	private String titleText;
	private String bgImageUrl;
	private String qrImageUrl;
	private String logoImageUrl;
	private String orgName;
	String sloganText;

	LinearLayout contentLayout;//控制标题的布局
	LinearLayout submitLayout;//完成按钮的布局
	GestureImageView logoImage;//logo图片
	GestureImageView bgImage;//背景图片
	GestureImageView qrImage;//二维码图片
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepagetemplate01);
		Intent intent = getIntent();//获取页面跳转触发的意图
		if (intent != null) {
			// busy comes from "isShakeIconChange"; dataSaved from "isEdit". True means an existing template is being edited and its
			// values come from formData. A missing extra means a new template.
			busy = intent.getBooleanExtra("isShakeIconChange", false);
			dataSaved = intent.getBooleanExtra("isEdit", false);
			Log.i(tag2, "isShakeIconChange" + busy);
			if(dataSaved){
				// The keys title, bgimg, logo, qr, org and slogan feed the restore block further
				// down, which runs only after the views are bound.
				titleText = formData.get("title");
				bgImageUrl = formData.get("bgimg");
				logoImageUrl = formData.get("logo");
				qrImageUrl = formData.get("qr");
				orgName = this.formData.get("org");
				sloganText = this.formData.get("slogan");
				// needOauth is only written to the log and is not kept in any field.
				Log.i(tag2, "getForeData needOauth:" + (String) this.formData.get("needOauth"));
			}

		}
		// rootLayout, scrollView, toolButton, popupLayout, filterContainer and imageView are not
		// declared in this class, so they are the base class fields. Assigning them here points
		// the shared editing logic at this template's layout.
		rootLayout = (TestRelativLayout) findViewById(R.id.homepage01_root_layout);
		scrollView = (ObserverScrollView) findViewById(R.id.homepage01_scroll);
		toolButton = (Button) findViewById(R.id.homepage01_tool_button);
		popupLayout = (RelativeLayout) findViewById(R.id.homepage01_popup_layout);
		// filterContainer and imageView are looked up inside popupLayout, not in the whole window.
		filterContainer = (AllFilterImageContainer) popupLayout.findViewById(R.id.allfilter_container);
		imageView = (GestureImageView) popupLayout.findViewById(R.id.imageeditor_image);
		

		filterContainer.setContainer(popupLayout);//设置Container控件
		filterContainer.setEditImage(imageView);//设置打开编辑界面时显示的图像控件

		// This activity is registered with the filter container, the root layout and, through the
		// container, the scroll view, so events from these views call back into it.
		filterContainer.setImageListener(this);
		rootLayout.setListener(this);//设置根布局的监听
		scrollView.setImageContainer(filterContainer);
		
		previewView = findViewById(R.id.preview_container);
		this.overlayView = findViewById(R.id.background_overlay);//遮罩控件
		
		titleView = (NewEditView) findViewById(R.id.homepage01_title);
		sloganView = (NewEditView) findViewById(R.id.homepage01_slogan);
		companyNameView = (NewEditView) findViewById(R.id.homepage01_company_name);
		titleView.setSelectionCallback(this);//设置NewEditView控件的监听
		sloganView.setSelectionCallback(this);
		companyNameView.setSelectionCallback(this);

		// All three images are linked to filterContainer. Only bgImage is also linked to the
		// popup's imageView.
		logoImage = (GestureImageView) this.findViewById(R.id.homepage01_logo_photo);
		logoImage.a(filterContainer);
		bgImage = (GestureImageView) this.findViewById(R.id.homepage01_background);
		bgImage.a(filterContainer);
		bgImage.a( imageView);

		qrImage = (GestureImageView) this.findViewById(R.id.homepage01_qr);
		qrImage.a(filterContainer);


		contentLayout=(LinearLayout)findViewById(R.id.homepage_title_layout);//控制标题的布局
		
	    // Despite its field name, this view is title_back_layout, and it receives a
	    // FinishTemplateClickListener.
	    submitLayout=(LinearLayout)findViewById(R.id.title_back_layout);//完成按钮的布局
	    
	    submitLayout.setOnClickListener(new FinishTemplateClickListener(this));
		
		// The listener is attached only when findViewById found the button.
		if(toolButton != null){
			toolButton.setOnClickListener(new AttentionPublishClickListener(this));
		}
		contentLayout.setOnClickListener(new AttentionClickListener(this));
		// Restoring happens only after every view is bound. A saved title equal to the empty
		// string leaves the layout's initial title in place. The company name and slogan are set
		// even when they are empty.
		if(dataSaved){//是更新模板
			if(!titleText.equals("")){
				titleView.setText(titleText);
			}
			companyNameView.setText(orgName);
			sloganView.setText(sloganText);
			// Each saved URL is loaded into its matching image view through the inherited
			// imageLoader, using the shared imageLoaderOptions.
			this.imageLoader.a(bgImageUrl, bgImage, imageLoaderOptions);
			this.imageLoader.a(logoImageUrl, logoImage, imageLoaderOptions);
			this.imageLoader.a(qrImageUrl, qrImage, imageLoaderOptions);
		}
		// The scheduler uses the inherited resultHandler. One single-view group is added per
		// editable element, in the order title, background, logo, QR, slogan, company name.
		// start() is called only after every group has been added.
		editSession = new FlashScheduler(resultHandler);//初始化刷新队列
		editSession
			.addGroup((Flashable[]) (new Flashable[] {titleView}));//设置刷新标题的内容
		editSession
			.addGroup((Flashable[]) (new Flashable[] {bgImage }));//添加负责处理背景图片的刷新对象
		editSession
				.addGroup((Flashable[]) (new Flashable[] {logoImage}));//添加负责处理logo图片的刷新对象
		editSession
				.addGroup((Flashable[]) (new Flashable[] {qrImage}));//添加负责处理二维码图片的刷新对象
		editSession
				.addGroup((Flashable[]) (new Flashable[] {sloganView}));//添加负责处理口号的刷新对象
		editSession
				.addGroup((Flashable[]) (new Flashable[] {companyNameView}));//添加负责处理公司名称的刷新对象
		editSession.start();
	}

	
	/**
	 * Checks run in a fixed order and only the first gap is reported. Background, logo and QR are
	 * each tested with s(), then slogan and company name with length(); the title is not checked.
	 * Once all are set, the method returns true only if UILApplication.isLoggedIn is set;
	 * otherwise it shows showMarkedDialog and returns false. Example: if the logo is unset and the
	 * slogan is empty, only the logo prompt appears.
	 */
	@Override
    protected final boolean isAllDataSet() {
        if (bgImage.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置背景图片！");
        } else if (logoImage.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置公司logo！");
        } else if (qrImage.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置二维码图片！");
        } else if (sloganView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置企业口号！");
        } else if (companyNameView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置公司名称！");
        } else {
            if (UILApplication.isLoggedIn) {
                return true;
            }
            UiUtils.showMarkedDialog(this);
        }
        return false;
    }
    @Override
    protected final void onEditClosed() {
    	Log.i(tag2, "saveDataWithPic");
        // The base class closing step runs first. The publish task then receives this activity and
        // a single empty string argument.
        super.onEditClosed();
        new PublishAttentionTask(this).execute(new String[]{""});
    }
	
	
	/**
	 * 测试函数，只输出日志
	 */
	public void shielding(View view){
		// Public with a single View parameter, which is the signature Android requires for a
		// layout onClick handler. It only writes a log line.
		Log.i("test", "shielding");
	}
}
