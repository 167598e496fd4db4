/*
 * Keeps a JDBC URL and credentials, opens one java.sql.Connection through DriverManager on the
 * first getConnection call, and returns that same object afterwards. Because the method is
 * synchronized, concurrent first calls open only one connection.
 */
package raltaro.sdk.util.jdbc.connection;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.SdkErrorCode;

import java.sql.DriverManager;
import java.sql.SQLException;

/** A database reached through a JDBC URL; the JDBC connection is opened on first use. */
public class Connection {

  private final String url;
  private final String user;
  private final String password;
  private java.sql.Connection connection;

  public Connection(String url, String user, String password) {
    this.url = url;
    this.user = user;
    this.password = password;
  }

  public synchronized java.sql.Connection getConnection() throws ConnectionException {
    if (connection == null) {
      try {
        connection = DriverManager.getConnection(url, user, password);
      } catch (SQLException e) {
        // A failed open leaves the field null, so the next call tries again; the SQLException is
        // kept as the cause.
        throw new ConnectionException(SdkErrorCode.FAILED_TO_CREATE_CONNECTION, e);
      }
    }
    return connection;
  }
}
