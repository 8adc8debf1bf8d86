/*
 * cancel, setException and setCompleted each set their own field and count the single latch down,
 * so waitUntilDone returns after the first of them. Later calls still set their fields.
 */
package com.quadalin.esi.stream.future;

import java.util.concurrent.CountDownLatch;

/**
 * Completion state of one end of a stream. It is done once completed, cancelled or failed.
 */
public abstract class BaseFuture {

  private final CountDownLatch done = new CountDownLatch(1);
  private volatile boolean completed;
  private volatile boolean cancelled;
  private volatile Exception exception;

  public void cancel() {
    cancelled = true;
    done.countDown();
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setException(Exception exception) {
    this.exception = exception;
    done.countDown();
  }

  public Exception getException() {
    return exception;
  }

  public boolean isCompleted() {
    return completed;
  }

  protected void setCompleted() {
    completed = true;
    done.countDown();
  }

  public void waitUntilDone() {
    try {
      done.await();
    } catch (InterruptedException e) {
      // The interrupt flag is restored before the unchecked exception leaves, so callers up the
      // stack still see it.
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    }
  }

  public abstract String getDescription();
}
