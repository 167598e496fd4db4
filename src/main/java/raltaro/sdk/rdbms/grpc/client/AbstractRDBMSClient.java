/*
 * Provides the shared base and the command-line entry point for RDBMS clients that call a service
 * over gRPC. main parses the arguments with ParserFactory. execute then asks ClientFactory for the
 * subclass that matches the command, runs it and closes it, and each subclass supplies
 * sendRequestAndWriteStream. Blocking stubs for the core, custom field and policy services are all
 * built on the channel inherited from AbstractClient. Static helpers read credentials from an auth
 * file and turn plain strings and Gson-parsed JSON maps into the protobuf identifier messages that
 * requests carry.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.grpc.client.AbstractClient;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.grpc.common.auth.Simple;
import raltaro.sdk.ocf.cf.grpc.RdbmsCustomFieldMDEGrpc;
import raltaro.sdk.ocf.cf.grpc.RdbmsCustomFieldSyncGrpc;
import raltaro.sdk.ocf.policy.grpc.RdbmsPolicyMDEGrpc;
import raltaro.sdk.ocf.policy.grpc.RdbmsPolicySyncGrpc;
import raltaro.sdk.rdbms.grpc.RdbmsGrpc;
import raltaro.sdk.rdbms.grpc.mde.ColumnApiId;
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.Name;
import raltaro.sdk.rdbms.grpc.mde.SchemaApiId;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableApiId;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.rdbms.grpc.mde.TableType;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public abstract class AbstractRDBMSClient extends AbstractClient {

  private static final Logger LOGGER = Logger.getLogger(AbstractRDBMSClient.class.getName());

  /**
   * Field initializers run after super(namespace) returns, so every stub is bound to the channel
   * the AbstractClient constructor left in place.
   */
  protected final RdbmsGrpc.RdbmsBlockingStub blockingStub = RdbmsGrpc.newBlockingStub(channel);
  protected final RdbmsCustomFieldMDEGrpc.RdbmsCustomFieldMDEBlockingStub blockingCfMDEStub =
      RdbmsCustomFieldMDEGrpc.newBlockingStub(channel);
  protected final RdbmsCustomFieldSyncGrpc.RdbmsCustomFieldSyncBlockingStub blockingCfSyncStub =
      RdbmsCustomFieldSyncGrpc.newBlockingStub(channel);
  protected final RdbmsPolicyMDEGrpc.RdbmsPolicyMDEBlockingStub blockingPolicyMDEStub =
      RdbmsPolicyMDEGrpc.newBlockingStub(channel);
  protected final RdbmsPolicySyncGrpc.RdbmsPolicySyncBlockingStub blockingPolicySyncStub =
      RdbmsPolicySyncGrpc.newBlockingStub(channel);

  protected AbstractRDBMSClient(Namespace namespace) {
    super(namespace);
  }

  /**
   * Each command's subclass must supply its own request here.
   */
  @Override
  protected abstract void sendRequestAndWriteStream() throws IOException, ConversionException;

  public static void execute(Namespace namespace) throws IOException, ConversionException {
    // try-with-resources closes the client even when execute throws.
    try (AbstractRDBMSClient client = ClientFactory.buildClient(namespace)) {
      client.execute();
    }
  }

  /**
   * A null username or password makes the protobuf setter throw NullPointerException.
   */
  protected static Auth getSimpleAuth(String username, String password) {
    Auth.Builder authBuilder = Auth.newBuilder();
    Simple.Builder simpleBuilder = Simple.newBuilder();

    simpleBuilder.setUsername(username);
    simpleBuilder.setPassword(password);

    authBuilder.setSimple(simpleBuilder.build());
    return authBuilder.build();
  }

  /**
   * Each part is wrapped in a Name that holds it as the original text; the table and column
   * helpers below follow the same pattern.
   */
  protected static SchemaId createSchemaId(String catalog, String name) {
    return SchemaId.newBuilder()
        .setDatabaseCatalog(Name.newBuilder().setOriginal(catalog).build())
        .setName(Name.newBuilder().setOriginal(name).build())
        .build();
  }

  protected static TableId createTableId(String catalog, String schema, String name) {
    return TableId.newBuilder()
        .setDatabaseCatalog(Name.newBuilder().setOriginal(catalog).build())
        .setSchema(Name.newBuilder().setOriginal(schema).build())
        .setName(Name.newBuilder().setOriginal(name).build())
        .build();
  }

  protected static ColumnId createColumnId(
      String catalog, String schema, String table, String name) {
    return ColumnId.newBuilder()
        .setDatabaseCatalog(Name.newBuilder().setOriginal(catalog).build())
        .setSchema(Name.newBuilder().setOriginal(schema).build())
        .setTable(Name.newBuilder().setOriginal(table).build())
        .setName(Name.newBuilder().setOriginal(name).build())
        .build();
  }

  /**
   * tableType must match a NormalizedType constant name exactly, such as TABLE; anything else
   * makes valueOf throw IllegalArgumentException.
   */
  protected static TableType createTableType(String tableType) {
    TableType.NormalizedType type = TableType.NormalizedType.valueOf(tableType);
    return TableType.newBuilder().setNormalized(type).build();
  }

  protected static SchemaApiId createSchemaApiId(String catalog, String name) {
    return SchemaApiId.newBuilder().setSchemaId(createSchemaId(catalog, name)).build();
  }

  /**
   * Splits on literal dots: "sales.public" gives catalog "sales" and schema "public", and "public"
   * gives catalog "" and schema "public". A three-part name such as "a.b.c" takes the else branch
   * and keeps only "a" as the schema, with an empty catalog.
   */
  public static FilterExtractionResponse getFilterItem(String schema) {
    String[] parts = schema.split("\\.");
    FilterExtractionResponse.Builder filterItemBuilder = FilterExtractionResponse.newBuilder();
    if (parts.length == 2) {
      filterItemBuilder.setSchemaId(createSchemaId(parts[0], parts[1]));
    } else {
      filterItemBuilder.setSchemaId(createSchemaId("", parts[0]));
    }
    return filterItemBuilder.build();
  }

  /**
   * The filters for the --schemas given, none when the option is absent.
   */
  protected List<FilterExtractionResponse> getFilterItems() {
    List<String> schemas = namespace.getList("schemas");
    return schemas == null
        ? List.of()
        : schemas.stream().map(AbstractRDBMSClient::getFilterItem).collect(Collectors.toList());
  }

  /**
   * Reads the whole file at once and decodes it with the platform default charset; a missing or
   * unreadable file throws IOException.
   */
  protected static String getFileContent(String fileName) throws IOException {
    File file = new File(fileName);
    return new String(Files.readAllBytes(file.toPath()));
  }

  /**
   * Returns null when the auth option is blank, when the file is empty (Gson then yields null) or
   * when the username or password key is missing. Gson reads JSON numbers as Double, so a numeric
   * password 1234 becomes the string "1234.0".
   */
  protected Auth getAuthFromFile() throws IOException {
    String filename = namespace.get("auth");
    if (StringUtils.isBlank(filename)) {
      return null;
    }
    String auth = getFileContent(filename);
    // Gson turns nested JSON objects into LinkedTreeMap, which is the type setTableApiId and
    // setColumnApiId cast to.
    Map authMap = new Gson().fromJson(auth, Map.class);
    if (authMap != null && authMap.containsKey("username") && authMap.containsKey("password")) {
      String username = authMap.get("username").toString();
      String password = authMap.get("password").toString();
      return getSimpleAuth(username, password);
    }
    return null;
  }

  /**
   * map must hold "tableApiId" as a JSON object. If it is missing, this throws
   * NullPointerException, and if it is not an object, ClassCastException. Absent fields default to
   * "", and an absent type to TABLE. The name and type are read from the nested "table" object.
   */
  protected static TableApiId setTableApiId(Map map) {
    String catalog = "";
    String schema = "";
    String name = "";
    String tableType = TableType.NormalizedType.TABLE.name();
    LinkedTreeMap tableApiId = (LinkedTreeMap) map.get("tableApiId");
    if (tableApiId.containsKey("databaseCatalog")) {
      catalog = tableApiId.get("databaseCatalog").toString();
    }
    if (tableApiId.containsKey("schema")) {
      schema = tableApiId.get("schema").toString();
    }
    if (tableApiId.containsKey("table")) {
      LinkedTreeMap tableMap = (LinkedTreeMap) tableApiId.get("table");
      if (tableMap.containsKey("name")) {
        name = tableMap.get("name").toString();
      }
      if (tableMap.containsKey("tableType")) {
        tableType = tableMap.get("tableType").toString();
      }
    }
    // Example: {"tableApiId":{"schema":"s","table":{"name":"t"}}} gives catalog "", schema "s",
    // name "t" and type TABLE. An unknown tableType string throws here, from createTableType.
    return TableApiId.newBuilder()
        .setTableId(createTableId(catalog, schema, name))
        .setTableType(createTableType(tableType))
        .build();
  }

  /**
   * Works like setTableApiId, but on a "columnApiId" object whose four fields sit directly inside
   * it, with "table" as a plain value rather than a nested object. Each missing field becomes "",
   * and a missing columnApiId throws NullPointerException.
   */
  protected static ColumnApiId setColumnApiId(Map map) {
    String catalog = "";
    String schema = "";
    String table = "";
    String name = "";
    LinkedTreeMap columnApiId = (LinkedTreeMap) map.get("columnApiId");
    if (columnApiId.containsKey("databaseCatalog")) {
      catalog = columnApiId.get("databaseCatalog").toString();
    }
    if (columnApiId.containsKey("schema")) {
      schema = columnApiId.get("schema").toString();
    }
    if (columnApiId.containsKey("table")) {
      table = columnApiId.get("table").toString();
    }
    if (columnApiId.containsKey("name")) {
      name = columnApiId.get("name").toString();
    }
    return ColumnApiId.newBuilder()
        .setColumnId(createColumnId(catalog, schema, table, name))
        .build();
  }

  /**
   * Argument errors go to the parser's handleError, and conversion and IO failures are only
   * logged, so main returns normally for them; runtime exceptions, such as an unknown command from
   * ClientFactory, propagate.
   */
  public static void main(String[] args) {
    ArgumentParser parser = ParserFactory.build();
    try {
      Namespace res = parser.parseArgs(args);
      execute(res);
    } catch (ArgumentParserException e) {
      parser.handleError(e);
    } catch (ConversionException e) {
      LOGGER.error("Invalid configuration object.", e);
    } catch (IOException e) {
      LOGGER.error("Unexpected IO Error", e);
    }
  }
}
