package raltaro.sdk.rdbms.profiling.table.distribution;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ThreadLocalRandom;

/** Keeps k distinct rows drawn uniformly from the first n (all n when k is not less). */
public class Random implements Distribution {

  private final SortedSet<Integer> positions = new TreeSet<>();

  public Random(int k, int n) {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    // Floyd's algorithm: each step adds one new position, so it takes min(k, n) draws.
    for (int j = n - Math.min(k, n); j < n; j++) {
      int t = random.nextInt(j + 1);
      positions.add(positions.contains(t) ? j : t);
    }
  }

  @Override
  public Iterator<Integer> iterator() {
    return positions.iterator();
  }
}
