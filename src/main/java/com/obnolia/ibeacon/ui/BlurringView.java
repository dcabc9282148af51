/*
 * Draws a circular, blurred copy of the part of blurTarget that lies behind this view, then an
 * overlay-coloured circle on top. On each draw it renders blurTarget into a downscaled offscreen
 * bitmap and blurs it with ScriptIntrinsicBlur into a second bitmap. It paints that bitmap through
 * a BitmapShader inside a circle as wide as this view, offset so the blurred pixels line up with
 * blurTarget. Bitmaps, canvas and allocations are rebuilt only on the first draw, when
 * needsRebuild is set, or when the target's size changes.
 */
package com.obnolia.ibeacon.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.obnolia.ibeacon.R;

/**
 * 虚化效果视图
 * 
 */
public class BlurringView extends View {

  private View blurTarget; // view to blur
  private RenderScript renderScript;//渲染脚本
  private ScriptIntrinsicBlur blurScript;

  private Bitmap inputBitmap;//输入图片
  private Allocation inputAllocation;
  private Allocation outputAllocation;
  private Bitmap outputBitmap;
  private Canvas bitmapCanvas;

  private Paint blurPaint; // paints the blurred background
  private Paint overlayPaint; // paints the overlay circle

  private int downsampleFactor; // Downscale factor of the background, greater than 0
  private int overlayColor; // Paint color used to draw on top of the background.
  private int lastHeight;  // size of the blur target at the last rebuild
  private int lastWidth;
  private boolean needsRebuild; // Set to true when the input/output bitmaps need to be (re)created.

  public BlurringView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    Resources res = getResources();

    //Default values from resources.
    int defaultRadius = res.getInteger(R.integer.defaultBlurRadius);
    int defaultDownsampleFactor = res.getInteger(R.integer.defaultDownsampleFactor);
    int defaultOverlayColor = res.getColor(R.color.default_overlay_color);

    //RenderScript and ScriptIntrinsicBlur init.
    renderScript = RenderScript.create(context);
    blurScript = ScriptIntrinsicBlur.create(renderScript, Element.c(renderScript));

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);

    //XML 属性
    blurScript.setRadius(typedArray.getInt(R.styleable.PxBlurringView_blurRadius, defaultRadius));
    
    int tempDownsample = typedArray.getInt(R.styleable.PxBlurringView_downsampleFactor, defaultDownsampleFactor);
    // A factor of 0 would divide by zero in onDraw, and a negative factor would give negative
    // bitmap sizes, so values below 1 are rejected at inflation.
    if (tempDownsample <= 0) {
      throw new IllegalArgumentException("Downsample factor must be greater than 0.");
    }
    // downsampleFactor starts at 0, so any valid value differs from it, and the first draw always
    // rebuilds.
    if (downsampleFactor != tempDownsample) {
      downsampleFactor = tempDownsample;
      needsRebuild = true;
    }
    
    overlayColor = typedArray.getColor(R.styleable.PxBlurringView_overlayColor, defaultOverlayColor);
    typedArray.recycle();

    blurPaint = new Paint();
    blurPaint.setAntiAlias(true);
    overlayPaint = new Paint();
    overlayPaint.setColor(overlayColor);
    overlayPaint.setAntiAlias(true);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (renderScript != null) {
      renderScript.d();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Without a blurTarget, nothing is drawn beyond super.onDraw, not even the overlay circle.
    if (blurTarget == null) {
      return;
    }

    final int widthBlurTarget = blurTarget.getWidth();
    final int heightBlurTarget = blurTarget.getHeight();

    boolean bitmapsReady = true;
    if (bitmapCanvas == null ||
        needsRebuild ||
        lastWidth != widthBlurTarget ||
        lastHeight != heightBlurTarget) {
      needsRebuild = false;
      lastWidth  = widthBlurTarget;
      lastHeight = heightBlurTarget;

      int widthScaled  = widthBlurTarget  / downsampleFactor;
      int heightScaled = heightBlurTarget / downsampleFactor;

      // pad the scaled size to a multiple of 4
      widthScaled  = widthScaled  - widthScaled  % 4 + 4;
      heightScaled = heightScaled - heightScaled % 4 + 4;

      // New bitmaps are created only when the padded size changes, so a rebuild that gives the
      // same size keeps the old bitmaps.
      if (outputBitmap == null || outputBitmap.getWidth() != widthScaled || outputBitmap.getHeight() != heightScaled) {
        inputBitmap = Bitmap.createBitmap(widthScaled, heightScaled, Bitmap.Config.ARGB_8888);
        if (inputBitmap == null) {
          bitmapsReady = false;
        } else {
          outputBitmap = Bitmap.createBitmap(widthScaled, heightScaled, Bitmap.Config.ARGB_8888);
          if (outputBitmap == null) {
            bitmapsReady = false;
          }
        }
      }

      // The canvas and both allocations are recreated on every rebuild. The 1/downsampleFactor
      // scale lets blurTarget.draw use full-size coordinates while filling the small bitmap.
      if (bitmapsReady) {
        bitmapCanvas = new Canvas(inputBitmap);
        bitmapCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
        inputAllocation  = Allocation.a(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE);
        outputAllocation = Allocation.a(renderScript, inputAllocation.a());
      }
    }

    // When no rebuild is needed, bitmapsReady stays true, so the blur runs on every frame with the
    // existing bitmaps.
    if (bitmapsReady) {
      // Draw the view in the offscreen bitmap.
      if (blurTarget.getBackground() != null && blurTarget.getBackground() instanceof ColorDrawable) {
        inputBitmap.eraseColor(((ColorDrawable) blurTarget.getBackground()).getColor());
      } else {
        inputBitmap.eraseColor(0);
      }
      blurTarget.draw(bitmapCanvas);

      inputAllocation.a(inputBitmap);
      blurScript.b(inputAllocation);
      blurScript.c(outputAllocation);
      outputAllocation.b(outputBitmap);

      //Ensure correct translation/scaling position of canvas to crop view.
      canvas.save();
      // Translating by the target's offset from this view and then scaling up by the factor maps
      // pixel (0,0) of outputBitmap onto the target's top-left corner.
      canvas.translate(blurTarget.getX() - this.getX(), blurTarget.getY() - this.getY());
      canvas.scale(downsampleFactor, downsampleFactor);
      Shader shader = new BitmapShader(outputBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
      blurPaint.setShader(shader);
      // The centre is this view's centre in downscaled target coordinates, and the radius is half
      // this view's width. With factor 8, a 200 px view at x 400 over a target at x 0 gives centre
      // x (400 + 100) / 8 = 62.5 and radius 12.
      canvas.drawCircle((this.getX() - blurTarget.getX() + this.getWidth() / 2) / downsampleFactor,
          (this.getY() - blurTarget.getY() + this.getHeight() / 2) / downsampleFactor,
          this.getWidth() / (2 * downsampleFactor), blurPaint);
      canvas.restore();
    }

    // The overlay circle is drawn last, inset 1 px from this view's edge, so it covers the blurred
    // circle.
    canvas.drawCircle(this.getWidth()/2.0f,this.getHeight()/2.0f,this.getWidth()/2.0f-1,overlayPaint);
  }

}
