/*
 * Sets up log4j once, on the first getLogger call, with a rolling file in the log folder. It then
 * returns a logger named after the class, with the tag appended when one is given.
 */
package com.solraren.util;


import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import java.io.File;

import de.mindpipe.android.logging.log4j.LogConfigurator;

/**
 * log4j 日志：同时写到 logcat 和日志目录下的文件
 */
public class Alogger {
    private static boolean configured = false;

    /**
     * @param clazz 记录日志的类
     * @param tag   附加的日志名，空时只用类名
     */
    public static Logger getLogger(Class<?> clazz, String tag) {
        configure();
        if (tag == null || tag.length() == 0) {
            return Logger.getLogger(clazz);
        }
        // Example: tag net on class com.a.Foo gives com.a.Foo.net, a child of the class logger in
        // log4j's name hierarchy.
        return Logger.getLogger(clazz.getName() + "." + tag);
    }

    private static synchronized void configure() {
        if (configured) {
            return;
        }
        // Set before the attempt, so a failed setup is not retried on later calls.
        configured = true;
        try {
            File logDir = PathUtil.getInstance().getLogPath();
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            LogConfigurator logConfigurator = new LogConfigurator();
            logConfigurator.setFileName(new File(logDir, "oa.log").getPath());
            logConfigurator.setRootLevel(Level.INFO);
            logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
            // Rolls over at 5 MB and keeps 3 backups, so at most four files of about 5 MB each.
            logConfigurator.setMaxFileSize(1024 * 1024 * 5);
            logConfigurator.setMaxBackupSize(3);
            logConfigurator.setImmediateFlush(true);
            // When the folder is not writable, the file appender is turned off and logcat output
            // remains.
            logConfigurator.setUseFileAppender(logDir.canWrite());
            logConfigurator.configure();
        } catch (Exception e) {
            // Without a writable log folder the loggers still log through log4j's defaults.
            e.printStackTrace();
        }
    }
}
