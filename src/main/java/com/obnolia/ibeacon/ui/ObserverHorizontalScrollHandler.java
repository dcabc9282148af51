/*
 * Moves the owner's content view with scrollTo every 3 ms, using offsets, limits and a damping
 * factor shared with the owner. Message 0 damps the content back to 0. Message 1 puts it a third
 * of a view width in from one end, moves it 3 px per tick past that end, then hands over to
 * message 2, which damps it back to the edge.
 */
package com.obnolia.ibeacon.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Scroll animations: 0 eases the content back, 1 bounces it towards the edge, 2 settles it after the bounce.
 */
final class ObserverHorizontalScrollHandler extends Handler {
    final ObserverHorizontalScrollView owner;

    ObserverHorizontalScrollHandler(ObserverHorizontalScrollView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 0) {
            this.owner.releaseScrollX = this.owner.contentView.getScrollX();
            // Ends the loop when the offset is already 0 or when autoScrollBack is off.
            if(this.owner.releaseScrollX != 0.0F && this.owner.autoScrollBack) {
                // E.g. at 100 with a factor of 0.8 the steps run 80, 64, 51; within 2 px it snaps
                // to 0, and the next tick stops.
                this.owner.releaseScrollX = this.owner.releaseScrollX * this.owner.dampingFactor;
                if(Math.abs(this.owner.releaseScrollX) <= 2.0F) {
                    this.owner.releaseScrollX = 0.0F;
                }

                this.owner.contentView.scrollTo((int)this.owner.releaseScrollX, 0);
                this.sendEmptyMessageDelayed(0, 3L);
            }
        } else if(message.what == 1) {
            // Bounces only when the content is wider than the view.
            if(this.owner.maxScrollOffset > 0) {
                this.owner.currentScrollX = this.owner.contentView.getScrollX();
                // resetDone limits the jump to one per bounce; it is cleared when the bounce hands
                // over to message 2.
                if(!this.owner.resetDone) {
                    Log.i(ObserverHorizontalScrollView.TAG, "reset");
                    if(this.owner.bounceDirection == 16) {
                        // E.g. a 720 view gives a third of 240: a max offset of 480 starts the
                        // leftward bounce at 240, and one of 200 starts it at 200.
                        if(this.owner.maxScrollOffset < this.owner.viewWidth / 3) {
                            this.owner.currentScrollX = this.owner.maxScrollOffset;
                        } else {
                            this.owner.currentScrollX = this.owner.viewWidth / 3;
                        }
                    } else if(this.owner.bounceDirection == 17) {
                        // For the rightward bounce the same numbers give 480 − 240 = 240, or 0
                        // when the max offset is 200.
                        if(this.owner.maxScrollOffset < this.owner.viewWidth / 3) {
                            this.owner.currentScrollX = 0.0F;
                        } else {
                            this.owner.currentScrollX = this.owner.maxScrollOffset - this.owner.viewWidth / 3;
                        }
                    }

                    // Returns the owner itself to its origin, apart from the content view's
                    // offset.
                    this.owner.smoothScrollTo(0, 0);
                    this.owner.resetDone = true;
                }

                if(this.owner.bounceDirection == 16) {
                    // Steps left until half the bounce distance past 0 and is clamped there, e.g.
                    // -36 for a distance of 72.
                    if(this.owner.currentScrollX > -this.owner.bounceDistance / 2) {
                        this.owner.currentScrollX = this.owner.currentScrollX - 3.0F;
                        if(this.owner.currentScrollX < -this.owner.bounceDistance / 2) {
                            this.owner.currentScrollX = -this.owner.bounceDistance / 2;
                        }

                        this.owner.contentView.scrollTo((int)this.owner.currentScrollX, 0);
                        this.sendEmptyMessageDelayed(1, 3L);
                    } else {
                        this.owner.resetDone = false;
                        this.removeMessages(1);
                        this.sendEmptyMessage(2);
                    }
                } else if(this.owner.bounceDirection == 17) {
                    // Steps right until a whole bounce distance past the max offset, e.g. 480 + 72
                    // = 552.
                    if(this.owner.currentScrollX < this.owner.maxScrollOffset + this.owner.bounceDistance) {
                        this.owner.currentScrollX = this.owner.currentScrollX + 3.0F;
                        if(this.owner.currentScrollX > this.owner.maxScrollOffset + this.owner.bounceDistance) {
                            this.owner.currentScrollX = this.owner.maxScrollOffset + this.owner.bounceDistance;
                        }

                        this.owner.contentView.scrollTo((int)this.owner.currentScrollX, 0);
                        this.sendEmptyMessageDelayed(1, 3L);
                    } else {
                        this.owner.resetDone = false;
                        this.removeMessages(1);
                        this.sendEmptyMessage(2);
                    }
                }
            }
        } else if(message.what == 2) {
            if(this.owner.bounceDirection == 16) {
                this.owner.currentScrollX = this.owner.contentView.getScrollX();
                Log.i("test", "msg.what==0 scollX:" + this.owner.currentScrollX);
                if(this.owner.currentScrollX < 0.0F) {
                    // E.g. -36 × 0.8 = -28.8, written as -28; once above -2 it snaps to 0.
                    this.owner.currentScrollX = this.owner.currentScrollX * this.owner.dampingFactor;
                    if(this.owner.currentScrollX > -2.0F) {
                        this.owner.currentScrollX = 0.0F;
                    }

                    this.owner.contentView.scrollTo((int)this.owner.currentScrollX, 0);
                    this.sendEmptyMessageDelayed(2, 3L);
                } else {
                    this.removeMessages(2);
                }
            } else if(this.owner.bounceDirection == 17) {
                this.owner.currentScrollX = this.owner.contentView.getScrollX();
                if(this.owner.currentScrollX > this.owner.maxScrollOffset) {
                    // Damping scales the whole offset, so at 552 with a factor of 0.8 one step
                    // gives 441.6, which is below 480 and is clamped to 480.
                    this.owner.currentScrollX = this.owner.currentScrollX * this.owner.dampingFactor;
                    if(this.owner.currentScrollX < this.owner.maxScrollOffset) {
                        this.owner.currentScrollX = this.owner.maxScrollOffset;
                    }

                    this.owner.contentView.scrollTo((int)this.owner.currentScrollX, 0);
                    this.sendEmptyMessageDelayed(2, 3L);
                } else {
                    this.removeMessages(2);
                }
            }
        }

    }
}
