/*
 * Drives one resumable HTTP download and reports its state to listeners. The constructor maps the
 * stored numeric status to a status value and starts the notifier thread. start, pause and cancel
 * only change status under the object lock. A Downloader thread probes range support, connects,
 * streams bytes into the target file and calls the report methods, which advance status, persist
 * progress through the record and wake the notifier. Each report method returns false once a pause
 * or cancel is pending, so the downloader stops at its next step, and reaching COMPLETE, FAILED or
 * CANCELED removes the task through the helper and sends a final message.
 */
package com.mivemex.adsdk.util.mtdownload.core;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MTDTask {
	/**
	 * Shared between caller threads and the downloader thread; every transition is made inside
	 * synchronized(this).
	 */
	private MTDConstants.Status status;
	private MTDInfo info;
	private MTDRecord record;
	private MTDTriggerH trigger;
	private MTDManager.MTDManagerHelper helper;
	private boolean isAcceptRanges = false;
	/**
	 * The first start launches a downloader from any status but COMPLETE; later calls launch one
	 * only from PAUSED, FAILED or CANCELED.
	 */
	private boolean isFirstStart = true;
	
	public MTDTask(MTDInfo info,MTDRecord record,MTDManager.MTDManagerHelper helper){
		this.info = info;
		this.record = record;
		this.helper = helper;
		// Codes 1, 2 and 3 are the ones updateRecord writes for COMPLETE, FAILED and CANCELED; 0
		// or any other value becomes READY.
		switch(this.info.status){
			case 1:status = MTDConstants.Status.COMPLETE;break;
			case 2:status = MTDConstants.Status.FAILED;break;
			case 3:status = MTDConstants.Status.CANCELED;break;
			default: this.status = MTDConstants.Status.READY;
		}
		// The notifier thread runs from construction, before any listener is added, and polls
		// every 200 ms until a final state is reported.
		this.trigger = new MTDTriggerH(this);
		new Thread(this.trigger).start();
	}
	
	private boolean checkDownloadFileExist(){
		File file = new File(info.dir+"/"+info.fname);
		return file.exists();
	}

	/**
	 * Used when the server supports ranges. An existing file is kept to resume into unless no
	 * bytes are recorded as finished, in which case it is recreated empty; errors are only logged,
	 * so a failure shows up later when the file is opened.
	 */
	private void initDownloadFile() {
		synchronized (this) {
			File file = new File(info.dir+"/"+info.fname);
			try {
				File fdir = file.getParentFile();
				if(fdir!=null&&!fdir.exists())
					fdir.mkdirs();
				if (!file.exists()){
					file.createNewFile();
				}else if(info.finish==0){
					file.delete();
					file.createNewFile();
				}
			} catch (Throwable e) {
				Log.w("ContentValues", "",e);
			}
		}
	}
	
	/**
	 * Used without range support: the whole body is fetched again, so the file always starts
	 * empty. Errors are ignored here.
	 */
	private void newDownloadFile(){
		synchronized (this) {
			File file = new File(info.dir+"/"+info.fname);
			try {
				File fdir = file.getParentFile();
				if(fdir!=null&&!fdir.exists())
					fdir.mkdirs();
				if (file.exists())
					file.delete();
				file.createNewFile();
			} catch (Throwable e) {
			}
		}
	}
	
	private void deleteDownloadFile(){
		synchronized (this) {
			File file = new File(info.dir+"/"+info.fname);
			try {
				if (file.exists())
					file.delete();
			} catch (Throwable e) {
			}
		}
	}

	public void addListener(MTDListener listener){
		trigger.addListener(listener);
	}
	
	/**
	 * While the task runs this only bumps the notifier's counter. In a final state it deletes the
	 * partial file for FAILED or CANCELED, removes the task through the helper and sets the
	 * notifier's stop flag so a last message goes out.
	 */
	public void triggerListener(){
		if(!isTaskOver()){
			trigger.trigger(false);
		}else{
			if(MTDConstants.Status.FAILED==status||MTDConstants.Status.CANCELED==status){
				deleteDownloadFile();
			}
			this.helper.removeComplete(info.id);
			trigger.trigger(true);
		}
	}

	/**
	 * what carries the status ordinal and the bundle always holds id. The cases fall through:
	 * DOWNLOADING, PAUSING, PAUSED and CANCELING add total, finish and ranges, CONNECTED adds only
	 * ranges, other states only id.
	 */
	public Message buildMsg(){
		Message msg = Message.obtain();
		msg.what = this.status.ordinal();
		Bundle b = new Bundle();
		b.putString("id", info.id);
		switch(this.status){
			case DOWNLOADING:
			case PAUSING:
			case PAUSED:
			case CANCELING:
				b.putLong("total", info.total);
				b.putLong("finish", info.finish);
			case CONNECTED:
				b.putBoolean("ranges", isAcceptRanges);
		}
		msg.setData(b);
		return msg;
	}
	
	/**
	 * Running states persist code 0 and final states 1, 2 or 3, matching the constructor's
	 * mapping; READY, CONNECTING, PAUSING, PAUSED and CANCELING write nothing.
	 */
	private void updateRecord(){
		switch(this.status){
			case DOWNLOADING:record.update(info.id, 0, info.finish, info.total);break;
			case CONNECTED:record.update(info.id, 0, info.finish, info.total);break;
			case COMPLETE:record.update(info.id, 1, info.finish, info.total);break;
			case FAILED:record.update(info.id, 2, info.finish, info.total);break;
			case CANCELED:record.update(info.id, 3, info.finish, info.total);break;
		}
	}
	
	private boolean isTaskOver(){
		return MTDConstants.Status.COMPLETE==status
			|| MTDConstants.Status.CANCELED==status
			|| MTDConstants.Status.FAILED==status;
	}
	
	public void start(){
		synchronized (this) {
			// With the file gone, stored progress is dropped so the download restarts at byte 0,
			// and a COMPLETE task becomes READY to be fetched again.
			if(!checkDownloadFileExist()){
				info.finish = 0;
				info.status = 0;
				if(MTDConstants.Status.COMPLETE.equals(status))
					status = MTDConstants.Status.READY;
			}
			if(isFirstStart&&!MTDConstants.Status.COMPLETE.equals(status)){
				isFirstStart = false;
				status = MTDConstants.Status.READY;
				new Thread(new Downloader(this)).start();
			}else{
				switch(status){
				// A downloader is still running and has not yet seen the request; going back to
				// READY lets its next report take the default branch and carry on, so no second
				// thread is started.
				case PAUSING:
				case CANCELING:
					status = MTDConstants.Status.READY;
					break;
				case PAUSED:
				case FAILED:
				case CANCELED:
					status = MTDConstants.Status.READY;
					new Thread(new Downloader(this)).start();
					break;
				}
			}
		}
		triggerListener();
	}
	
	/**
	 * Only a request: the downloader turns PAUSING into PAUSED at its next report call. Other
	 * states are left unchanged.
	 */
	public void pause(){
		synchronized (this) {
			switch(status){
				case DOWNLOADING:
				case CONNECTED:
				case READY:
				case CONNECTING:status = MTDConstants.Status.PAUSING;break;
			}
		}
		triggerListener();
	}

	/**
	 * Running states go to CANCELING and the downloader completes the cancel; PAUSED and FAILED
	 * have no downloader, so they become CANCELED at once and triggerListener deletes the file and
	 * ends the task.
	 */
	public void cancel(){
		synchronized (this) {
			switch(status){
				case PAUSING:
				case DOWNLOADING:
				case CONNECTED:
				case READY:
				case CONNECTING:status = MTDConstants.Status.CANCELING;break;
				case PAUSED:
				case FAILED:status = MTDConstants.Status.CANCELED;break;
			}
		}
		triggerListener();
	}
	
	private static class Downloader implements Runnable{
		/**
		 * 128 KiB per read and 2 MiB (2097152 bytes) of progress between persisted records.
		 */
		private final static int READ_BUFFER = 128*1024;
		private final static int RECORD_UPDATE_INTERVAL = 2*1024*1024;
		private final static int CONNECT_TIME_OUT = 3*1000;
		private final static int READ_TIME_OUT = 4*1000;
		private MTDTask task;
		
		public Downloader(MTDTask task){
			this.task = task;
		}
		
		@Override
		public void run() {
			if(this.task.status==MTDConstants.Status.COMPLETE)
				return;
			HttpURLConnection conn = null;
			InputStream iStream = null;
			RandomAccessFile outFile = null;
			try {
				// request never throws; on any error it returns isSupport false and length 0, so
				// the download falls back to a full fetch from zero.
				HttpRangesInfo range = HttpRangesInfo.request(this.task.info.url);
				if(range.isSupport){
					this.task.initDownloadFile();
				}else{
					this.task.newDownloadFile();
				}
				long start = 0;
				// Resume needs range support, a known length and bytes already done. For example,
				// finish 500000 with length 1000000 gives start 500000, and the file is opened at
				// that offset.
				if(range.isSupport&&range.length>0&&this.task.info.finish>0){
					start = this.task.info.finish;
				}
				if(!this.task.reportConnecting())return;
				// Without range support the whole file is asked for, with no Range header.
				conn = connect(start,range.isSupport?range.length:0);
				// finish is set to start and total to the probed length, which is 0 when unknown.
				if(!this.task.reportConnected(start, range.length, range.isSupport))return;
				
				iStream = getInputStream(conn);
				outFile = getOutFile(this.task.info.dir+"/"+this.task.info.fname,start);
				
				byte[] rbuff = new byte[READ_BUFFER];
				int len = 0;
				// -1 means no record has been written yet, so the first chunk is always persisted.
				long beforeUpdateRecordBytes = -1;
				boolean isUpdateRecord = false;
				// start holds the absolute file offset; the loop ends when read returns -1.
				while((len = transData(rbuff,iStream, outFile))!=-1){
					start+=len;
					// persist progress on the first chunk, at the end, and every RECORD_UPDATE_INTERVAL bytes
					if(-1!=beforeUpdateRecordBytes&&start!=range.length&&start-beforeUpdateRecordBytes<RECORD_UPDATE_INTERVAL){
						isUpdateRecord = false;
					}else{
						// For example, with the last record at 1048576 and start now at 3145728,
						// the gap of 2097152 is not below the interval, so the record is written
						// and the mark moves to 3145728.
						beforeUpdateRecordBytes = start;
						isUpdateRecord = true;
					}
					// A false return leaves status PAUSED, CANCELED or COMPLETE as set by the
					// report method, and the finally block closes the stream and file.
					if(!this.task.reportProgress(start,isUpdateRecord))return;
				}
				// End of stream is taken as completion.
				this.task.reportCompleted();
			} catch (MTDException e) {
				// The helpers wrap their I/O errors in MTDException, so a timeout or write error
				// lands here and fails the task.
				this.task.reportFailed(e);
			}finally{
				if(null!=outFile){
					try {outFile.close();} catch (Throwable e) {}
				}
				if(null!=iStream){
					try {iStream.close();} catch (Throwable e) {}
				}
				if(null!=conn)
					conn.disconnect();
			}
			
		}
		
		/**
		 * Returns the number of bytes read, or -1 at end of stream, and writes only when data
		 * arrived; a read stalled past 4 s raises an MTDException.
		 */
		private int transData(byte[] rbuff,InputStream in,RandomAccessFile out) throws MTDException {
			try {
				int len = in.read(rbuff);
				if(len!=-1)
					out.write(rbuff, 0, len);
				return len;
			} catch (Throwable t) {
				throw new MTDException("TransData failed", t);
			}
		}
	
		private RandomAccessFile getOutFile(String fpath,long offset) throws MTDException{
			try {
				// Mode "rwd" writes file content synchronously to storage, and the seek places
				// resumed bytes after those already written.
				RandomAccessFile raf = new RandomAccessFile(new File(fpath), "rwd");
				raf.seek(offset);
				return raf;
			} catch (Throwable t) {
				throw new MTDException("File open error: " + fpath, t);
			}
		}
		
		private InputStream getInputStream(HttpURLConnection conn) throws MTDException{
			try {
				return conn.getInputStream();
			} catch (Throwable e) {
				throw new MTDException("http get inputStream error", e);
			}
		}
		
		/**
		 * With end > 0 it sends a Range header and requires 206; otherwise it sends a plain GET
		 * and requires 200. Any other code or error disconnects and rethrows as MTDException.
		 */
		private HttpURLConnection connect(long start,long end) throws MTDException{
			HttpURLConnection conn = null;
			try {
				URL url = new URL(this.task.info.url);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(CONNECT_TIME_OUT);
				conn.setReadTimeout(READ_TIME_OUT);
				conn.setInstanceFollowRedirects(true);
				conn.setRequestMethod("GET");
				int expectRC = HttpURLConnection.HTTP_OK;
				if(start>=0&&end>0){
					conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
					expectRC = HttpURLConnection.HTTP_PARTIAL;
				}
				int responseCode = conn.getResponseCode() ;  
				if(responseCode != expectRC){
					throw new MTDException("UnSupported response code:"+responseCode);
				}
				return conn;
			} catch (Throwable t) {
				if(null!=conn)
					conn.disconnect();
				throw new MTDException("", t);
			}
		}
		
		/**
		 * Probes with Range bytes=0-: 206 means ranges are supported and 200 means they are not.
		 * Length comes from the Content-Length header, or from getContentLength when the header is
		 * missing, empty, "0" or "-1", and a non-positive result becomes 0. Errors are swallowed
		 * and leave these defaults.
		 */
		private static class HttpRangesInfo{
			private boolean isSupport = false;
			private long length = 0;
			
			public static HttpRangesInfo request(String urlStr){
				HttpRangesInfo hri = new HttpRangesInfo();
				HttpURLConnection conn = null;
				try {
					URL url = new URL(urlStr);
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(CONNECT_TIME_OUT);
					conn.setReadTimeout(READ_TIME_OUT);
					conn.setInstanceFollowRedirects(true);
					conn.setRequestMethod("GET");
					// The probe is a full GET whose body is never read; the connection is dropped
					// in finally.
					conn.setRequestProperty("Range", "bytes=" + 0 + "-");
					int responseCode = conn.getResponseCode() ;  
					if(responseCode == HttpURLConnection.HTTP_OK){
						hri.isSupport = false;  
					}else if(responseCode == HttpURLConnection.HTTP_PARTIAL){
						hri.isSupport = true;  
					}else{
						throw new MTDException("UnSupported response code:"+responseCode);  
					}
					String contentLength = conn.getHeaderField("Content-Length");
					if(null==contentLength||contentLength.isEmpty() || contentLength.equals("0") || contentLength.equals("-1")){
						hri.length = conn.getContentLength();
					}else{
						hri.length = Long.parseLong(contentLength);
					}
					if(hri.length<=0){
						hri.length = 0;
					}
				}catch(Throwable e){
				}finally{
					if(null!=conn)
						conn.disconnect();
				}
				return hri;
			}
		}
	}

	/**
	 * A COMPLETE status is not overwritten. Otherwise FAILED is persisted as code 2 and
	 * triggerListener deletes the partial file.
	 */
	public void reportFailed(MTDException e) {
		synchronized (this) {
			if(MTDConstants.Status.COMPLETE!=status)
				this.status = MTDConstants.Status.FAILED;
		}
		updateRecord();
		triggerListener();
		Log.w("ContentValues", "",e);
	}

	public void reportCompleted() {
		synchronized (this) {
			this.status = MTDConstants.Status.COMPLETE;
		}
		updateRecord();
		triggerListener();
	}

	/**
	 * Shared pattern with reportConnected and reportConnecting: a pending PAUSING becomes PAUSED,
	 * CANCELING becomes CANCELED and COMPLETE stays, each returning false to stop the downloader;
	 * any other status advances.
	 */
	private boolean reportProgress(long finish,boolean isUpdateRecord) {
		boolean rc = true;
		synchronized (this) {
			switch(status){
				case PAUSING:status = MTDConstants.Status.PAUSED;rc = false;break;
				case CANCELING:status = MTDConstants.Status.CANCELED;rc = false;break;
				case COMPLETE: rc = false;break;
				default: status = MTDConstants.Status.DOWNLOADING;
			}
		}
		// Set even when stopping, and persisted in that case, so a pause keeps the offset to
		// resume from.
		info.finish = finish;
		if(isUpdateRecord||!rc)
			updateRecord();
		triggerListener();
		return rc;
	}

	private boolean reportConnected(long finish,long total,boolean isAcceptRanges) {
		boolean rc = true;
		synchronized (this) {
			switch(status){
				case PAUSING:status = MTDConstants.Status.PAUSED;rc = false;break;
				case CANCELING:status = MTDConstants.Status.CANCELED;rc = false;break;
				case COMPLETE: rc = false;break;
				default: status = MTDConstants.Status.CONNECTED;
			}
		}
		info.finish = finish;
		info.total = total;
		this.isAcceptRanges = isAcceptRanges;
		// Connecting and connected are always persisted, unlike progress.
		updateRecord();
		triggerListener();
		return rc;
	}

	private boolean reportConnecting() {
		boolean rc = true;
		synchronized (this) {
			switch(status){
				case PAUSING:status = MTDConstants.Status.PAUSED;rc = false;break;
				case CANCELING:status = MTDConstants.Status.CANCELED;rc = false;break;
				case COMPLETE: rc = false;break;
				default: status = MTDConstants.Status.CONNECTING;
			}
		}
		updateRecord();
		triggerListener();
		return rc;
	}


}
