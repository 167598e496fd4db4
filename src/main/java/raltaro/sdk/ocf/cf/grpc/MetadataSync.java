/*
 * Builds the protobuf descriptor for the custom-field sync schema at class load. The request
 * carries configuration, auth and custom field value updates, and the response carries a schema,
 * table or column id. The descriptors of CFMetadataObjects, Authentication, Common and
 * MetadataObjects are passed in as dependencies, which runs their static initializers first. The
 * resulting message descriptors and accessor tables back reflection for CustomFieldSyncResponse
 * and CustomFieldSyncRequest.
 */
package raltaro.sdk.ocf.cf.grpc;

import raltaro.sdk.grpc.common.Common;
import raltaro.sdk.grpc.common.auth.Authentication;
import raltaro.sdk.ocf.cf.grpc.mde.CFMetadataObjects;
import raltaro.sdk.rdbms.grpc.mde.MetadataObjects;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class MetadataSync {
  private MetadataSync() {}

  /**
   * No extensions are registered, and the full ExtensionRegistry overload widens and delegates
   * here, so both calls behave alike.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  static final Descriptors.Descriptor internal_static_ocf_cf_rdbms_CustomFieldSyncResponse_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_rdbms_CustomFieldSyncResponse_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_rdbms_CustomFieldSyncRequest_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_rdbms_CustomFieldSyncRequest_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  static {
    java.lang.String[] descriptorData = {
      "\n"
          + "\020cf/cf_sync.proto\022\focf.cf.rdbms\032\023cf/cf_objects.proto\032\021common/auth.proto\032\032common/configuration.proto\032\027rdbms/mde_objects.proto\"\305\001\n"
          + "\027CustomFieldSyncResponse\022/\n"
          + "\010schemaId\030\001 \001(\0132\033.rdbms.mde_objects.SchemaIdH\000\022-\n"
          + "\007tableId\030\002 \001(\0132\032.rdbms.mde_objects.TableIdH\000\022/\n"
          + "\010columnId\030\003 \001(\0132\033.rdbms.mde_objects.ColumnIdH\000B\031\n"
          + "\027CustomFieldSyncResponse\"\264\001\n"
          + "\026CustomFieldSyncRequest\0224\n\r"
          + "configuration\030\001 \001(\0132\035.common.ProtobufConfiguration\022\030\n"
          + "\004auth\030\002 \001(\0132\n"
          + ".auth.Auth\022J\n"
          + "\027customFieldValueUpdates\030\003 \003(\0132).ocf.cf.cf_objects.CustomFieldValueUpdate2z\n"
          + "\024RdbmsCustomFieldSync\022b\n"
          + "\017CustomFieldSync\022$.ocf.cf.rdbms.CustomFieldSyncRequest\032%.ocf.cf.rdbms.CustomFieldSyncResponse\"\0000\001B)\n"
          + "\027alation.sdk.ocf.cf.grpcB\fMetadataSyncP\001b\006proto3"
    };
    // The four dependencies let type names from those files resolve. Each getDescriptor call here
    // also forces that holder's static block to finish before this descriptor is built.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {
              CFMetadataObjects.getDescriptor(),
              Authentication.getDescriptor(),
              Common.getDescriptor(),
              MetadataObjects.getDescriptor()
            });
    // Index 0 is the response and index 1 the request, matching their order in the serialized
    // schema; swapping them would bind each accessor table to the wrong message.
    internal_static_ocf_cf_rdbms_CustomFieldSyncResponse_descriptor = getDescriptor().getMessageTypes().get(0);
    // The final name, CustomFieldSyncResponse, is the oneof that getCustomFieldSyncResponseCase
    // reports on. It follows the three id fields because accessor names list fields first and
    // oneofs after.
    internal_static_ocf_cf_rdbms_CustomFieldSyncResponse_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_rdbms_CustomFieldSyncResponse_descriptor,
            new java.lang.String[] {"SchemaId", "TableId", "ColumnId", "CustomFieldSyncResponse"});
    internal_static_ocf_cf_rdbms_CustomFieldSyncRequest_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_ocf_cf_rdbms_CustomFieldSyncRequest_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_rdbms_CustomFieldSyncRequest_descriptor,
            new java.lang.String[] {"Configuration", "Auth", "CustomFieldValueUpdates"});
    // Each call returns that dependency's already built descriptor, running its class initializer
    // first only if the JVM has not done so yet.
    CFMetadataObjects.getDescriptor();
    Authentication.getDescriptor();
    Common.getDescriptor();
    MetadataObjects.getDescriptor();
  }
}
