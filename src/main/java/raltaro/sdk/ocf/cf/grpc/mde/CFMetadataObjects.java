/*
 * Builds the protobuf descriptor for custom-field objects at class load, with the MetadataObjects
 * schema as its only dependency. It derives descriptors and reflection accessor tables for seven
 * top-level messages and one nested entry type. These messages cover a custom field's id, api id
 * and definition, a picker value, a link to a schema, table or column, a sync value and a value
 * update. MetadataSync passes getDescriptor() in as a dependency, so this class is initialized
 * before that schema can be built. Every static field is assigned once, in order, inside the
 * static block.
 */
package raltaro.sdk.ocf.cf.grpc.mde;

import raltaro.sdk.rdbms.grpc.mde.MetadataObjects;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class CFMetadataObjects {
  private CFMetadataObjects() {}

  /**
   * Empty because this schema registers no extensions; the ExtensionRegistry overload below
   * delegates here.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Each message has a descriptor and accessor table pair, and the pairs are filled by position
   * from the file descriptor, so their order mirrors the message order in the schema.
   */
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldId_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldId_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldApiId_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldApiId_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldApiId_KeyEntry_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldApiId_KeyEntry_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomField_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomField_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldPickerValue_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldPickerValue_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldLink_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldLink_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldSyncValue_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldSyncValue_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_ocf_cf_cf_objects_CustomFieldValueUpdate_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_ocf_cf_cf_objects_CustomFieldValueUpdate_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  static {
    // The serialized schema is kept as escaped string pieces, and its embedded length prefixes
    // mean any hand edit must keep every byte count consistent, or parsing fails during class
    // initialization.
    java.lang.String[] descriptorData = {
      "\n"
          + "\023cf/cf_objects.proto\022\021ocf.cf.cf_objects\032\027rdbms/mde_objects.proto\"\036\n"
          + "\rCustomFieldId\022\r\n"
          + "\005parts\030\001 \003(\t\"y\n"
          + "\020CustomFieldApiId\0229\n"
          + "\003key\030\001 \003(\0132,.ocf.cf.cf_objects.CustomFieldApiId.KeyEntry\032*\n"
          + "\bKeyEntry\022\013\n"
          + "\003key\030\001 \001(\t\022\r\n"
          + "\005value\030\002 \001(\t:\0028\001\"\272\001\n"
          + "\013CustomField\022,\n"
          + "\002id\030\001 \001(\0132 .ocf.cf.cf_objects.CustomFieldId\0222\n"
          + "\005apiId\030\002 \001(\0132#.ocf.cf.cf_objects.CustomFieldApiId\022\f\n"
          + "\004name\030\003 \001(\t\022;\n"
          + "\017customFieldType\030\004 \001(\0162\".ocf.cf.cf_objects.CustomFieldType\"`\n"
          + "\026CustomFieldPickerValue\0227\n"
          + "\rcustomFieldId\030\001 \001(\0132 .ocf.cf.cf_objects.CustomFieldId\022\r\n"
          + "\005value\030\002 \001(\t\"\364\001\n"
          + "\017CustomFieldLink\022/\n"
          + "\010schemaId\030\001 \001(\0132\033.rdbms.mde_objects.SchemaIdH\000\022-\n"
          + "\007tableId\030\002 \001(\0132\032.rdbms.mde_objects.TableIdH\000\022/\n"
          + "\010columnId\030\003 \001(\0132\033.rdbms.mde_objects.ColumnIdH\000\022@\n"
          + "\013pickerValue\030\004 \001(\0132).ocf.cf.cf_objects.CustomFieldPickerValueH\001B\005\n"
          + "\003oidB\007\n"
          + "\005value\"2\n"
          + "\024CustomFieldSyncValue\022\021\n"
          + "\007vString\030\001 \001(\tH\000B\007\n"
          + "\005value\"\201\003\n"
          + "\026CustomFieldValueUpdate\0225\n"
          + "\013schemaApiId\030\001 \001(\0132\036.rdbms.mde_objects.SchemaApiIdH\000\0223\n"
          + "\n"
          + "tableApiId\030\002 \001(\0132\035.rdbms.mde_objects.TableApiIdH\000\0225\n"
          + "\013columnApiId\030\003 \001(\0132\036.rdbms.mde_objects.ColumnApiIdH\000\022=\n"
          + "\020customFieldApiId\030\004 \001(\0132#.ocf.cf.cf_objects.CustomFieldApiId\022;\n"
          + "\017customFieldType\030\005 \001(\0162\".ocf.cf.cf_objects.CustomFieldType\0229\n"
          + "\bnewValue\030\006 \001(\0132'.ocf.cf.cf_objects.CustomFieldSyncValueB\r\n"
          + "\013objectApiId*\035\n"
          + "\017CustomFieldType\022\n\n"
          + "\006PICKER\020\000B2\n"
          + "\033alation.sdk.ocf.cf.grpc.mdeB\021CFMetadataObjectsP\001b\006proto3"
    };
    // MetadataObjects is the only dependency, so any type borrowed from another file must come
    // from it; calling its getDescriptor here also runs its static block first.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData,
            new Descriptors.FileDescriptor[] {MetadataObjects.getDescriptor()});
    // Worked mapping: get(0) is CustomFieldId and get(1) is CustomFieldApiId, continuing in schema
    // order through get(4) for CustomFieldLink up to get(6) for CustomFieldValueUpdate.
    internal_static_ocf_cf_cf_objects_CustomFieldId_descriptor = getDescriptor().getMessageTypes().get(0);
    // A single accessor name means CustomFieldId has exactly one field, Parts, and no oneof, since
    // the array length equals fields plus oneofs.
    internal_static_ocf_cf_cf_objects_CustomFieldId_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldId_descriptor, new java.lang.String[] {"Parts"});
    internal_static_ocf_cf_cf_objects_CustomFieldApiId_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_ocf_cf_cf_objects_CustomFieldApiId_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldApiId_descriptor, new java.lang.String[] {"Key"});
    // KeyEntry is not a top-level type but the first nested type of CustomFieldApiId, so it can
    // only be read after that outer descriptor has been assigned.
    internal_static_ocf_cf_cf_objects_CustomFieldApiId_KeyEntry_descriptor =
        internal_static_ocf_cf_cf_objects_CustomFieldApiId_descriptor.getNestedTypes().get(0);
    // The entry gets its own accessor table with the names Key and Value, separate from the outer
    // message's table, which lists only Key.
    internal_static_ocf_cf_cf_objects_CustomFieldApiId_KeyEntry_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldApiId_KeyEntry_descriptor,
            new java.lang.String[] {"Key", "Value"});
    internal_static_ocf_cf_cf_objects_CustomField_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_ocf_cf_cf_objects_CustomField_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomField_descriptor,
            new java.lang.String[] {"Id", "ApiId", "Name", "CustomFieldType"});
    internal_static_ocf_cf_cf_objects_CustomFieldPickerValue_descriptor =
        getDescriptor().getMessageTypes().get(3);
    internal_static_ocf_cf_cf_objects_CustomFieldPickerValue_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldPickerValue_descriptor,
            new java.lang.String[] {"CustomFieldId", "Value"});
    internal_static_ocf_cf_cf_objects_CustomFieldLink_descriptor = getDescriptor().getMessageTypes().get(4);
    // Six names are bound in order, field names first and any oneof names after. A field added to
    // CustomFieldLink must therefore be inserted here before any oneof names, or every later
    // accessor shifts onto the wrong member.
    internal_static_ocf_cf_cf_objects_CustomFieldLink_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldLink_descriptor,
            new java.lang.String[] {"SchemaId", "TableId", "ColumnId", "PickerValue", "Oid", "Value"});
    // get(5) selects CustomFieldSyncValue; an index off by one would point the VString and Value
    // names at a neighbouring message whose members do not match.
    internal_static_ocf_cf_cf_objects_CustomFieldSyncValue_descriptor = getDescriptor().getMessageTypes().get(5);
    internal_static_ocf_cf_cf_objects_CustomFieldSyncValue_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldSyncValue_descriptor,
            new java.lang.String[] {"VString", "Value"});
    internal_static_ocf_cf_cf_objects_CustomFieldValueUpdate_descriptor = getDescriptor().getMessageTypes().get(6);
    // Seven names end with ObjectApiId, and the array length must stay equal to
    // CustomFieldValueUpdate's field count plus its oneof count.
    internal_static_ocf_cf_cf_objects_CustomFieldValueUpdate_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_cf_cf_objects_CustomFieldValueUpdate_descriptor,
            new java.lang.String[] {
              "SchemaApiId", "TableApiId", "ColumnApiId", "CustomFieldApiId", "CustomFieldType", "NewValue", "ObjectApiId"
            });
    // Returns the shared MetadataObjects descriptor, running that class's initializer first only
    // if it has not run yet.
    MetadataObjects.getDescriptor();
  }
}
