package raltaro.sdk.util.jdbc.statement;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.util.jdbc.connection.Connection;

import com.google.common.base.Stopwatch;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * An implementation of {@link Statement} that wraps an underlying JDBC {@link PreparedStatement}.
 *
 * <p>This class is responsible for executing a SQL query on a given database connection. It handles
 * query execution and exception wrapping.
 */
public class DefaultStatement implements Statement {

  private final String query;
  private final PreparedStatement statement;
  private static final Logger LOGGER = Logger.getLogger(DefaultStatement.class.getName());

  /**
   * Constructs a new {@code DefaultStatement} by creating a {@link PreparedStatement} from the
   * given connection and SQL query.
   *
   * @param connection The database connection from which to create the prepared statement.
   * @param query The SQL query string to be prepared and executed.
   * @throws StatementException If there is an error creating the prepared statement.
   */
  public DefaultStatement(Connection connection, String query) throws StatementException {
    this.query = query;
    try {
      // The statement is prepared here, so preparation errors surface at construction. A failure
      // to obtain the connection maps to a different error code than a failure to prepare.
      this.statement = connection.getConnection().prepareStatement(query);
    } catch (ConnectionException ce) {
      LOGGER.error(SdkErrorCode.FAILED_TO_CREATE_CONNECTION.getDescription(), ce);
      throw new StatementException(SdkErrorCode.FAILED_TO_CREATE_CONNECTION, ce);
    } catch (SQLException se) {
      LOGGER.error(SdkErrorCode.FAILED_TO_CREATE_STATEMENT.getDescription(), se);
      throw new StatementException(SdkErrorCode.FAILED_TO_CREATE_STATEMENT, se);
    }
  }

  /**
   * Executes the prepared SQL query and returns a {@link ResultSet}.
   *
   * @return The {@link ResultSet} containing the results of the query.
   * @throws StatementException If the query is empty or if a database access error occurs.
   */
  @Override
  public ResultSet execute() throws StatementException {
    // StringUtils.isEmpty covers both null and "". The check runs only here, after the statement
    // was already prepared in the constructor.
    if (StringUtils.isEmpty(this.query)) {
      LOGGER.error(SdkErrorCode.ERROR_MDE_QUERY_EMPTY.getDescription());
      throw new StatementException(SdkErrorCode.ERROR_MDE_QUERY_EMPTY);
    }
    try {
      // Times only executeQuery. Rows fetched later from the ResultSet are not counted.
      Stopwatch stopwatch = Stopwatch.createStarted();
      ResultSet result = statement.executeQuery();
      stopwatch.stop();
      LOGGER.info(
          String.format(
              "Query execution completed in %d milliSeconds.",
              stopwatch.elapsed(TimeUnit.MILLISECONDS)));
      return result;
    } catch (SQLException e) {
      LOGGER.error(SdkErrorCode.MDE_QUERY_EXECUTION_ERROR.getDescription());
      // The SQLException is kept as the cause.
      throw new StatementException(SdkErrorCode.MDE_QUERY_EXECUTION_ERROR, e);
    }
  }

  /**
   * Closes the underlying {@link PreparedStatement}.
   *
   * @throws StatementException If there is an error closing the statement.
   */
  @Override
  public void close() throws StatementException {
    try {
      // Under JDBC, closing the statement also closes its current ResultSet, so callers must
      // finish reading results before calling close().
      if (statement != null) {
        statement.close();
      }
    } catch (SQLException e) {
      throw new StatementException(SdkErrorCode.FAILED_TO_CLOSE_STATEMENT, e);
    }
  }
}
