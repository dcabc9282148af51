/*
 * A centred variant of the edit field. It inflates its own layout, sends clicks on itself and on
 * the field to one shared handler, and loads the hint-disappear animation with its own listener.
 * Unlike MyEditView, it reads no attributes and sets no hint or background.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obnolia.ibeacon.R;

/**
 * 居中的编辑控件
 */
public class MyEditViewCenter extends RelativeLayout {

    String logTag = MyEditViewCenter.class.getSimpleName();

    private View rootView;
    InputEditView inputView;
    EditText editText;
    int state = 0;
    Animation animation;
    RelativeLayout container;
    private View divider;
    private Context context;

    public MyEditViewCenter(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Inflated with no parent, so the root's layout_ attributes are ignored when it is added.
        rootView = LayoutInflater.from(this.context).
                inflate(R.layout.my_editcenter, null);
        addView(rootView);

        editText = (EditText) rootView.findViewById(R.id.mycenteredit_input);
        container = (RelativeLayout) rootView.findViewById(R.id.mycenteredit_inputcontainer);
        divider = container.findViewById(R.id.mycenteredit_divider);

        setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);

        animation = AnimationUtils.loadAnimation(this.context, R.anim.edittext_hintdisappear);
        animation.setAnimationListener(animationListener);
    }

    /**
     * Both handlers are built before the constructor body runs, which makes them non-null when it
     * registers them.
     */
    private View.OnClickListener clickListener = new CenterClickHandler(this);
    private Animation.AnimationListener animationListener = new CenterAnimationListener(this);

}
