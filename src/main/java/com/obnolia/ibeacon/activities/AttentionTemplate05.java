/*
 * Editor screen for a template with a title, a slogan, a QR image and a decorative image that
 * fades in and out. onCreate reads the launch flags from the inherited intent and, when editing,
 * restores the title, QR URL and slogan from formData. It binds this layout to the editing fields
 * shared with NewBaseEditActivity2, sets click listeners and reloads the saved content. It then
 * starts an endless fade animation, followed by a FlashScheduler over the title, QR image and
 * slogan. isAllDataSet reports the first missing item or the login state, and onEditClosed starts
 * AttentionTemplate05PublishTask after the base class has closed the editor.
 */
package com.obnolia.ibeacon.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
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
 * 关注模板05的界面，通过该界面可以创建并且修改关注模板05的模板<br>
 * 动画图片的透明度在0%-50%之间循环变化<br>
 */
public class AttentionTemplate05 extends NewBaseEditActivity2{
	String clientKey;
	String qrData;
	String sloganValue;
	String titleValue;
	static String tag5 = AttentionTemplate05.class.getSimpleName();//Log用到的Tag
	NewEditView titleView;//控制标题的控件
	NewEditView sloganView;//控制口号的控件
	String spareText1;//备用文本数据1
	String spareText2;//备用文本数据2
	String spareText3;//备用文本数据3
	String spareText4;//备用文本数据4
	/**
	 * Filled from formData only when isEdit was true; otherwise null.
	 */
	private String titleText;
	private String qrImageUrl;
	private String sloganText;
	ImageView animatedImage;
	LinearLayout contentLayout;
	LinearLayout submitLayout;
	GestureImageView qrImage;//二维码图片
	@Override
	  protected void onCreate(Bundle paramBundle)
	  {
	    super.onCreate(paramBundle);
	    setContentView(R.layout.activity_attentiontemplate05);
	    // intent is the inherited field. A missing isEdit extra means a new template, with nothing
	    // restored.
	    if (intent != null){
	        this.busy = intent.getBooleanExtra("isShakeIconChange", false);
	        this.dataSaved = intent.getBooleanExtra("isEdit", false);
	        if(dataSaved){
				// Only the title, qr and slogan keys are restored.
				this.titleText = formData.get("title");
				this.qrImageUrl = formData.get("qr");
				this.sloganText = this.formData.get("slogan");
			}
	    }

	    // These assignments set the base class fields, so the shared editing logic works on this
	    // template's views.
	    this.rootLayout = ((TestRelativLayout)findViewById(R.id.attentiontemplate05_root_layout));
	    this.scrollView = ((ObserverScrollView)findViewById(R.id.attentiontemplate05_scroll));
	    this.toolButton = ((Button)findViewById(R.id.imageeditor_popup_tool_button));
	    this.popupLayout = ((RelativeLayout)findViewById(R.id.attentiontemplate05_popup_layout));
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
	    this.titleView = ((NewEditView)this.findViewById(R.id.attentiontemplate05_title));
	    this.sloganView = ((NewEditView)this.findViewById(R.id.attentiontemplate05_slogan));
	    this.titleView.setSelectionCallback(this);//设置NewEditView控件的监听
	    this.sloganView.setSelectionCallback(this);//设置NewEditView控件的监听
	    // contentLayout is attentiontemplate_layout and gets an AttentionTemplate05SaveListener.
	    // submitLayout is homepage_title_layout1 and gets an AttentionTemplate05CloseListener.
	    this.contentLayout = ((LinearLayout)this.findViewById(R.id.attentiontemplate_layout));
	    this.submitLayout = ((LinearLayout)this.findViewById(R.id.homepage_title_layout1));
	    this.submitLayout.setOnClickListener(new AttentionTemplate05CloseListener(this));
	    this.qrImage = ((GestureImageView)this.findViewById(R.id.attentiontemplate05_qr));
	    // Only the QR image is linked to filterContainer. animatedImage is a plain ImageView that
	    // stays outside the editing flow.
	    this.qrImage.a(this.filterContainer);
	    this.animatedImage = ((ImageView)this.findViewById(R.id.attentiontemplate05_animated));
	    
	    this.toolButton.setOnClickListener(new AttentionTemplate05PublishListener(this));
	    this.contentLayout.setOnClickListener(new AttentionTemplate05SaveListener(this));
	    // A saved title equal to the empty string keeps the layout's initial title. The slogan is
	    // set even when it is empty.
	    if(dataSaved){//是更新模板
			if(!this.titleText.equals("")){
				titleView.setText(this.titleText);
			}
			sloganView.setText(sloganText);
			this.imageLoader.a(this.qrImageUrl, this.qrImage, this.imageLoaderOptions);
			
		}
	    // Alpha goes from 0 to 0.5 over 1000 ms and back again, a 2000 ms cycle. The image is
	    // fully transparent at the low point and never more than half opaque.
	    AlphaAnimation aa = new AlphaAnimation(0f, 0.5f); //实例化Alpha动画 
	    aa.setDuration(1000); //动画播放时间毫秒数，1000表示一秒钟 
	    aa.setRepeatCount(Animation.INFINITE);//设置动画重复次数，-1表示无限次
	    aa.setRepeatMode(Animation.REVERSE);//重复播放时倒序播放
	    animatedImage.setAnimation(aa); //为动画图片设置Alpha动画
	    aa.start();
	    // One group per view, in the order title, QR, slogan. start() comes after every group is
	    // added.
	    this.editSession = new FlashScheduler(this.resultHandler);
	    this.editSession.addGroup(new Flashable[] {this.titleView });
	    this.editSession.addGroup(new Flashable[] { this.qrImage });
	    this.editSession.addGroup(new Flashable[] { this.sloganView  
	    });
	    this.editSession.start();
	  }
	/**
     * 判断当前是否数据都已设置,有没有缺少的数据
     */
	@Override
    protected final boolean isAllDataSet() {
        // The QR image and then the slogan are required. The title is optional. The method returns
        // true only when UILApplication.isLoggedIn is also set.
        if (qrImage.s()) {
            // Example: with the QR image set and the slogan empty, the slogan prompt appears and
            // false is returned. With both set while logged out, showMarkedDialog appears and the
            // result is false.
            UiUtils.showMessageDialog(this, "您好，请设置二维码图片！");
        } else if (sloganView.length() <= 0) {
            UiUtils.showMessageDialog(this, "您好，请设置标语！");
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
    	Log.i(tag5, "saveDataWithPic");
        // The base class closing step runs first. The task then receives this activity and a
        // single empty string argument.
        super.onEditClosed();
        new AttentionTemplate05PublishTask(this).execute(new String[]{""});
    }

}
