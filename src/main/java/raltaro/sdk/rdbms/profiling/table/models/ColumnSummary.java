/*
 * Accumulates the values added for one column and turns them into a proto summary that holds the
 * total count and the number of distinct values. For example, adding "a", "b", "a" gives count 3
 * and distinct count 2.
 */
package raltaro.sdk.rdbms.profiling.table.models;

import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/** Counts the values seen in one column, and how many of them are distinct. */
@EqualsAndHashCode
@ToString
public class ColumnSummary {

  private final Column column;
  private long count = 0;
  /**
   * A HashSet accepts null, so a null value counts once as its own distinct value.
   */
  private final Set<String> distinctValues = new HashSet<>();

  public ColumnSummary(Column column) {
    this.column = column;
  }

  public void add(String value) {
    count++;
    distinctValues.add(value);
  }

  public raltaro.sdk.rdbms.grpc.profiling.ColumnSummary toProto() {
    return raltaro.sdk.rdbms.grpc.profiling.ColumnSummary.newBuilder()
        .setColumn(column.toProto())
        .setCount(count)
        .setDistinctCount(distinctValues.size())
        .build();
  }
}
