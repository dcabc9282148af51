/*
 * Runs a background loop that waits until the first item of the first group reports loaded, then
 * posts one FlashTask per registered group onto the given Handler, 800 ms apart, and sleeps about
 * a second per group before the next round. setPaused blocks the loop on the shared lock object,
 * and unpausing wakes it with notifyAll. finish sets the stop flag and wakes the loop so it can
 * exit. Groups must be added before the thread starts, because run stops at once when no group is
 * registered or the handler is null.
 */
package com.obnolia.ibeacon.flash;

import android.os.Handler;
import android.view.View;

import com.obnolia.ibeacon.listeners.Flashable;

import java.util.ArrayList;

/**
 * 闪烁调度
 *
 */
public final class FlashScheduler extends Thread{
	
	private ArrayList<Flashable[]> groups;
	private Handler handler;
	private boolean paused, stopped;
	private String lock;
	
	public FlashScheduler(Handler handler){
		groups = new ArrayList<Flashable[]>();
		paused = false;
		
		lock = "";
		
		this.handler = handler;
	}
	
	public final void resetAll(){
		for(Flashable[] group : groups){
			for(Flashable f : group){
				f.setFlashing(false);
				((View)f).invalidate();
			}
		}
	}
	
	public final void setPaused(boolean paused){
		
		this.paused = paused;
		if(!paused){
			synchronized(lock){
				lock.notifyAll();
			}
		}
	}
	
	public final void addGroup(Flashable... group){
		groups.add(group);
	}
	
	public final void finish(){
		stopped = true;
		setPaused(false);
	}
	
	public final void pauseAll(){
		for(Flashable[] group : groups){
			for(Flashable f : group){
				f.setFlashing(true);
			}
		}
	}
	
	@Override
	public final void run(){
		
		if(groups == null || groups.size() == 0 || handler == null) stopped = true;
		
		boolean start = true;
		
		while(!stopped){
			
			try{
				synchronized(lock){
					if(paused)
						lock.wait();
				}
				
				if(stopped) return;
				
				//初始化延时
				if(start && !groups.get(0)[0].isLoaded()){
					sleep(100);
					continue;
				}
				
				start = false;
				
				long delay = 0;
				int outer = groups.size();
				for(int i = 0; i < outer; i++){
					Flashable[] group = groups.get(i);
					
					handler.postDelayed(new FlashTask(this, group), delay + i * 800);	//在消息队列中
				}
				
				// With 3 groups, the tasks fire at 0, 800 and 1600 ms, and the loop sleeps 3100 ms
				// before it posts the next round.
				sleep(outer * 1000 + delay + 100);	//不重要逻辑，可以阻塞
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
