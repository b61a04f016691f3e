// Stand-in for pjsua2's LogWriter: the application's sink for the library's log lines.
package org.pjsip.pjsua2;

public abstract class LogWriter {

    public abstract void write(LogEntry entry);
}
