/*
 * Downloads the new APK on a background thread, but only when external storage is mounted. The
 * file is saved in a download folder as quarirel plus the version plus ".apk". The percentage is
 * kept in a checker field, and each step is announced through the checker's handler. The loop
 * stops early once the cancel flag is set. The progress dialog is dismissed at the end after a
 * finish, a cancel, an I/O error or missing storage.
 */
package com.quarirel.view;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载新版本
 */
final class DownloadThread extends Thread {

	private UpdateChecker updater;
	
	DownloadThread(UpdateChecker updater) {
		this.updater = updater;		
	}
	
	@Override
	public final void run() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// Kept on the checker because the handler rebuilds the same file path from it
				// before installing.
				String sdCardDir = Environment.getExternalStorageDirectory() + "/";
				updater.downloadDir = sdCardDir + "download";
				URL url = new URL((String) updater.updateInfo.get("appurl"));
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				
				int totalLength = connection.getContentLength();
				InputStream input = connection.getInputStream();
				File updateDir = new File(updater.downloadDir);
				if (!updateDir.exists()) {
					updateDir.mkdir();					
				}
				
				File updateFile = new File(updater.downloadDir, "quarirel" + updater.updateInfo.get("version") + ".apk");				
				FileOutputStream output = new FileOutputStream(updateFile);
				
				byte[] buffer = new byte[1024];
				int byteRead = 0;
				int byteTotal = 0;

				while(true) {
					byteRead = input.read(buffer);						
					byteTotal += byteRead;
					// Bytes so far over Content-Length: 51200 of 204800 bytes gives 25.
					updater.downloadProgress = (int) ((float) byteTotal / totalLength * 100);								
					updater.handler.sendEmptyMessage(UpdateHandler.HANDLER_DOWNLOAD_PROGRESS);
			
					// read returns -1 at end of stream, which sends the finish message and leaves
					// the loop.
					if (byteRead <= 0) {
						updater.handler.sendEmptyMessage(UpdateHandler.HANDLER_DOWNLOAD_FINISH);
						break;
					} else {
						output.write(buffer, 0, byteRead);
					}
					if (updater.downloadCancelled) {
						break;
					}
				}
				output.close();
				input.close();
			}
		} catch (MalformedURLException e) {			
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		updater.progressDialog.dismiss();
	}
}
