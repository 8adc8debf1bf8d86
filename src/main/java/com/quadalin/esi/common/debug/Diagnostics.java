package com.quadalin.esi.common.debug;

/**
 * Text for diagnostic log messages.
 */
public final class Diagnostics {

    private Diagnostics() {
    }

    /** Name, id and stack of the current thread. */
    public static String threadDetails() {
        Thread thread = Thread.currentThread();
        StringBuilder details = new StringBuilder("thread \"").append(thread.getName())
                .append("\" (id ").append(thread.getId()).append(')');
        for (StackTraceElement element : thread.getStackTrace()) {
            details.append("\n\tat ").append(element);
        }
        return details.toString();
    }
}
