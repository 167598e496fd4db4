/*
 * Runs a custom field sync by building a CustomFieldSyncRequest, sending it over the blocking gRPC
 * stub and writing each returned schema, table or column id to the output directory. The request
 * gets the data source configuration, optional auth and optional value updates, in that order. The
 * updates come from a JSON file named by the "updates" argument, which getCustomFieldValueUpdates
 * parses into CustomFieldValueUpdate messages.
 */
package raltaro.sdk.cf.sync.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.ocf.cf.grpc.CustomFieldSyncRequest;
import raltaro.sdk.ocf.cf.grpc.CustomFieldSyncResponse;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldApiId;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldSyncValue;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldType;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldValueUpdate;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * CustomFieldSyncClient executes the CustomFieldSync api for a CustomField OCF
 * connector.
 */
public class CustomFieldSyncClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(CustomFieldSyncClient.class.getName());

  /**
   * Construct a sync client with passed in namespace.
   */
    public CustomFieldSyncClient(final Namespace namespace) {
        super(namespace);
    }

    private static CustomFieldApiId createCustomFieldApiId(final String key) {
    // The JSON object is parsed into a raw Map, and all its entries are copied into the API id's
    // key map.
    Map map = new Gson().fromJson(key, Map.class);
    return CustomFieldApiId.newBuilder().putAllKey(map).build();
  }

  private static void setSchemaApiId(final CustomFieldValueUpdate.Builder updateItemBuilder,
      final Map map) {
    String catalog = "";
    String name = "";
    // Gson turns nested JSON objects inside an untyped Map into LinkedTreeMap, hence the cast. A
    // missing catalog or name stays an empty string.
    final LinkedTreeMap schemaApiId = (LinkedTreeMap) map.get("schemaApiId");

    if (schemaApiId.containsKey("databaseCatalog")) {
      catalog = schemaApiId.get("databaseCatalog").toString();
    }

    if (schemaApiId.containsKey("name")) {
      name = schemaApiId.get("name").toString();
    }
    updateItemBuilder.setSchemaApiId(createSchemaApiId(catalog, name));
  }

  private void addAuth(final CustomFieldSyncRequest.Builder builder) throws IOException {
    // When getAuthFromFile yields null, the request is sent with no auth set.
    final Auth auth = getAuthFromFile();
    if (auth != null) {
      builder.setAuth(auth);
    }
  }

  private static List<CustomFieldValueUpdate> getCustomFieldValueUpdates(final String filename)
      throws IOException {
    // A blank or absent file name returns null, which addCustomFieldValueUpdates treats as "no
    // updates".
    if (StringUtils.isBlank(filename)) {
      return null;
    }

    final String update = getFileContent(filename);
        final List<CustomFieldValueUpdate> customFieldValueUpdates = new ArrayList<>();
    final Type updateListType =
        new TypeToken<List<Map<String, Object>>>() {
        }.getType();
    final List<Map<String, Object>> list = new Gson().fromJson(update, updateListType);
    // The file must hold a JSON array of objects, and null entries are skipped. Only one target is
    // set, with schemaApiId taking precedence over tableApiId, then columnApiId. An entry with
    // none of these is still added with only its other fields.
    for (Map<String, Object> customFieldValue : list) {
      CustomFieldValueUpdate.Builder updateItemBuilder = CustomFieldValueUpdate.newBuilder();
      if (customFieldValue == null) {
        continue;
      }

      if (customFieldValue.containsKey("schemaApiId")) {
        setSchemaApiId(updateItemBuilder, customFieldValue);
      } else if (customFieldValue.containsKey("tableApiId")) {
        updateItemBuilder.setTableApiId(setTableApiId(customFieldValue));
      } else if (customFieldValue.containsKey("columnApiId")) {
        updateItemBuilder.setColumnApiId(setColumnApiId(customFieldValue));
      }

      if (customFieldValue.containsKey("customFieldApiId")) {
        // The nested API id map is serialized back to JSON so that createCustomFieldApiId can
        // parse it into a map again.
        updateItemBuilder.setCustomFieldApiId(
            createCustomFieldApiId(new Gson().toJson(customFieldValue.get("customFieldApiId"))));
      }

      if (customFieldValue.containsKey("customFieldType")) {
        CustomFieldType.valueOf(customFieldValue.get("customFieldType").toString());
      }

      if (customFieldValue.containsKey("value")) {
        // The value is always sent as a string via toString. Gson reads JSON numbers into an
        // Object map as Double, so a value of 3 in the file is sent as "3.0".
        updateItemBuilder.setNewValue(
            CustomFieldSyncValue.newBuilder().setVString(customFieldValue.get("value").toString()));
      }
      customFieldValueUpdates.add(updateItemBuilder.build());
    }
    return customFieldValueUpdates;
  }

  private void addCustomFieldValueUpdates(final CustomFieldSyncRequest.Builder builder)
      throws IOException {
    final List<CustomFieldValueUpdate> customFieldValueUpdateList =
        getCustomFieldValueUpdates(namespace.get("updates"));
    // Null means no updates file was given, so the request carries no updates. An empty JSON array
    // produces an empty list and also adds none.
    if (customFieldValueUpdateList == null) {
      return;
    }
    for (final CustomFieldValueUpdate customFieldValueUpdate : customFieldValueUpdateList) {
      builder.addCustomFieldValueUpdates(customFieldValueUpdate);
    }
  }

  /**
   * Overrides sendRequestAndWriteStream method to define sync command handling
   */
  @Override
  protected void sendRequestAndWriteStream()
      throws IOException, ConversionException {

    LOGGER.info("Send request to run custom field sync!");

    final CustomFieldSyncRequest.Builder builder = CustomFieldSyncRequest.newBuilder();

    // add configuration
    builder.setConfiguration(getDSConfigurationFromFile());

    // add auth to the request.
    addAuth(builder);

    // add custom field value updates to the request
    addCustomFieldValueUpdates(builder);

    // receive a response stream and write all of the stream to file
    try (StreamWriter writer = new StreamWriter(outputDir)) {
      // Each response item is expected to carry exactly one of a schema, table or column id. Any
      // other case aborts the loop with a RuntimeException, and try-with-resources still closes
      // the writer, keeping the items already written.
      Iterator<CustomFieldSyncResponse> stream = blockingCfSyncStub.customFieldSync(builder.build());
      while (stream.hasNext()) {
        final CustomFieldSyncResponse item = stream.next();
        if (item.hasSchemaId()) {
          writer.writeSchemaId(item.getSchemaId());
        } else if (item.hasTableId()) {
          writer.writeTableId(item.getTableId());
        } else if (item.hasColumnId()) {
          writer.writeColumnId(item.getColumnId());
        } else {
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please update the CustomFieldSyncClient.",
                  item.getCustomFieldSyncResponseCase().name()));
        }
      }
    }
  }
}
