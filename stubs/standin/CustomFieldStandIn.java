/*
 * Stand-in, not part of the SDK: the custom field services of the stand-in connector (see
 * StandInConnector). Extraction reads the demo tables custom_field and custom_field_value; sync
 * sends back the id of each object an update names.
 */
package standin;

import raltaro.sdk.cf.mde.models.CustomField;
import raltaro.sdk.cf.mde.models.CustomFieldId;
import raltaro.sdk.cf.sync.models.CustomFieldApiId;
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
                if (rs.getString(4) == null) {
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

  /** Sends back, through the SDK's CustomFieldSyncStream, the id of each object an update names. */
  static class Sync extends RdbmsCustomFieldSyncGrpc.RdbmsCustomFieldSyncImplBase {

    @Override
    public void customFieldSync(
        CustomFieldSyncRequest request, StreamObserver<CustomFieldSyncResponse> observer) {
      Configuration configuration = new Configuration().merge(request.getConfiguration());
      CustomFieldSyncStream stream =
          new CustomFieldSyncStream(observer, configuration.getMessageSize());
      DemoDatabase.run(
          observer,
          "Custom field sync",
          () -> {
            for (CustomFieldValueUpdate update : request.getCustomFieldValueUpdatesList()) {
              switch (update.getObjectApiIdCase()) {
                case SCHEMAAPIID:
                  stream.stream(() -> update.getSchemaApiId().getSchemaId());
                  break;
                case TABLEAPIID:
                  stream.stream(() -> update.getTableApiId().getTableId());
                  break;
                case COLUMNAPIID:
                  stream.stream(() -> update.getColumnApiId().getColumnId());
                  break;
                default:
                  throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
              }
            }
          });
    }
  }
}
