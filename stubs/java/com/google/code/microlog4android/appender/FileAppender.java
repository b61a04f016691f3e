// Stand-in for the microlog4android FileAppender the app uses (with its static FILE_NUM): appends one
// formatted line per message to <file name><FILE_NUM>, under external storage unless the name is absolute.
package com.google.code.microlog4android.appender;

import android.os.Environment;

import com.google.code.microlog4android.format.PatternFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileAppender {

	/** Picks which of the rotating log files is written; set before open(). */
	public static String FILE_NUM = "";

	private String fileName = "microlog.txt";
	private boolean append = false;
	private PatternFormatter formatter = new PatternFormatter();
	private PrintWriter writer;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public void setFormatter(PatternFormatter formatter) {
		this.formatter = formatter;
	}

	public synchronized void open() throws IOException {
		String name = fileName + (FILE_NUM == null ? "" : FILE_NUM);
		File file = new File(name);
		if (!file.isAbsolute())
			file = new File(Environment.getExternalStorageDirectory(), name);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8"), true);
	}

	public synchronized void doLog(String level, String message, Throwable t) {
		if (writer != null)
			writer.println(formatter.format(level, message, t));
	}
}
