/*
 * Runs AbstractRDBMSClient.main in-process for each client command and checks what main writes.
 * All commands go against one connector server, shared by the whole class. The server comes from
 * StandInConnector.start(0) before all tests, and its bound port is passed to every run. The run
 * helper adds the sample config and auth files and an output directory, which JUnit creates fresh
 * for each test. main writes one JSON message per line into named files, which read parses back
 * into protobuf messages; a failing command reaches the test as a StatusRuntimeException thrown
 * out of main. The server's data lasts across tests, so the sync tests can check a later
 * extraction against what they changed.
 */
package raltaro.sdk.rdbms.grpc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.ocf.cf.grpc.mde.CustomField;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldLink;
import raltaro.sdk.ocf.policy.grpc.mde.ColumnLink;
import raltaro.sdk.ocf.policy.grpc.mde.Policy;
import raltaro.sdk.ocf.policy.grpc.mde.TableLink;
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.rdbms.grpc.profiling.ColumnSummary;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.grpc.qle.Response;

import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;

import io.grpc.Server;
import io.grpc.StatusRuntimeException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInConnector;

/** Each client command, run through main against the stand-in connector and its demo data. */
class ClientCommandsTest {

  /**
   * This sample file is given as --apiId to every POLICY_SYNC run; like the other sample paths, it
   * is resolved against the working directory of the test run.
   */
  private static final String API_ID = "stubs/samples/policy-api-id.json";

  private static Server server;

  @TempDir Path out;

  @BeforeAll
  static void start() throws IOException {
    server = StandInConnector.start(0);
  }

  @AfterAll
  static void stop() {
    server.shutdownNow();
  }

  /** Runs main with the sample configuration and auth; later options override them. */
  private void run(String command, String... args) {
    // The port is read from server.getPort() rather than the 0 the server was started with.
    List<String> all =
        new ArrayList<>(
            List.of(
                "--command", command,
                "--port", String.valueOf(server.getPort()),
                "--outputDir", out.toString(),
                "--config", "stubs/samples/config.json",
                "--auth", "stubs/samples/auth.json"));
    Collections.addAll(all, args);
    // main runs in this JVM, so an exception it throws reaches assertThrows directly.
    AbstractRDBMSClient.main(all.toArray(String[]::new));
  }

  /** The items of one output file. */
  @SuppressWarnings("unchecked")
  private <M extends Message> List<M> read(String file, M prototype) throws IOException {
    List<M> items = new ArrayList<>();
    // Each line is parsed as JSON into a new builder of the prototype's type; the unchecked cast
    // holds because that builder builds the same message type M. A missing file throws
    // NoSuchFileException, and an empty file gives an empty list.
    for (String line : Files.readAllLines(out.resolve(file))) {
      Message.Builder builder = prototype.newBuilderForType();
      JsonFormat.parser().merge(line, builder);
      items.add((M) builder.build());
    }
    return items;
  }

  private static Set<String> names(List<TableId> tables) {
    // A set, so neither the order nor repeated names in the file affect the checks.
    return tables.stream().map(t -> t.getName().getOriginal()).collect(Collectors.toSet());
  }

  @Test
  void configurationVerificationPassesAndFailsWithoutJdbcUri() throws IOException {
    run("CONFIGURATION_VERIFICATION");
    try (var files = Files.list(out)) {
      // A passing verification writes nothing into the output directory; the config file for the
      // second run is written only after this count.
      assertEquals(0, files.count());
    }

    Path config = Files.writeString(out.resolve("config.json"), "{\"parameters\": {}}");
    // The config has an empty parameter map, so jdbc_uri is absent and the error message is
    // expected to name it.
    StatusRuntimeException e =
        assertThrows(
            StatusRuntimeException.class,
            () -> run("CONFIGURATION_VERIFICATION", "--config", config.toString()));
    assertTrue(e.getMessage().contains("jdbc_uri"), e.getMessage());
  }

  @Test
  void queryExtraction() throws IOException {
    run("QUERY_EXTRACTION");
    List<Response> queries = read("queries.json", Response.getDefaultInstance());
    assertEquals(2, queries.size());
    assertEquals("ada", queries.get(0).getUserName());
    assertEquals("SELECT * FROM sales.customers", queries.get(0).getQueryString());
  }

  @Test
  void filterExtractionWritesOneLineASchema() throws IOException {
    run("FILTER_EXTRACTION");
    List<SchemaId> schemas = read("schemaIds.json", SchemaId.getDefaultInstance());
    assertEquals(
        List.of("hr", "public", "sales"),
        schemas.stream().map(s -> s.getName().getOriginal()).collect(Collectors.toList()));
    assertEquals("demo", schemas.get(0).getDatabaseCatalog().getOriginal());
  }

  @Test
  void metadataExtractionOfTheNamedSchemas() throws IOException {
    // --schemas takes several values: "demo.sales" names a catalog and a schema, and "hr" names
    // the schema alone (see getFilterItem in the last test). So the tables of both schemas are
    // written, with twelve columns in all.
    run("METADATA_EXTRACTION", "--schemas", "demo.sales", "hr");
    assertEquals(2, read("schemaIds.json", SchemaId.getDefaultInstance()).size());
    assertEquals(
        Set.of("employees", "customers", "orders", "big_orders"),
        names(read("tableIds.json", TableId.getDefaultInstance())));
    List<ColumnId> columns = read("columnIds.json", ColumnId.getDefaultInstance());
    assertEquals(12, columns.size());
    assertTrue(columns.stream().anyMatch(c -> c.getName().getOriginal().equals("salary")));
  }

  @Test
  void tableExtractionOfTheNamedSchema() throws IOException {
    run("TABLE_EXTRACTION", "--schemas", "sales");
    List<TableId> tables = read("tableIds.json", TableId.getDefaultInstance());
    assertEquals(Set.of("customers", "orders", "big_orders"), names(tables));
    assertTrue(tables.stream().allMatch(t -> t.getSchema().getOriginal().equals("sales")));
  }

  @Test
  void tableSampling() throws IOException {
    // Three rows of sales.customers are sampled, and every sampled row has four values. Each of
    // the four column summaries counts only the three sampled rows, and hasMore is true because
    // the table holds more than three rows.
    run("TABLE_SAMPLING", "--schema", "sales", "--table", "customers", "--sampleSize", "3");
    List<TableProfilingResponse> profiles =
        read("tableProfiles.json", TableProfilingResponse.getDefaultInstance());
    assertEquals(1, profiles.size());
    TableProfilingResponse profile = profiles.get(0);
    assertEquals(3, profile.getNumberOfRowsSampled());
    assertEquals(3, profile.getRowSamplesCount());
    assertEquals(4, profile.getRowSamples(0).getValuesCount());
    assertTrue(profile.getHasMore());
    assertEquals(4, profile.getColumnSummariesCount());
    assertTrue(profile.getColumnSummariesList().stream().allMatch(s -> s.getCount() == 3));
  }

  @Test
  void columnProfiling() throws IOException {
    // Five counted values, of which four are distinct.
    run("COLUMN_PROFILING", "--schema", "sales", "--table", "customers", "--column", "city");
    ColumnSummary summary = read("columnSummaries.json", ColumnSummary.getDefaultInstance()).get(0);
    assertEquals("city", summary.getColumn().getName());
    assertEquals(5, summary.getCount());
    assertEquals(4, summary.getDistinctCount());
  }

  @Test
  void customFieldExtraction() throws IOException {
    run("CUSTOM_FIELD_EXTRACTION");
    List<CustomField> fields = read("customFields.json", CustomField.getDefaultInstance());
    // Fields are expected in id order, pii before steward; the first link is on table customers,
    // and the second is on column email with picker value "yes".
    assertEquals(List.of("pii", "steward"), fields.stream().map(f -> f.getId().getParts(0)).collect(Collectors.toList()));
    assertEquals("Personal data", fields.get(0).getName());
    List<CustomFieldLink> links = read("customFieldLinks.json", CustomFieldLink.getDefaultInstance());
    assertEquals("customers", links.get(0).getTableId().getName().getOriginal());
    assertEquals("email", links.get(1).getColumnId().getName().getOriginal());
    assertEquals("yes", links.get(1).getPickerValue().getValue());
  }

  /**
   * Objects of hr, which no other test names: the first sync adds the rows, the second updates one.
   * The field id "data steward" holds a space, which the api id keeps.
   */
  @Test
  void customFieldSyncSetsValuesThatTheNextExtractionHolds() throws IOException {
    syncCustomFields("Alan");
    syncCustomFields("Grace");
    run("CUSTOM_FIELD_EXTRACTION");
    // Unset message fields read as default instances with empty names. So a schema link has an
    // empty column id schema, and a column link has an empty schema id name, and the filter can
    // try both ids on every link without a null check.
    List<CustomFieldLink> hr =
        read("customFieldLinks.json", CustomFieldLink.getDefaultInstance()).stream()
            .filter(
                l -> l.getSchemaId().getName().getOriginal().equals("hr")
                    || l.getColumnId().getSchema().getOriginal().equals("hr"))
            .collect(Collectors.toList());
    // Two hr links after two syncs means the second sync changed the existing steward row on hr
    // instead of adding one, and the value read back is the second sync's.
    assertEquals(2, hr.size());
    assertEquals("Grace", hr.get(0).getPickerValue().getValue());
    assertEquals("data steward", hr.get(0).getPickerValue().getCustomFieldId().getParts(0));
    assertEquals("salary", hr.get(1).getColumnId().getName().getOriginal());
    assertEquals("yes", hr.get(1).getPickerValue().getValue());
  }

  /**
   * Writes two updates: the steward value on schema hr, and pii = "yes" on column
   * hr.employees.salary. It then runs CUSTOM_FIELD_SYNC with its output in out/sync; each call
   * rewrites updates.json. The returned ids are expected to start with schema hr, the first
   * update's object.
   */
  private void syncCustomFields(String steward) throws IOException {
    Path updates =
        Files.writeString(
            out.resolve("updates.json"),
            "[{\"schemaApiId\": {\"name\": \"hr\"}, \"customFieldApiId\": {\"id\": \"data steward\"},"
                + " \"value\": \"" + steward + "\"}, {\"columnApiId\": {\"schema\": \"hr\","
                + " \"table\": \"employees\", \"name\": \"salary\"}, \"customFieldApiId\": {\"id\": \"pii\"},"
                + " \"value\": \"yes\"}]");
    run("CUSTOM_FIELD_SYNC", "--updates", updates.toString(), "--outputDir", out.resolve("sync").toString());
    assertEquals("hr", read("sync/schemaIds.json", SchemaId.getDefaultInstance()).get(0).getName().getOriginal());
  }

  @Test
  void policyExtraction() throws IOException {
    run("POLICY_EXTRACTION");
    List<Policy> policies = read("policies.json", Policy.getDefaultInstance());
    assertEquals(2, policies.size());
    assertEquals(Policy.PolicyType.ROW_ACCESS, policies.get(0).getPolicyType());
    assertEquals("london_only", read("policyTableLinks.json", TableLink.getDefaultInstance()).get(0).getPid().getParts(0));
    assertEquals("email", read("policyColumnLinks.json", ColumnLink.getDefaultInstance()).get(0).getColumnId().getName().getOriginal());
  }

  /** Links mask_email to sales.orders and its column amount, which no other test names, then revokes them. */
  @Test
  void policySyncAppliesOnceAndRevokesWhatTheNextExtractionShows() throws IOException {
    // Apply writes into out/apply the links it made, the first on table orders; a fresh extraction
    // then shows mask_email on orders and on its column amount.
    syncPolicy("apply");
    assertEquals("orders", read("apply/policyTableLinks.json", TableLink.getDefaultInstance()).get(0).getTableId().getName().getOriginal());
    assertEquals(Set.of("orders", "amount"), maskEmailOnOrders("extracted"));
    // Applying the same updates a second time writes no link files at all, so links that already
    // exist are not reported again.
    syncPolicy("again");
    assertFalse(Files.exists(out.resolve("again/policyTableLinks.json")));
    assertFalse(Files.exists(out.resolve("again/policyColumnLinks.json")));
    // Revoke reports the links it removed, one table link and the amount column link, and a later
    // extraction shows none of them.
    syncPolicy("revoke", "--revoke");
    List<ColumnLink> revoked = read("revoke/policyColumnLinks.json", ColumnLink.getDefaultInstance());
    assertEquals("mask_email", revoked.get(0).getPid().getParts(0));
    assertEquals("amount", revoked.get(0).getColumnId().getName().getOriginal());
    assertEquals(1, read("revoke/policyTableLinks.json", TableLink.getDefaultInstance()).size());
    assertEquals(Set.of(), maskEmailOnOrders("after-revoke"));
  }

  /**
   * revoke is either empty or holds "--revoke"; each run writes into its own subdirectory, so the
   * outputs of apply, repeat and revoke stay apart.
   */
  private void syncPolicy(String dir, String... revoke) {
    List<String> args = new ArrayList<>(List.of("--apiId", API_ID, "--updates", "stubs/samples/policy-updates.json"));
    Collections.addAll(args, revoke);
    Collections.addAll(args, "--outputDir", out.resolve(dir).toString());
    run("POLICY_SYNC", args.toArray(String[]::new));
  }

  /** The names of sales.orders and its columns that POLICY_EXTRACTION shows linked to mask_email. */
  private Set<String> maskEmailOnOrders(String dir) throws IOException {
    // The extraction writes into its own subdirectory, so its files are not mixed with earlier
    // sync output; both link files must exist there, because read throws on a missing file.
    run("POLICY_EXTRACTION", "--outputDir", out.resolve(dir).toString());
    Set<String> names = new HashSet<>();
    for (TableLink link : read(dir + "/policyTableLinks.json", TableLink.getDefaultInstance())) {
      if (link.getPid().getParts(0).equals("mask_email") && link.getTableId().getName().getOriginal().equals("orders")) {
        names.add("orders");
      }
    }
    for (ColumnLink link : read(dir + "/policyColumnLinks.json", ColumnLink.getDefaultInstance())) {
      if (link.getPid().getParts(0).equals("mask_email") && link.getColumnId().getTable().getOriginal().equals("orders")) {
        names.add(link.getColumnId().getName().getOriginal());
      }
    }
    return names;
  }

  @Test
  void policySyncWithoutUpdatesFails() {
    // Without --updates the request carries no policy object api ids, and the call fails before
    // any link file is written.
    StatusRuntimeException e =
        assertThrows(
            StatusRuntimeException.class,
            () -> run("POLICY_SYNC", "--apiId", API_ID));
    assertTrue(e.getMessage().contains("no policy object api ids"), e.getMessage());
    assertFalse(Files.exists(out.resolve("policyTableLinks.json")));
  }

  @Test
  void filterItemOfOneAndTwoPartNames() {
    // A two-part name splits at the dot into catalog and schema, while a one-part name leaves the
    // catalog's original name empty.
    SchemaId two = AbstractRDBMSClient.getFilterItem("sales.public").getSchemaId();
    assertEquals("sales", two.getDatabaseCatalog().getOriginal());
    assertEquals("public", two.getName().getOriginal());
    SchemaId one = AbstractRDBMSClient.getFilterItem("public").getSchemaId();
    assertEquals("", one.getDatabaseCatalog().getOriginal());
    assertEquals("public", one.getName().getOriginal());
  }
}
