/*
 * Read-only view shared by a CustomFieldSyncResponse message and its builder: an optional schema,
 * table or column id, plus which case of the CustomFieldSyncResponse oneof is set.
 */
package raltaro.sdk.ocf.cf.grpc;

import raltaro.sdk.rdbms.grpc.mde.ColumnId;
import raltaro.sdk.rdbms.grpc.mde.ColumnIdOrBuilder;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.grpc.mde.SchemaIdOrBuilder;
import raltaro.sdk.rdbms.grpc.mde.TableId;
import raltaro.sdk.rdbms.grpc.mde.TableIdOrBuilder;

import com.google.protobuf.MessageOrBuilder;

public interface CustomFieldSyncResponseOrBuilder extends MessageOrBuilder {
  boolean hasSchemaId();

  SchemaId getSchemaId();

  SchemaIdOrBuilder getSchemaIdOrBuilder();

  boolean hasTableId();

  TableId getTableId();

  TableIdOrBuilder getTableIdOrBuilder();

  boolean hasColumnId();

  ColumnId getColumnId();

  ColumnIdOrBuilder getColumnIdOrBuilder();

  /**
   * Reports which oneof member is populated, or that none is, so callers can branch once instead
   * of testing each has method.
   */
  CustomFieldSyncResponse.CustomFieldSyncResponseCase getCustomFieldSyncResponseCase();
}
