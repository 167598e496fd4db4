package raltaro.sdk.util.jdbc.statement;

import java.sql.ResultSet;

/** A SQL query ready to run on a connection. */
public interface Statement extends AutoCloseable {

  ResultSet execute() throws StatementException;

  @Override
  void close() throws StatementException;
}
