/*
 * Editor screen for a template with a title, a WeChat ID, a slogan and a QR image. onCreate reads
 * the launch flags from the inherited intent and, when editing, restores the title, QR URL, WeChat
 * ID and slogan from formData. It then binds this layout to the editing fields shared with
 * NewBaseEditActivity2, attaches click listeners, reloads the saved content and starts a
 * FlashScheduler over the four editable views. isAllDataSet reports the first missing item or the
 * login state, and onEditClosed starts AttentionTemplate06PublishTask after the base class has
 * closed the editor.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.util.Log;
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
 * 关注模板06的界面，通过该界面可以创建并且修改关注模板06的模板<br>
 * 包含标题、微信号、口号和二维码<br>
 */
public class AttentionTemplate06 extends NewBaseEditActivity2{
	String clientKey;
	String qrData;
	String sloganValue;
	String titleValue;
	String wechatValue;
	static String	TAG = AttentionTemplate06.class.getSimpleName();
	NewEditView titleView;//控制标题的控件
	NewEditView sloganView;//控制口号的控件
	NewEditView wechatView;
	String spareText1;//备用文本数据1
	String spareText2;//备用文本数据2
	String spareText3;//备用文本数据3
	String spareText4;//备用文本数据4
	/**
	 * Filled from formData only when isEdit was true; otherwise null.
	 */
	private String titleText;
	private String qrUrl;
	private String wechatText;
	private String sloganText;
	String tag6;
	LinearLayout contentLayout;
	LinearLayout submitLayout;
	GestureImageView qrImage;//二维码图片
	@Override
	  protected void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    setContentView(R.layout.activity_attentiontemplate06);
	    // intent is the inherited field. Both flags fall back to false when their extras are
	    // absent.
	    if (intent != null){
	        this.busy = intent.getBooleanExtra("isShakeIconChange", false);
	        this.dataSaved = intent.getBooleanExtra("isEdit", false);
	        if(dataSaved){
				this.titleText = formData.get("title");
				this.qrUrl = formData.get("qr");
				// The WeChat ID text is read from the org key, not from a key of its own. The
				// other keys read here are title, qr and slogan.
				this.wechatText = this.formData.get("org");
				this.sloganText = this.formData.get("slogan");
			}
	    }

	    // These assignments set the base class fields, pointing the shared editing logic at this
	    // layout.
	    this.rootLayout = ((TestRelativLayout)findViewById(R.id.attentiontemplate06_root_layout));
	    this.scrollView = ((ObserverScrollView)findViewById(R.id.attentiontemplate06_scroll));
	    this.toolButton = ((Button)findViewById(R.id.imageeditor_popup_tool_button));
	    this.popupLayout = ((RelativeLayout)findViewById(R.id.attentiontemplate06_popup_layout));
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
	    this.titleView = ((NewEditView)this.findViewById(R.id.attentiontemplate06_title));
	    this.wechatView = ((NewEditView)this.findViewById(R.id.attentiontemplate06_wetchat));
	    this.sloganView = ((NewEditView)this.findViewById(R.id.attentiontemplate06_slogan));
	    this.titleView.setSelectionCallback(this);//设置NewEditView控件的监听
	    this.wechatView.setSelectionCallback(this);//设置NewEditView控件的监听
	    this.sloganView.setSelectionCallback(this);//设置NewEditView控件的监听
	    // contentLayout is attentiontemplate_layout and gets an AttentionTemplate06SaveListener.
	    // submitLayout is homepage_title_layout1 and gets an AttentionTemplate06CloseListener.
	    this.contentLayout = ((LinearLayout)this.findViewById(R.id.attentiontemplate_layout));
	    this.submitLayout = ((LinearLayout)this.findViewById(R.id.homepage_title_layout1));
	    this.submitLayout.setOnClickListener(new AttentionTemplate06CloseListener(this));
	    
	    this.qrImage = ((GestureImageView)this.findViewById(R.id.attentiontemplate06_qr));
	    // The QR image is linked only to filterContainer, not to the popup's imageView.
	    this.qrImage.a(this.filterContainer);
	    
	    this.toolButton.setOnClickListener(new AttentionTemplate06PublishListener(this));
	    this.contentLayout.setOnClickListener(new AttentionTemplate06SaveListener(this));
	    // A saved title equal to the empty string keeps the layout's initial title. The WeChat ID
	    // and slogan are set even when they are empty.
	    if(dataSaved){//是更新模板
			if(!this.titleText.equals("")){
				titleView.setText(this.titleText);
			}
			wechatView.setText(wechatText);
			sloganView.setText(sloganText);
			this.imageLoader.a(this.qrUrl, this.qrImage, this.imageLoaderOptions);
			
		}
	    // Groups are added in the order title, QR, WeChat ID, slogan, and start() is called only
	    // after all four are added.
	    this.editSession = new FlashScheduler(this.resultHandler);
	    this.editSession.addGroup(new Flashable[] {this.titleView });
	    this.editSession.addGroup(new Flashable[] { this.qrImage });
	    this.editSession.addGroup(new Flashable[] { this.wechatView });
	    this.editSession.addGroup(new Flashable[] { this.sloganView  
	    });
	    this.editSession.start();
	  }
	/**
     * 判断当前是否数据都已设置,有没有缺少的数据
     */
	@Override
    protected final boolean isAllDataSet() {
        // The QR image and then the WeChat ID are required. The title and slogan are optional. The
        // method returns true only when UILApplication.isLoggedIn is also set.
        if (qrImage.s()) {
            // Example: with the QR image set, the WeChat ID empty and the slogan empty, only the
            // WeChat ID prompt appears and false is returned. The slogan alone never blocks the
            // result.
            UiUtils.showMessageDialog(this, "您好，请设置二维码图片！");
        } else if (wechatView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置微信号！");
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
    	Log.i(TAG, "saveDataWithPic");
        // The base class closing step runs before the publish task is created. The task receives
        // this activity and one empty string argument.
        super.onEditClosed();
        new AttentionTemplate06PublishTask(this).execute(new String[]{""});
    }

}
