// Stand-in for microlog4android's Logger: hands each debug message to the appenders added to it.
package com.google.code.microlog4android;

import com.google.code.microlog4android.appender.FileAppender;

import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {

	private final CopyOnWriteArrayList<FileAppender> appenders = new CopyOnWriteArrayList<FileAppender>();

	Logger() {
	}

	public void addAppender(FileAppender appender) {
		if (appender != null && !appenders.contains(appender))
			appenders.add(appender);
	}

	/** Drops every appender; used when the logger is configured again. */
	public void removeAllAppenders() {
		appenders.clear();
	}

	public void debug(Object message) {
		String text = String.valueOf(message);
		for (FileAppender appender : appenders)
			appender.doLog("DEBUG", text, null);
	}
}
