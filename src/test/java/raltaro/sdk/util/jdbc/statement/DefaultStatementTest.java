/*
 * Runs DefaultStatement against an in-memory H2 database that has no tables. For each way of
 * failing, it expects a StatementException whose message is the description of a matching error
 * code. execute runs inside try-with-resources, so close runs as well.
 */
package raltaro.sdk.util.jdbc.statement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.util.jdbc.connection.Connection;

import org.junit.jupiter.api.Test;

/** Each way DefaultStatement fails, and the error code it reports. */
class DefaultStatementTest {

  private static final Connection DATABASE = new Connection("jdbc:h2:mem:statement", "sa", "");

  private static String failure(Connection connection, String query) {
    return assertThrows(
            StatementException.class,
            () -> {
              try (DefaultStatement statement = new DefaultStatement(connection, query)) {
                statement.execute();
              }
            })
        .getMessage();
  }

  @Test
  void reportsEachFailureWithItsCode() {
    // An unknown table already fails when the statement is created, an unbound ? parameter fails
    // only when it executes, and a URL no driver accepts fails when connecting.
    assertEquals(SdkErrorCode.ERROR_MDE_QUERY_EMPTY.getDescription(), failure(DATABASE, ""));
    assertEquals(
        SdkErrorCode.FAILED_TO_CREATE_STATEMENT.getDescription(),
        failure(DATABASE, "SELECT * FROM missing"));
    assertEquals(
        SdkErrorCode.MDE_QUERY_EXECUTION_ERROR.getDescription(),
        failure(DATABASE, "SELECT CAST(? AS INT)"));
    assertEquals(
        SdkErrorCode.FAILED_TO_CREATE_CONNECTION.getDescription(),
        failure(new Connection("jdbc:none:x", "sa", ""), "SELECT 1"));
  }
}
