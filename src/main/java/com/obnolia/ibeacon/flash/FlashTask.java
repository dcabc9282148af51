/*
 * FlashScheduler posts this Runnable once per group per round. It calls flash on each item in the
 * group and skips any item whose isFlashable returns false.
 */
package com.obnolia.ibeacon.flash;

import com.obnolia.ibeacon.listeners.Flashable;

final class FlashTask implements Runnable{
	
	final FlashScheduler owner;
	final Flashable[] group;
	
	FlashTask(FlashScheduler owner, Flashable[] group){
		this.owner = owner;
		this.group = group;
	}

	@Override
	public final void run() {
		
		for(Flashable f : group){
			
			if(!f.isFlashable()) continue;		//是否可以闪烁
			
			f.flash();
		}
	}
	
}
