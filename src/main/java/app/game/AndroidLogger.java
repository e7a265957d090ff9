/*
 * Implements Logger on top of android.util.Log. Every message goes under one fixed tag, with the
 * current Thread's toString prefixed. A message is dropped when the configured level is declared
 * after that message's level in LogLevel, because the check uses the enum's compareTo.
 */
package app.game;

import android.util.Log;

class AndroidLogger implements Logger{
    /**
     * Starts at INFO until setLevel changes it. Filtering follows LogLevel's declaration order,
     * not any numeric value.
     */
    private LogLevel level =  LogLevel.INFO;
    @Override
    public void verbose(String message) {
        if(level.compareTo(LogLevel.VERBOSE) <= 0) {
            Log.v("GAV3", formatMessage(message));
        }
    }

    @Override
    public void info(String message) {
        if(level.compareTo(LogLevel.INFO) <= 0) {
            Log.i("GAV3", formatMessage(message));
        }
    }

    @Override
    public void warn(String message) {
        if(level.compareTo(LogLevel.WARNING) <= 0) {
            Log.w("GAV3", formatMessage(message));
        }
    }

    @Override
    public void error(String message) {
        if(level.compareTo(LogLevel.ERROR) <= 0) {
            Log.e("GAV3", formatMessage(message));
        }
    }

    @Override
    public void setLevel(LogLevel level) {
        this.level = level;
    }

    @Override
    public LogLevel getLevel() {
        return level;
    }

    private String formatMessage(String message){
        return Thread.currentThread().toString()+": "+message;
    }
}
