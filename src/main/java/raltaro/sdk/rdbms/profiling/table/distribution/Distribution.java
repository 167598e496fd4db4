package raltaro.sdk.rdbms.profiling.table.distribution;

/** The 0-based positions of the rows a sample keeps, in ascending order. */
public interface Distribution extends Iterable<Integer> {}
