/*
 * Fills MySwitchView's children with fields from the item maps, choosing each child's item in a
 * ring offset by dragState. With pending set, a child shows name, hit, beStatus and pubTime and
 * takes temPic as its image URL. Otherwise it shows the author's name and useCnt and takes pic.
 * Text is set on every pass, but the tag, the position and the imageLoader.a call change only when
 * the child's tag differs from the new URL.
 */
package com.obnolia.ibeacon.ui;

import android.util.Log;

import com.obnolia.ibeacon.utils.JsonUtils;

import java.util.Map;

final class ChildBindRunnable implements Runnable{
        final MySwitchView view;

        ChildBindRunnable(MySwitchView view){
            this.view = view;
        }

        @Override
        public final void run(){
            int i = view.getChildCount() - 1;
            int j = 0;
            for(; i >= 0; i--){
                MyView child = (MyView)view.getChildAt(i);
                // A null or empty list stops at the first child, so no child is touched.
                if(view.items == null || view.items.size() == 0){
                    break;
                }
                if(view.dragState < 0){
                    view.dragState = view.dragState + view.items.size();
                }
                // Example with 4 items: dragState -1 becomes 3 and is stored back, so the last
                // child gets item 3, the next one item 0, then item 1.
                int k = (view.dragState + j) % view.items.size();
                String imageUrl;
                if(view.pending){
                    // Each map value read here is cast to String, so a value of any other type
                    // throws ClassCastException.
                    String name = (String) ((Map) view.items.get(k)).get("name");
                    String hit = (String) ((Map) view.items.get(k)).get("hit");
                    String status = (String) ((Map) view.items.get(k)).get("beStatus");
                    String pubTime = (String) ((Map) view.items.get(k)).get("pubTime");
                    child.titleLeft.setText(name);
                    child.titleRight.setText(hit);
                    // Only the codes P and U set the status label, so any other value leaves the
                    // reused child's previous status text in place.
                    if(status.equals("P"))
                    {
                        child.setStatus("已发布");
                    } else if(status.equals("U"))
                    {
                        child.setStatus("未发布");
                    }
                    child.subtitleRight.setText(pubTime);
                    imageUrl = (String) ((Map) view.items.get(k)).get("temPic");
                } else {
                    String author = (String) ((Map) view.items.get(k)).get("author");
                    String useCnt = (String) ((Map) view.items.get(k)).get("useCnt");
                    // author holds JSON text, which JsonUtils.jsonToMap turns into a map before
                    // its name field is read.
                    String authorName = (String) JsonUtils.jsonToMap(author).get("name");
                    Log.i(view.tag, (new StringBuilder("author name:")).append(authorName).append("  usecnt:").append(useCnt).toString());
                    child.authorNameText.setText(authorName);
                    child.countText.setText(useCnt);
                    imageUrl = (String) ((Map) view.items.get(k)).get("pic");
                }
                // The tag remembers the image URL last passed for this child, so an unchanged URL
                // skips calling imageLoader.a again.
                if(child.getTag() == null || !child.getTag().equals(imageUrl)){
                    child.setTag(imageUrl);
                    child.setPosition(k);
                    // The first-load step runs only for item 1 while isInitial is set, and only
                    // when that child's URL has changed.
                    if(k == 1 && view.isInitial){
                        Log.i(view.tag, "pos==1 isfirstload");
                        if(view.stateListener != null)
                        {
                            LoadListener loadListener = view.stateListener;
                        }
                        if(view.listener != null)
                        {
                            SwitchListener switchListener = view.listener;
                            int position = view.dragState;
                            int count = view.pendingIndex;
                        }
                        view.finishFirstLoad();
                    }
                    view.imageLoader.a(imageUrl, child.backgroundImage, view.options);
                }
                j++;
            }
        }
    }
