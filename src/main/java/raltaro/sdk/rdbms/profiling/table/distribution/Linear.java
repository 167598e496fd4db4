/*
 * Yields positions 0 through n-1 in order, with a fresh iterator on each call; an n of 0 or less
 * yields none.
 */
package raltaro.sdk.rdbms.profiling.table.distribution;

import java.util.Iterator;
import java.util.stream.IntStream;

/** Keeps the first n rows. */
public class Linear implements Distribution {

  private final int n;

  public Linear(int n) {
    this.n = n;
  }

  @Override
  public Iterator<Integer> iterator() {
    return IntStream.range(0, n).iterator();
  }
}
