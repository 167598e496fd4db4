/*
 * Stand-in, not part of the SDK: shared parts of the stand-in connector (see StandInConnector),
 * which reads and changes the H2 demo database of stubs/demo.sql.
 */
package standin;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceExecutable;
import raltaro.sdk.core.grpc.server.ServiceRunUtil;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufParameter;
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.Name;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.util.jdbc.connection.Connection;

import io.grpc.stub.StreamObserver;

import java.sql.PreparedStatement;
import java.sql.SQLException;

final class DemoDatabase {

  private DemoDatabase() {}

  /** The work of one call, on a connection to the database the request's configuration names. */
  interface Work {
    void run(Connection connection) throws Exception;
  }

  /** Runs the call through the SDK's ServiceRunUtil, which completes it or ends it with the error. */
  static <T> void run(StreamObserver<T> observer, String job, ServiceExecutable call) {
    new ServiceRunUtil<>(call, observer, job + " completed.", SdkErrorCode.MDE_NOT_SUPPORTED).run();
  }

  /** Runs the work on a connection to the configuration's database, closed after it. */
  static <T> void serve(
      StreamObserver<T> observer, String job, ProtobufConfiguration configuration, Work work) {
    run(
        observer,
        job,
        () -> {
          Connection connection = connect(new Configuration().merge(configuration));
          try {
            work.run(connection);
          } finally {
            connection.getConnection().close();
          }
        });
  }

  static Connection connect(Configuration configuration) throws ConnectorException {
    ProtobufParameter uri = configuration.getParameter("jdbc_uri");
    if (uri == null || !uri.hasText()) {
      throw new ConnectorException("The configuration has no jdbc_uri text parameter.");
    }
    return new Connection(uri.getText().getValue(), "sa", "");
  }

  /** Runs an INSERT, UPDATE or DELETE with the values as its parameters; returns the rows changed. */
  static int update(Connection connection, String sql, Object... values)
      throws ConnectorException, SQLException {
    try (PreparedStatement statement = connection.getConnection().prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++) {
        statement.setObject(i + 1, values[i]);
      }
      return statement.executeUpdate();
    }
  }

  /** A name for SQL, quoted; callers pass only names that the database's metadata reported. */
  static String quote(String name) {
    return '"' + name.replace("\"", "\"\"") + '"';
  }

  static Name name(String original) {
    return Name.newBuilder().setOriginal(original == null ? "" : original).build();
  }

  static SchemaId schemaId(String catalog, String schema) {
    return SchemaId.newBuilder().setDatabaseCatalog(name(catalog)).setName(name(schema)).build();
  }

  static TableId tableId(String catalog, String schema, String table) {
    return TableId.newBuilder()
        .setDatabaseCatalog(name(catalog))
        .setSchema(name(schema))
        .setName(name(table))
        .build();
  }

  static ColumnId columnId(String catalog, String schema, String table, String column) {
    return ColumnId.newBuilder()
        .setDatabaseCatalog(name(catalog))
        .setSchema(name(schema))
        .setTable(name(table))
        .setName(name(column))
        .build();
  }
}
