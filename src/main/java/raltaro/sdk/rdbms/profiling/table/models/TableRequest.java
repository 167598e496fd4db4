package raltaro.sdk.rdbms.profiling.table.models;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What to sample: the table, its columns, the columns whose values are hidden, how many rows to
 * keep, and from how many of the first rows they are drawn.
 */
@Getter
@AllArgsConstructor
public class TableRequest {

  private final long id;
  private final String schema;
  private final String table;
  private final List<Column> columns;
  private final List<Column> redactions;
  private final int sampleSize;
  private final int populationSize;
}
