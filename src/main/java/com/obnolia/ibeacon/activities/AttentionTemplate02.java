/*
 * Editor screen for a template with a title, an organisation name, a background image and a QR
 * image. onCreate reads the launch flags from the inherited intent and, when editing, restores the
 * title, background URL, QR URL and organisation name from formData. It then binds this layout's
 * views to the editing fields shared with NewBaseEditActivity2, attaches click listeners, reloads
 * the saved content and starts a FlashScheduler over the four editable views. isAllDataSet reports
 * missing content and the login state, and onEditClosed starts AttentionPublishTask after the base
 * class has closed the editor.
 */
package com.obnolia.ibeacon.activities;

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
 * 关注模板02的界面
 */
public class AttentionTemplate02 extends NewBaseEditActivity2 {
	String bgPath;
	String clientKey;
	String orgText;
	String qrPath;
	String tag3 = AttentionTemplate02.class.getSimpleName();//Log用的TAG
	NewEditView titleView;//控制标题的控件
	NewEditView orgView;//控制机构名称的控件

	String spareText1;//备用文本数据1
	String spareText2;//备用文本数据2
	String spareText3;//备用文本数据3
	String spareText4;//备用文本数据4
	String spareText5;//备用文本数据5
	
	/**
	 * Filled from formData only when isEdit was true; otherwise it stays null.
	 */
	String titleText;
	private String bgImageUrl;
	private String qrImageUrl;
	private String orgName;

	LinearLayout contentLayout;
	LinearLayout submitLayout;
	GestureImageView bgImage;//背景图片
	GestureImageView qrImage;//二维码图片
	@Override
	  protected void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    setContentView(R.layout.activity_attentiontemplate02);
	    // This reads the inherited intent field directly rather than calling getIntent().
	    if (intent != null){
	        this.busy = intent.getBooleanExtra("isShakeIconChange", false);
	        // dataSaved comes from "isEdit" and defaults to false.
	        this.dataSaved = intent.getBooleanExtra("isEdit", false);
	        Log.i(tag3, "isShakeIconChange" + busy);
	        if(dataSaved){
				// Only the title, bgimg, qr and org keys are read, because this template has no
				// logo or slogan.
				this.titleText = formData.get("title");
				this.bgImageUrl = formData.get("bgimg");
				this.qrImageUrl = formData.get("qr");
				this.orgName = this.formData.get("org");
			}
	    }

	    // These assignments set the base class fields, so the shared editing logic works on this
	    // template's views.
	    this.rootLayout = ((TestRelativLayout)findViewById(R.id.attentiontemplate02_root_layout));
	    this.scrollView = ((ObserverScrollView)findViewById(R.id.attentiontemplate02_scroll));
	    this.toolButton = ((Button)findViewById(R.id.imageeditor_popup_tool_button));
	    this.popupLayout = ((RelativeLayout)findViewById(R.id.attentiontemplate02_popup_layout));
	    this.filterContainer = ((AllFilterImageContainer)popupLayout
	    		.findViewById(R.id.allfilter_container));
	    this.imageView = ((GestureImageView)this.popupLayout
	    		.findViewById(R.id.imageeditor_image));

	    this.filterContainer.setContainer(this.popupLayout);//设置Container控件
	    this.filterContainer.setEditImage(this.imageView);//设置打开编辑界面时显示的图像控件
	    this.filterContainer.setImageListener(this);
	    
	    this.rootLayout.setListener(this);
	    this.scrollView.setImageContainer(this.filterContainer);
	    this.previewView = this.findViewById(R.id.preview_container);
	    this.overlayView = this.findViewById(R.id.background_overlay);
	    // Despite the field names, contentLayout is title_back_layout and gets a
	    // BackClickListener, while submitLayout is homepage_title_layout and gets an
	    // AttentionTemplate02SaveListener.
	    this.contentLayout = ((LinearLayout)this.findViewById(R.id.title_back_layout));
	    this.submitLayout = ((LinearLayout)this.findViewById(R.id.homepage_title_layout));
	    this.titleView = ((NewEditView)this.findViewById(R.id.attentiontemplate02_title));
	    this.orgView = ((NewEditView)this.findViewById(R.id.attentiontemplate02_org));
	    this.titleView.setSelectionCallback(this);//设置NewEditView控件的监听
	    this.orgView.setSelectionCallback(this);//设置NewEditView控件的监听
	    
	    this.bgImage = ((GestureImageView)this.findViewById(R.id.attentiontemplate02_background));
	    // bgImage is linked to both the popup's imageView and filterContainer. qrImage below is
	    // linked only to filterContainer.
	    this.bgImage.a( this.imageView);
	    this.bgImage.a(this.filterContainer);
	    
	    this.qrImage = ((GestureImageView)this.findViewById(R.id.attentiontemplate02_qr));
	    this.qrImage.a(this.filterContainer);


	    
	    this.toolButton.setOnClickListener(new PublishButtonListener(this));
	    this.contentLayout.setOnClickListener(new BackClickListener(this));
	    this.submitLayout.setOnClickListener(new AttentionTemplate02SaveListener(this));
	    // A saved title equal to the empty string leaves the layout's initial title in place.
	    // orgName is set unconditionally.
	    if(dataSaved){
			if(!this.titleText.equals("")){
				titleView.setText(this.titleText);
			}
			orgView.setText(orgName);
			// Both images load from their saved URLs through the inherited imageLoader and
			// imageLoaderOptions.
			this.imageLoader.a(this.bgImageUrl, this.bgImage, this.imageLoaderOptions);
			this.imageLoader.a(this.qrImageUrl, this.qrImage, this.imageLoaderOptions);
			
			
		}
	    // There is one group per view, in the order title, background, QR, organisation. start()
	    // is called only after all four groups are added.
	    this.editSession = new FlashScheduler(this.resultHandler);
	    this.editSession.addGroup(new Flashable[] {this.titleView });
	    this.editSession.addGroup(new Flashable[] { this.bgImage });
	    this.editSession.addGroup(new Flashable[] { this.qrImage });
	    this.editSession.addGroup(new Flashable[] { this.orgView  
	    });
	    this.editSession.start();
	  }
	/**
     * 判断当前是否数据都已设置,有没有缺少的数据
     */
	@Override
    protected final boolean isAllDataSet() {
        // The background, then the QR image, then the organisation name are required, and only the
        // first gap is reported. The title is optional. The method returns true only when
        // UILApplication.isLoggedIn is also set.
        if (bgImage.s()) {
            // Example: with the background set but both the QR image and the organisation missing,
            // only the QR prompt appears and false is returned.
            UiUtils.showMessageDialog(this, "您好，请设置背景图片！");
        } else if (qrImage.s()) {
            UiUtils.showMessageDialog(this, "您好，请设置二维码图片！");
        } else if (orgView.isEmpty()) {
            UiUtils.showMessageDialog(this, "您好，请设置公司名称！");
        } else {
            if (UILApplication.isLoggedIn) {
                return true;
            }
            UiUtils.showMarkedDialog(this);
        }
        return false;
    }
	/**
     * 编辑完成后执行的函数，启动发布任务
     */
    @Override
    protected final void onEditClosed() {
    	Log.i(tag3, "saveDataWithPic");
        // The base class closing step runs before the task is created. The task receives this
        // activity and one empty string argument.
        super.onEditClosed();
        new AttentionPublishTask(this).execute(new String[]{""});
    }
	/**
	 * 测试函数，只输出日志
	 */
	public void shielding_att_tem02_bg(View view){
		// Public with a single View parameter, as a layout onClick handler requires. It only logs.
		Log.i("test", "shielding");
	}
}
