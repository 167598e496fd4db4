/*
 * Stand-in, not part of the SDK: the Rdbms service of the stand-in connector (see
 * StandInConnector), over the H2 demo database that the configuration's jdbc_uri names.
 */
package standin;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.grpc.common.verify.Request;
import raltaro.sdk.rdbms.grpc.RdbmsGrpc;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.grpc.qle.Response;
import raltaro.sdk.rdbms.profiling.dialects.ValueStringer;
import raltaro.sdk.rdbms.profiling.table.models.Column;
import raltaro.sdk.rdbms.profiling.table.models.ColumnSummary;
import raltaro.sdk.rdbms.profiling.table.models.CustomSampler;
import raltaro.sdk.rdbms.profiling.table.models.CustomTableRequest;
import raltaro.sdk.rdbms.profiling.table.models.TableRequest;
import raltaro.sdk.util.jdbc.connection.Connection;
import raltaro.sdk.util.jdbc.statement.DefaultStatement;

import com.google.protobuf.Empty;

import io.grpc.stub.StreamObserver;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers each Rdbms call inside DemoDatabase.serve, so each call gets its own connection, which
 * is closed afterwards, and any exception ends the call with its error. The private helpers read
 * the JDBC metadata: schemas applies the filters, while tables and columns keep only rows whose
 * schema and table names match exactly. from turns an empty column list into a missing-table error
 * before any SQL is built from the names.
 */
public class RdbmsStandIn extends RdbmsGrpc.RdbmsImplBase {

  @Override
  public void configurationVerification(Request request, StreamObserver<Empty> observer) {
    DemoDatabase.serve(
        observer,
        "Configuration verification",
        request.getConfiguration(),
        connection -> {
          try (DefaultStatement statement = new DefaultStatement(connection, "SELECT 1")) {
            statement.execute();
          }
          observer.onNext(Empty.getDefaultInstance());
        });
  }

  @Override
  public void filterExtraction(
      FilterExtractionRequest request, StreamObserver<FilterExtractionResponse> observer) {
    DemoDatabase.serve(
        observer,
        "Filter extraction",
        request.getConfiguration(),
        connection -> {
          for (SchemaId schema : schemas(connection, List.of())) {
            observer.onNext(FilterExtractionResponse.newBuilder().setSchemaId(schema).build());
          }
        });
  }

  /** Each schema the filters name (all but information_schema when none), its tables and their columns. */
  @Override
  public void metadataExtraction(
      MetadataExtractionRequest request, StreamObserver<MetadataExtractionResponse> observer) {
    DemoDatabase.serve(
        observer,
        "Metadata extraction",
        request.getConfiguration(),
        connection -> {
          DatabaseMetaData metaData = connection.getConnection().getMetaData();
          for (SchemaId schema : schemas(connection, request.getFilterList())) {
            observer.onNext(MetadataExtractionResponse.newBuilder().setSchemaId(schema).build());
            for (TableId table : tables(metaData, schema)) {
              observer.onNext(MetadataExtractionResponse.newBuilder().setTableId(table).build());
              String catalog = table.getDatabaseCatalog().getOriginal();
              String schemaName = table.getSchema().getOriginal();
              String tableName = table.getName().getOriginal();
              for (Column column : columns(connection, schemaName, tableName)) {
                observer.onNext(
                    MetadataExtractionResponse.newBuilder()
                        .setColumnId(
                            DemoDatabase.columnId(catalog, schemaName, tableName, column.getName()))
                        .build());
              }
            }
          }
        });
  }

  @Override
  public void tableExtraction(
      TableExtractionRequest request, StreamObserver<TableExtractionResponse> observer) {
    DemoDatabase.serve(
        observer,
        "Table extraction",
        request.getConfiguration(),
        connection -> {
          DatabaseMetaData metaData = connection.getConnection().getMetaData();
          for (SchemaId schema : schemas(connection, request.getFilterList())) {
            for (TableId table : tables(metaData, schema)) {
              observer.onNext(TableExtractionResponse.newBuilder().setTableId(table).build());
            }
          }
        });
  }

  @Override
  public void querylogExtraction(
      raltaro.sdk.rdbms.grpc.qle.Request request, StreamObserver<Response> observer) {
    DemoDatabase.serve(
        observer,
        "Query log extraction",
        request.getConfiguration(),
        connection -> {
          try (DefaultStatement statement =
              new DefaultStatement(
                  connection,
                  "SELECT user_name, query_string, start_time FROM public.query_log ORDER BY id")) {
            ResultSet rs = statement.execute();
            while (rs.next()) {
              observer.onNext(
                  Response.newBuilder()
                      .setUserName(rs.getString(1))
                      .setQueryString(rs.getString(2))
                      .setStartTime(rs.getString(3))
                      .build());
            }
          }
        });
  }

  /** Samples the table with the SDK's CustomSampler, drawing from all of its rows. */
  @Override
  public void tableProfiling(
      TableProfilingRequest request, StreamObserver<TableProfilingResponse> observer) {
    DemoDatabase.serve(
        observer,
        "Table profiling",
        request.getConfiguration(),
        connection -> {
          long started = System.currentTimeMillis();
          List<Column> columns = columns(connection, request.getSchema(), request.getTable());
          String from = from(request.getSchema(), request.getTable(), columns);
          int rowCount;
          try (DefaultStatement count =
              new DefaultStatement(connection, "SELECT COUNT(*) FROM " + from)) {
            ResultSet rs = count.execute();
            // COUNT(*) without GROUP BY always returns one row, so next() needs no check. The
            // count goes to both TableRequest and CustomSampler.
            rs.next();
            rowCount = rs.getInt(1);
          }
          TableRequest tableRequest =
              new TableRequest(
                  1,
                  request.getSchema(),
                  request.getTable(),
                  columns,
                  List.of(),
                  request.getSampleSize(),
                  rowCount);
          CustomSampler sampler = new CustomSampler(new CustomTableRequest(tableRequest), rowCount);
          try (DefaultStatement select = new DefaultStatement(connection, "SELECT * FROM " + from)) {
            sampler.consume(select.execute());
          }
          // Whole seconds, truncated: a run of 1999 ms gives 1.
          sampler.setSecondsTaken((int) ((System.currentTimeMillis() - started) / 1000));
          observer.onNext(sampler.toProto().getResponse());
        });
  }

  /** Adds every value of the column to the SDK's ColumnSummary. */
  @Override
  public void columnProfiling(
      ColumnProfilingRequest request, StreamObserver<ColumnProfilingResponse> observer) {
    DemoDatabase.serve(
        observer,
        "Column profiling",
        request.getConfiguration(),
        connection -> {
          List<Column> columns = columns(connection, request.getSchema(), request.getTable());
          String from = from(request.getSchema(), request.getTable(), columns);
          Column column = new Column(request.getColumn());
          // The requested column must be one that the metadata reported, so only a reported name
          // is quoted into the SELECT.
          if (!columns.contains(column)) {
            throw new ConnectorException("No column " + request.getColumn() + " in " + from + ".");
          }
          ColumnSummary summary = new ColumnSummary(column);
          try (DefaultStatement select =
              new DefaultStatement(
                  connection, "SELECT " + DemoDatabase.quote(column.getName()) + " FROM " + from)) {
            ResultSet rs = select.execute();
            while (rs.next()) {
              summary.add(ValueStringer.getInstance().from(rs, 1));
            }
          }
          observer.onNext(ColumnProfilingResponse.newBuilder().setSummary(summary.toProto()).build());
        });
  }

  /** The quoted schema.table, once its columns show the table exists. */
  private static String from(String schema, String table, List<Column> columns)
      throws ConnectorException {
    if (columns.isEmpty()) {
      throw new ConnectorException("No table " + schema + "." + table + ".");
    }
    return DemoDatabase.quote(schema) + "." + DemoDatabase.quote(table);
  }

  private static List<SchemaId> schemas(
      Connection connection, List<FilterExtractionResponse> filters) throws Exception {
    List<SchemaId> schemas = new ArrayList<>();
    try (ResultSet rs = connection.getConnection().getMetaData().getSchemas()) {
      while (rs.next()) {
        String name = rs.getString("TABLE_SCHEM");
        boolean wanted =
            filters.isEmpty()
                ? !"information_schema".equalsIgnoreCase(name)
                : filters.stream()
                    .anyMatch(f -> f.getSchemaId().getName().getOriginal().equals(name));
        if (wanted) {
          schemas.add(DemoDatabase.schemaId(rs.getString("TABLE_CATALOG"), name));
        }
      }
    }
    return schemas;
  }

  private static List<TableId> tables(DatabaseMetaData metaData, SchemaId schema) throws Exception {
    List<TableId> tables = new ArrayList<>();
    String schemaName = schema.getName().getOriginal();
    try (ResultSet rs = metaData.getTables(null, schemaName, "%", null)) {
      while (rs.next()) {
        // getTables and getColumns take the schema and table as LIKE patterns, where _ and % can
        // match other characters, so each row's names are checked for exact equality.
        if (schemaName.equals(rs.getString("TABLE_SCHEM"))) {
          tables.add(
              DemoDatabase.tableId(
                  rs.getString("TABLE_CAT"), schemaName, rs.getString("TABLE_NAME")));
        }
      }
    }
    return tables;
  }

  private static List<Column> columns(Connection connection, String schema, String table)
      throws Exception {
    List<Column> columns = new ArrayList<>();
    try (ResultSet rs = connection.getConnection().getMetaData().getColumns(null, schema, table, "%")) {
      while (rs.next()) {
        if (schema.equals(rs.getString("TABLE_SCHEM")) && table.equals(rs.getString("TABLE_NAME"))) {
          columns.add(new Column(rs.getString("COLUMN_NAME")));
        }
      }
    }
    return columns;
  }
}
