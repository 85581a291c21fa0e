/*
 * Polls for notifications and delivers a status message to each listener through a Handler on that
 * listener's own looper thread. trigger counts requests and can set the stop flag, so several
 * triggers within one 200 ms interval become one message per listener. On stop a final message is
 * sent, each listener thread is asked to quit its looper after 3 s, and the list is cleared.
 */
package com.mivemex.adsdk.util.mtdownload.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class MTDTriggerH implements Runnable{
	private ConcurrentLinkedQueue<ListenerRunnable> listeners = new ConcurrentLinkedQueue<ListenerRunnable>();
	private MTDTask task;
	private boolean stopFlag = false;
	private AtomicInteger notifyCnt = new AtomicInteger(0);
	
	public MTDTriggerH(MTDTask task){
		this.task = task;
	}
	
	/**
	 * Equality is by listener identity, so the same listener is added only once; its looper thread
	 * starts before it joins the list.
	 */
	public void addListener(MTDListener listener){
		if(listener!=null){
			ListenerRunnable lr = new ListenerRunnable(listener);
			if(!listeners.contains(lr)){
				new Thread(lr).start();
				listeners.add(lr);
			}
		}
	}
	
	public void trigger(boolean isLastMsg){
		if(isLastMsg){
			this.stopFlag = true;
		}
		notifyCnt.incrementAndGet();
	}
	
	public void run() {
		while (true) {
			if (notifyCnt.getAndSet(0) != 0) {
				triggerListener(false);
			}
			if (this.stopFlag) {
				triggerListener(true);
				listeners.clear();
				return;
			}
			try {
				Thread.sleep(200);
			} catch (Throwable e) {
			}
		}
	}

	private void triggerListener(boolean isStop) {
		for (ListenerRunnable lr : listeners) {
			Message msg = this.task.buildMsg();
			// handler stays null until the listener thread has created it, so a message sent
			// before then is dropped.
			if(lr.handler!=null){
				lr.handler.sendMessage(msg);
			}
			if (isStop) {
				lr.stop();
			}
		}
	}
	
	public static class ListenerRunnable implements Runnable {
		private MTDListener listener;
		private Handler handler;
		private boolean isStop = false;
		
		public ListenerRunnable(MTDListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void run() {
			Looper.prepare();
			synchronized (this) {
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (ListenerRunnable.this.listener != null && msg != null) {
							try {
								ListenerRunnable.this.listener.handleMsg(msg);
							} catch (Throwable t) {
								Log.w("ContentValues", "",t);
							}
							// A listener that reports itself destroyed ends its looper thread
							// right after handling the message.
							if (ListenerRunnable.this.listener.isDestory())
								this.getLooper().quit();
						}
					}
				};
			}
			// If stop ran before the handler existed, the looper quits instead of looping.
			if(this.isStop)
				this.handler.getLooper().quit();
			else
				Looper.loop();
		}
		
		/**
		 * Quitting is delayed by 3 s so the final message, already queued, can be handled first.
		 */
		public void stop(){
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				public void run() {
					isStop = true;
					synchronized (ListenerRunnable.this) {
						if(handler!=null){
							handler.getLooper().quit();
						}
					}
					timer.cancel();
				}
			}, 3*1000);
		}
		
		@Override
		public boolean equals(Object o) {
			boolean rc = false;
			if(o instanceof ListenerRunnable)
				if(o==null)
					rc = true;
				else if(((ListenerRunnable)o).listener==this.listener)
					rc = true;
			return rc;
		}
		
	}
}
