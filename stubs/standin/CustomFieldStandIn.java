/*
 * Stand-in, not part of the SDK: the custom field services of the stand-in connector (see
 * StandInConnector). Extraction reads the demo tables custom_field and custom_field_value; sync
 * writes each update's value into custom_field_value.
 */
package standin;

import raltaro.sdk.cf.mde.models.CustomField;
import raltaro.sdk.cf.mde.models.CustomFieldId;
import raltaro.sdk.cf.sync.models.CustomFieldApiId;
import raltaro.sdk.cf.sync.streams.CustomFieldSyncMessage;
import raltaro.sdk.cf.sync.streams.CustomFieldSyncStream;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.ocf.cf.grpc.CustomFieldExtractionRequest;
import raltaro.sdk.ocf.cf.grpc.CustomFieldExtractionResponse;
import raltaro.sdk.ocf.cf.grpc.CustomFieldSyncRequest;
import raltaro.sdk.ocf.cf.grpc.CustomFieldSyncResponse;
import raltaro.sdk.ocf.cf.grpc.RdbmsCustomFieldMDEGrpc;
import raltaro.sdk.ocf.cf.grpc.RdbmsCustomFieldSyncGrpc;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldLink;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldPickerValue;
import raltaro.sdk.ocf.cf.grpc.mde.CustomFieldValueUpdate;
import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.util.jdbc.statement.DefaultStatement;

import io.grpc.stub.StreamObserver;

import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

final class CustomFieldStandIn {

  private CustomFieldStandIn() {}

  /** Each custom field, built as the SDK's CustomField model, then each value as a link. */
  static class Extraction extends RdbmsCustomFieldMDEGrpc.RdbmsCustomFieldMDEImplBase {

    @Override
    public void customFieldExtraction(
        CustomFieldExtractionRequest request,
        StreamObserver<CustomFieldExtractionResponse> observer) {
      DemoDatabase.serve(
          observer,
          "Custom field extraction",
          request.getConfiguration(),
          connection -> {
            try (DefaultStatement fields =
                new DefaultStatement(
                    connection, "SELECT id, name FROM public.custom_field ORDER BY id")) {
              ResultSet rs = fields.execute();
              while (rs.next()) {
                CustomField field =
                    new CustomField(
                        new CustomFieldId(List.of(rs.getString(1))),
                        CustomField.CustomFieldType.PICKER);
                field.setName(rs.getString(2));
                field.setCustomFieldApiId(new CustomFieldApiId(Map.of("id", rs.getString(1))));
                observer.onNext(
                    CustomFieldExtractionResponse.newBuilder()
                        .setCustomField(field.toProto())
                        .build());
              }
            }
            String catalog = connection.getConnection().getCatalog();
            try (DefaultStatement values =
                new DefaultStatement(
                    connection,
                    "SELECT field_id, schema_name, table_name, column_name, val"
                        + " FROM public.custom_field_value ORDER BY id")) {
              ResultSet rs = values.execute();
              while (rs.next()) {
                CustomFieldLink.Builder link =
                    CustomFieldLink.newBuilder()
                        .setPickerValue(
                            CustomFieldPickerValue.newBuilder()
                                .setCustomFieldId(new CustomFieldId(List.of(rs.getString(1))).toProto())
                                .setValue(rs.getString(5)));
                if (rs.getString(3) == null) {
                  link.setSchemaId(DemoDatabase.schemaId(catalog, rs.getString(2)));
                } else if (rs.getString(4) == null) {
                  link.setTableId(DemoDatabase.tableId(catalog, rs.getString(2), rs.getString(3)));
                } else {
                  link.setColumnId(
                      DemoDatabase.columnId(
                          catalog, rs.getString(2), rs.getString(3), rs.getString(4)));
                }
                observer.onNext(
                    CustomFieldExtractionResponse.newBuilder().setCustomFieldLink(link).build());
              }
            }
          });
    }
  }

  /**
   * Sets each update's value of its field on its schema, table or column: the field's row for that
   * object in custom_field_value is updated, or else one is added. Then sends back the object's id
   * through the SDK's CustomFieldSyncStream.
   */
  static class Sync extends RdbmsCustomFieldSyncGrpc.RdbmsCustomFieldSyncImplBase {

    @Override
    public void customFieldSync(
        CustomFieldSyncRequest request, StreamObserver<CustomFieldSyncResponse> observer) {
      Configuration configuration = new Configuration().merge(request.getConfiguration());
      CustomFieldSyncStream stream =
          new CustomFieldSyncStream(observer, configuration.getMessageSize());
      DemoDatabase.serve(
          observer,
          "Custom field sync",
          request.getConfiguration(),
          connection -> {
            for (CustomFieldValueUpdate update : request.getCustomFieldValueUpdatesList()) {
              CustomFieldSyncMessage<?> id;
              String schema;
              String table = null;
              String column = null;
              switch (update.getObjectApiIdCase()) {
                case SCHEMAAPIID: {
                  SchemaId schemaId = update.getSchemaApiId().getSchemaId();
                  schema = schemaId.getName().getOriginal();
                  id = () -> schemaId;
                  break;
                }
                case TABLEAPIID: {
                  TableId tableId = update.getTableApiId().getTableId();
                  schema = tableId.getSchema().getOriginal();
                  table = tableId.getName().getOriginal();
                  id = () -> tableId;
                  break;
                }
                case COLUMNAPIID: {
                  ColumnId columnId = update.getColumnApiId().getColumnId();
                  schema = columnId.getSchema().getOriginal();
                  table = columnId.getTable().getOriginal();
                  column = columnId.getName().getOriginal();
                  id = () -> columnId;
                  break;
                }
                default:
                  throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
              }
              String field = update.getCustomFieldApiId().getKeyMap().get("id");
              String value = update.getNewValue().getVString();
              int updated =
                  DemoDatabase.update(
                      connection,
                      "UPDATE public.custom_field_value SET val = ? WHERE field_id = ? AND schema_name = ?"
                          + " AND table_name IS NOT DISTINCT FROM ? AND column_name IS NOT DISTINCT FROM ?",
                      value, field, schema, table, column);
              if (updated == 0) {
                DemoDatabase.update(
                    connection,
                    "INSERT INTO public.custom_field_value SELECT"
                        + " (SELECT COALESCE(MAX(id), 0) + 1 FROM public.custom_field_value), ?, ?, ?, ?, ?",
                    field, schema, table, column, value);
              }
              stream.stream(id);
            }
          });
    }
  }
}
