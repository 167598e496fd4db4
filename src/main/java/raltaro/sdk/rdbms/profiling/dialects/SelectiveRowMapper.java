package raltaro.sdk.rdbms.profiling.dialects;

import raltaro.sdk.rdbms.profiling.table.distribution.Distribution;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

/**
 * Maps only the rows a distribution keeps. The result set must stand on its first row at the first
 * call; each call moves it to the next kept row and maps that row, and {@link MappingComplete} is
 * thrown once the distribution or the result set is used up. A null distribution keeps every row.
 */
public class SelectiveRowMapper implements RowMapper<List<String>> {

  private final RowMapper<List<String>> mapper;
  private final Iterator<Integer> positions;
  /** The row the result set stands on. */
  private int position = 0;
  private int lastMapped = -1;

  public SelectiveRowMapper(RowMapper<List<String>> mapper, Distribution distribution) {
    this.mapper = mapper;
    this.positions = distribution == null ? null : distribution.iterator();
  }

  @Override
  public List<String> map(ResultSet rs, StatementContext ctx) throws SQLException {
    int target;
    if (positions == null) {
      target = lastMapped + 1;
    } else if (positions.hasNext()) {
      target = positions.next();
    } else {
      throw new MappingComplete();
    }
    while (position < target) {
      if (!rs.next()) {
        throw new MappingComplete();
      }
      position++;
    }
    lastMapped = target;
    return mapper.map(rs, ctx);
  }

  /** Thrown when no row is left to map. */
  public static class MappingComplete extends RuntimeException {}
}
