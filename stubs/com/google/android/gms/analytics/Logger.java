/*
 * Stand-in for Google Analytics' logger, which no registry here serves: it takes a level and
 * logs nothing.
 */
package com.google.android.gms.analytics;

/**
 * setLogLevel ignores its level, and the enum offers only VERBOSE, where the real logger has more
 * levels.
 */
public class Logger {

    public enum LogLevel { VERBOSE }

    public void setLogLevel(LogLevel level) {
    }
}
