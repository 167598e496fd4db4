package raltaro.sdk.rdbms.profiling.dialects;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Turns a result set value into text; SQL NULL becomes "NULL", since proto rows hold no null. */
public final class ValueStringer {

  private static final ValueStringer INSTANCE = new ValueStringer();

  private ValueStringer() {}

  public static ValueStringer getInstance() {
    return INSTANCE;
  }

  public String from(ResultSet rs, int index) throws SQLException {
    String value = rs.getString(index);
    return value == null ? "NULL" : value;
  }
}
