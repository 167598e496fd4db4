package raltaro.sdk.util.concurrent;

import java.util.concurrent.atomic.AtomicBoolean;

/** Runs the wrapped runnable on the first call only. */
public class RunOnce implements Runnable {

  private final Runnable runnable;
  private final AtomicBoolean done = new AtomicBoolean(false);

  public RunOnce(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void run() {
    if (done.compareAndSet(false, true)) {
      runnable.run();
    }
  }
}
