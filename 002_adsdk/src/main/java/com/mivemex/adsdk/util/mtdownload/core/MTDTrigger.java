/*
 * Polls for notifications and delivers a status message to each listener on a cached thread pool.
 * trigger only counts requests and may set a stop flag. Every 200 ms run builds one fresh message
 * per listener not yet destroyed if any requests came since the last check, so several triggers in
 * one interval collapse into one round. After the stop flag, a final round also destroys each
 * listener, the list is cleared and the pool is shut down.
 */
package com.mivemex.adsdk.util.mtdownload.core;

import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MTDTrigger implements Runnable{
	private ConcurrentLinkedQueue<MTDListener> listeners = new ConcurrentLinkedQueue<MTDListener>();
	/**
	 * Threads are created on demand with no queue, and idle ones end after 10 s.
	 */
	private ExecutorService tpool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new SynchronousQueue());
	private MTDTask task;
	private boolean stopFlag = false;
	private AtomicInteger notifyCnt = new AtomicInteger(0);
	
	public MTDTrigger(MTDTask task){
		this.task = task;
	}
	
	public void addListener(MTDListener listener){
		if(listener!=null&&!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public void trigger(boolean isLastMsg){
		if(isLastMsg){
			this.stopFlag = true;
		}
		notifyCnt.incrementAndGet();
	}
	
	public void run() {
		while(true){
			if(notifyCnt.getAndSet(0)!=0){
				triggerListener(false);
			}
			if(this.stopFlag){
				triggerListener(true);
				listeners.clear();
				tpool.shutdown();
				return;
			}
			try {
				Thread.sleep(200);
			} catch (Throwable e) {
			}
		}
	}
	
	private void triggerListener(final boolean isStop){
		for(final MTDListener l:listeners){
			if(l.isDestory())
				continue;
			final Message msg = this.task.buildMsg();
			try {
				tpool.execute(new Runnable() {
					@Override
					public void run() {
						l.handleMsg(msg);
						if(isStop)
							l.destory();
					}
				});
			} catch (Throwable e) {
			}
		}
	}
}
