/*
 * Samples rows of one table from a JDBC result set, redacts chosen columns and packs the outcome
 * into a CustomTableProfilingResponse. Constructors index the known columns by lowercase name and
 * pick a Distribution from the table's row count and the request's sample and population sizes.
 * consume first maps each result-set position to a known Column, then hands this object and the
 * distribution to SelectiveRowMapper, storing each row it returns until it throws MappingComplete.
 * Each unredacted value updates that column's ColumnSummary. consume must run before toProto for
 * the schema and samples to be filled.
 */
package raltaro.sdk.rdbms.profiling.table.models;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.Row;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.profiling.dialects.SelectiveRowMapper;
import raltaro.sdk.rdbms.profiling.dialects.ValueStringer;
import raltaro.sdk.rdbms.profiling.table.distribution.Distribution;
import raltaro.sdk.rdbms.profiling.table.distribution.Linear;
import raltaro.sdk.rdbms.profiling.table.distribution.Random;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

@EqualsAndHashCode
@ToString
public class CustomSampler implements Streamable<CustomTableProfilingResponse>, RowMapper<List<String>> {
  @Getter private long id = 1;
  @Getter private final Map<Column, ColumnSummary> columnSummaries = new HashMap<>();
  @Getter private final List<List<String>> rowSamples = new LinkedList<>();
  @Setter @Getter private int secondsTaken = 0;
  /**
   * Stays at Integer.MAX_VALUE under the two-argument constructor, so toProto then reports hasMore
   * for any realistic sample count.
   */
  @Getter private int rowCount = Integer.MAX_VALUE;
  private final Set<Column> securitySensitive = new HashSet<>();
  private final HashMap<String, Column> allColumns = new HashMap<>();
  private final Map<Integer, Column> schema = new LinkedHashMap<>();
  private String tableName;
  private String schemaName;
  private Distribution distribution;

  public CustomSampler(List<Column> columns, List<Column> securitySensitive) {
    for (final Column column : columns) {
      // Keys are lowercased so resolveSchema matches metadata names case-insensitively; names
      // differing only in case keep the last column.
      allColumns.put(column.getName().toLowerCase(), column);
    }

    this.securitySensitive.addAll(securitySensitive);
    // Redacted columns get their summary up front, since map returns before ever adding a value
    // for them.
    this.securitySensitive.forEach(c -> columnSummaries.put(c, new ColumnSummary(c)));
  }

  public CustomSampler(
      List<Column> columns, int rowCount, long tableID, List<Column> securitySensitive) {
    this(columns, securitySensitive);

    this.id = tableID;
    this.rowCount = rowCount;
  }

  @Override
  public List<String> map(ResultSet rs, StatementContext ctx) throws SQLException {
    return map(rs);
  }

  public CustomSampler(CustomTableRequest options, int rowCount) {
    this(
        options.getRequest().getColumns(),
        rowCount,
        options.getRequest().getId(),
        options.getRequest().getRedactions());

    int sampleSize = options.getRequest().getSampleSize();
    int populationSize = options.getRequest().getPopulationSize();

    // With sampleSize 100 and populationSize 1000: rowCount 50 gives Linear(50), 500 gives
    // Random(100, 500), 5000 gives Random(100, 1000); rowCount equal to sampleSize takes the
    // middle or last branch.
    if (rowCount < sampleSize) {
      // This is the case where rowCount is less than sampleSize, so we always return the complete
      // table
      this.distribution = new Linear(rowCount);
    } else if (rowCount < populationSize) {
      // This is the case where rowCount is greater than sampleSize but less than the Population
      // Size
      this.distribution = new Random(sampleSize, rowCount);
    } else {
      // This is the case where rowCount is greater than both sampleSize and populationSize
      this.distribution = new Random(sampleSize, populationSize);
    }

    this.tableName = options.getRequest().getTable();
    this.schemaName = options.getRequest().getSchema();
  }

  public void consume(ResultSet rs) throws SQLException, ConnectorException {
    // Runs before the cursor moves, so an unknown column throws even for an empty result and the
    // schema is filled regardless.
    resolveSchema(rs);

    // Leaves the cursor on the first row for the mapper; an empty result leaves rowSamples empty.
    if (!rs.next()) {
      return;
    }

    RowMapper<List<String>> mapper = new SelectiveRowMapper(this, distribution);
    try {
      // Ends only through MappingComplete; SQL and other exceptions propagate to the caller.
      for (; ; ) {
        rowSamples.add(mapper.map(rs, null));
      }
    } catch (SelectiveRowMapper.MappingComplete e) {
      return;
    }
  }

  @Override
  public final CustomTableProfilingResponse toProto() {

    return CustomTableProfilingResponse.newBuilder()
        .addAllSchema(
            this.schema.values().parallelStream().map(Column::toProto).collect(Collectors.toList()))
        .setResponse(
            TableProfilingResponse.newBuilder()
                .setId(this.id)
                .setNumberOfRowsSampled(this.rowSamples.size())
                .setHasMore(this.rowSamples.size() < this.rowCount)
                .setSecondsTaken(this.secondsTaken)
                .addAllRowSamples(
                    this.rowSamples.parallelStream()
                        .map(row -> Row.newBuilder().addAllValues(row).build())
                        .collect(Collectors.toList()))
                .addAllColumnSummaries(
                    this.columnSummaries.values().parallelStream()
                        .map(ColumnSummary::toProto)
                        .collect(Collectors.toList())))
        .build();
  }

  private List<String> map(ResultSet rs) throws SQLException {
    List<String> row = new LinkedList<>();

    // JDBC positions start at 1, matching the keys resolveSchema stored in schema.
    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
      row.add(map(rs, i));
    }

    return row;
  }

  private String map(ResultSet rs, int index) throws SQLException {

    Column column = this.schema.get(index);

    // A missing position means resolveSchema did not map it, for example when map runs before
    // consume.
    if (column == null) {
      throw new ConnectorRuntimeException(
          SdkErrorCode.CUSTOM_TABLE_SAMPLING_FATAL_COLUMN_MISUNDERSTANDING,
          this.schemaName,
          this.tableName,
          index);
    }
    // Redacted values are replaced and never reach a summary.
    if (this.securitySensitive.contains(column)) {
      return redacted();
    }

    String value = ValueStringer.getInstance().from(rs, index);
    // Summaries for unredacted columns are created lazily on their first value.
    ColumnSummary summary = this.columnSummaries.computeIfAbsent(column, k -> new ColumnSummary(column));

    summary.add(value);
    return value;
  }

  private String redacted() {
    return "[[HIDDEN]]";
  }

  private void resolveSchema(ResultSet rs) throws ConnectorException, SQLException {
    ResultSetMetaData md = rs.getMetaData();

    for (int i = 1; i <= md.getColumnCount(); i++) {
      String columnName = md.getColumnName(i);
      String tableName = md.getTableName(i);
      String schemaName = md.getSchemaName(i);

      // An empty metadata name falls back to the request's own name so the check below passes; a
      // null name does not match and throws.
      tableName = "".equals(tableName) ? this.tableName : tableName;
      schemaName = "".equals(schemaName) ? this.schemaName : schemaName;

      Column column = this.allColumns.get(columnName.toLowerCase());

      // Rejects a column from another table or schema, or one absent from the request's columns.
      if (!this.tableName.equalsIgnoreCase(tableName)
          || !this.schemaName.equalsIgnoreCase(schemaName)
          || column == null) {
        throw new ConnectorException(
            SdkErrorCode.CUSTOM_TABLE_SAMPLING_BAD_COLUMN,
            this.schemaName,
            this.tableName,
            columnName,
            schemaName,
            tableName);
      }

      // The LinkedHashMap keeps insertion order, so toProto emits the schema in result-set column
      // order.
      this.schema.put(i, column);
    }
  }
}
