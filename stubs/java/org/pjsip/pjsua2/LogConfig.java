// Stand-in for pjsua2's LogConfig: log level, console level, line-end decoration and the writer.
package org.pjsip.pjsua2;

/**
 * Keeps log levels, decoration and writer but persists only level, consoleLevel and decor;
 * pjsua2's LogConfig also persists msgLogging, filename and fileFlags.
 */
public class LogConfig extends PersistentObject {

    private long level = 5;
    private long consoleLevel = 4;
    private long decor = pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue();
    private LogWriter writer;

    public void setLevel(long level) {
        this.level = level;
    }

    public long getLevel() {
        return level;
    }

    public void setConsoleLevel(long consoleLevel) {
        this.consoleLevel = consoleLevel;
    }

    public long getConsoleLevel() {
        return consoleLevel;
    }

    public long getDecor() {
        return decor;
    }

    public void setDecor(long decor) {
        this.decor = decor;
    }

    public void setWriter(LogWriter writer) {
        this.writer = writer;
    }

    public LogWriter getWriter() {
        return writer;
    }

    @Override
    public void readObject(ContainerNode node) throws Exception {
        ContainerNode n = node.readContainer("LogConfig");
        level = n.readInt("level");
        consoleLevel = n.readInt("consoleLevel");
        decor = n.readInt("decor");
    }

    @Override
    public void writeObject(ContainerNode node) throws Exception {
        ContainerNode n = node.writeNewContainer("LogConfig");
        n.writeInt("level", (int) level);
        n.writeInt("consoleLevel", (int) consoleLevel);
        n.writeInt("decor", (int) decor);
    }
}
