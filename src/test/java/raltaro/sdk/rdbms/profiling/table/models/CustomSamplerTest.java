/*
 * Feeds JDBC result sets from an in-memory H2 database into CustomSampler.consume and checks the
 * TableProfilingResponse that toProto gives. The sample helper builds a TableRequest and wraps it
 * in a CustomTableRequest, with a new sampler for each call. The request holds id 7, schema s,
 * table t, the columns id, name and secret, the given redactions, the sample size and the
 * population size. Tests vary the two sizes against the ten rows to cover five cases: keeping
 * every row, drawing a subset, limiting draws to the population, redaction, and a column of
 * another table.
 */
package raltaro.sdk.rdbms.profiling.table.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.rdbms.grpc.profiling.ColumnSummary;
import raltaro.sdk.rdbms.grpc.profiling.Row;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** CustomSampler over a real JDBC result set: a table s.t of ten rows, ids 1 to 10. */
class CustomSamplerTest {

  private static final List<Column> COLUMNS =
      List.of(new Column("id"), new Column("name"), new Column("secret"));
  private static Connection connection;

  @BeforeAll
  static void database() throws SQLException {
    // This one static connection keeps the named in-memory database open for all tests.
    // DATABASE_TO_LOWER makes unquoted names lower case, matching the lower-case Column names and
    // the s, t and u in the error message.
    connection = DriverManager.getConnection("jdbc:h2:mem:sampler;DATABASE_TO_LOWER=TRUE", "sa", "");
    try (Statement statement = connection.createStatement()) {
      statement.execute("CREATE SCHEMA s");
      statement.execute("CREATE TABLE s.t (id INT, name VARCHAR(8), secret VARCHAR(8))");
      statement.execute("CREATE TABLE s.u (x INT)");
      // Row n holds (n, 'n' || n, 'pw' || n); for example, row 3 is (3, n3, pw3). Table s.u is
      // used only for the join in the last test.
      statement.execute(
          "INSERT INTO s.t SELECT \"X\", 'n' || \"X\", 'pw' || \"X\" FROM SYSTEM_RANGE(1, 10)");
    }
  }

  @AfterAll
  static void close() throws SQLException {
    connection.close();
  }

  private static TableProfilingResponse sample(
      int sampleSize, int populationSize, List<Column> redactions, String query)
      throws SQLException, ConnectorException {
    TableRequest request = new TableRequest(7, "s", "t", COLUMNS, redactions, sampleSize, populationSize);
    CustomSampler sampler = new CustomSampler(new CustomTableRequest(request), 10);
    try (Statement statement = connection.createStatement()) {
      // Closing the statement also closes its result set, so toProto builds the response from what
      // consume kept.
      sampler.consume(statement.executeQuery(query));
    }
    return sampler.toProto().getResponse();
  }

  private static TableProfilingResponse sample(int sampleSize, int populationSize)
      throws SQLException, ConnectorException {
    return sample(sampleSize, populationSize, List.of(), "SELECT * FROM s.t ORDER BY id");
  }

  private static List<Integer> ids(TableProfilingResponse response) {
    // Row values come back as strings, so the id column is parsed before comparing.
    return response.getRowSamplesList().stream()
        .map(row -> Integer.valueOf(row.getValues(0)))
        .collect(Collectors.toList());
  }

  @Test
  void keepsEveryRowWhenTheTableIsSmallerThanTheSample() throws Exception {
    // Sample size 20 exceeds the ten rows, so all rows come back in query order, hasMore is false,
    // and the response carries the request id 7.
    TableProfilingResponse response = sample(20, 100);
    assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), ids(response));
    assertEquals(10, response.getNumberOfRowsSampled());
    assertFalse(response.getHasMore());
    assertEquals(7, response.getId());
  }

  @Test
  void drawsTheSampleSizeOfDistinctRows() throws Exception {
    TableProfilingResponse response = sample(4, 100);
    List<Integer> ids = ids(response);
    assertEquals(4, ids.size());
    assertEquals(4, new HashSet<>(ids).size());
    // hasMore is true because six of the ten rows were left out; the column summaries count only
    // the four sampled rows.
    assertTrue(response.getHasMore());
    for (ColumnSummary summary : response.getColumnSummariesList()) {
      assertEquals(4, summary.getCount());
    }
  }

  @Test
  void drawsOnlyFromThePopulationWhenTheTableIsLarger() throws Exception {
    Set<Integer> seen = new HashSet<>();
    // Population 5 with sample 3: over twenty pooled draws every id is at most 5, so only the
    // first five rows of the ordered query are drawn from.
    for (int i = 0; i < 20; i++) {
      List<Integer> ids = ids(sample(3, 5));
      assertEquals(3, ids.size());
      seen.addAll(ids);
    }
    assertTrue(seen.stream().allMatch(id -> id <= 5), seen.toString());
  }

  @Test
  void hidesRedactedColumnsAndLeavesTheirSummaryEmpty() throws Exception {
    Column secret = new Column("secret");
    // The redacted column's value is replaced in every row and its summary counts nothing, while
    // name keeps its real values.
    TableProfilingResponse response = sample(20, 100, List.of(secret), "SELECT * FROM s.t");
    for (Row row : response.getRowSamplesList()) {
      assertEquals("[[HIDDEN]]", row.getValues(2));
      assertTrue(row.getValues(1).startsWith("n"));
    }
    ColumnSummary summary =
        response.getColumnSummariesList().stream()
            .filter(s -> s.getColumn().getName().equals("secret"))
            .findFirst()
            .orElseThrow();
    assertEquals(0, summary.getCount());
  }

  @Test
  void rejectsAColumnOfAnotherTable() {
    // The join adds column x of table s.u; the expected message fills the code's format with the
    // requested s and t, the column x, and that column's own schema s and table u.
    ConnectorException e =
        assertThrows(
            ConnectorException.class,
            () -> sample(5, 100, List.of(), "SELECT t.id, u.x FROM s.t t JOIN s.u u ON TRUE"));
    assertEquals(
        String.format(SdkErrorCode.CUSTOM_TABLE_SAMPLING_BAD_COLUMN.getDescription(), "s", "t", "x", "s", "u"),
        e.getMessage());
  }
}
