/*
 * Writes plain-text log lines to log.txt in a log_lib directory on external storage. createLogFile
 * must be called first to open the stream. writeLogInfo and writeLog then append to it, and
 * closeLog releases it.
 */
package linx.lib.util;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class LogCreator {
		
		/**
		 * Resolved once, when the instance is created.
		 */
		File root = android.os.Environment.getExternalStorageDirectory();
		
		public final File log = new File (root, "/log_lib/");
		
		FileOutputStream logOut = null;
		
		public void createLogFile() throws FileNotFoundException {
			log.mkdirs();
			File logFile = new File(log, "log.txt");
		
			logFile.getParentFile().mkdirs();
			
			try {
				 if (!logFile.exists())
					 logFile.createNewFile();
				} catch (IOException e) {

					e.printStackTrace();
				}//Fim catch
			// Opened without the append flag, so an existing log.txt is truncated and each
			// createLogFile starts a fresh log.
			logOut = new FileOutputStream(logFile);
		}
		
		public void writeLogInfo() throws IOException {
			
			Calendar calendario = Calendar.getInstance();
		    Date date = calendario.getTime();
		    
		    // Date.toString in the default format, written between two newlines.
		    String data = date.toString();
		    
			logOut.write('\n');
			logOut.write(data.getBytes());
			logOut.write('\n');
		}
		
		public void writeLog(String teste) throws IOException{			
			// getBytes uses the platform default charset.
			logOut.write(teste.getBytes());
			logOut.write('\n');
		}
		
		/**
		 * logOut starts null, so any write or close before createLogFile throws
		 * NullPointerException.
		 */
		public void closeLog() throws IOException{
			logOut.close();
		}
}
