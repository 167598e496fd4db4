/*
 * Builds and holds the protobuf descriptors for the policy object schema: policy ids and API ids,
 * an SQL definition, the policy itself, links from a policy to a table or a column, and an API id
 * for a table or a column. The static initializer parses serialized schema data against the
 * descriptors of the relational metadata objects and the standard Timestamp type. It then takes
 * each message descriptor by position and pairs it with a field accessor table. MetadataSync
 * passes this class's getDescriptor among its dependencies, so this schema is built before the
 * policy sync schema.
 */
package raltaro.sdk.ocf.policy.grpc.mde;

import raltaro.sdk.rdbms.grpc.mde.MetadataObjects;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.TimestampProto;

public final class PolicyMetadataObjects {
  private PolicyMetadataObjects() {}

  /**
   * Adds nothing; the body is empty, so a registry passed here is left unchanged.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
          ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it the call would resolve to this same method
    // and recurse until the stack overflows.
    registerAllExtensions(
            (ExtensionRegistryLite) registry);
  }

  /**
   * There are seven top-level messages plus one nested entry type, each with a descriptor and an
   * accessor table assigned exactly once in the static block.
   */
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_PolicyId_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_PolicyId_fieldAccessorTable;
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_PolicyApiId_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_PolicyApiId_fieldAccessorTable;
  /**
   * Nested under PolicyApiId rather than listed at top level, so it is reached through that
   * message's nested types.
   */
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_PolicyApiId_KeyEntry_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_PolicyApiId_KeyEntry_fieldAccessorTable;
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_SQLDefinition_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_SQLDefinition_fieldAccessorTable;
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_Policy_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_Policy_fieldAccessorTable;
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_TableLink_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_TableLink_fieldAccessorTable;
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_ColumnLink_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_ColumnLink_fieldAccessorTable;
  static final Descriptors.Descriptor
  internal_static_ocf_policy_policy_objects_PolicyObjectApiId_descriptor;
  static final
  GeneratedMessageV3.FieldAccessorTable
  internal_static_ocf_policy_policy_objects_PolicyObjectApiId_fieldAccessorTable;

  /**
   * Returns the descriptor assigned by the static block; outside callers see it set once the class
   * has initialized.
   */
  public static Descriptors.FileDescriptor
  getDescriptor() {
    return descriptor;
  }
  /**
   * Declared after getDescriptor but assigned by the static block that follows.
   */
  private static Descriptors.FileDescriptor descriptor;
  static {
    // Serialized schema definition kept as escaped string pieces and handed unchanged to the
    // protobuf runtime.
    String[] descriptorData = {
            "\n\033policy/policy_objects.proto\022\031ocf.polic"
                    + "y.policy_objects\032\027rdbms/mde_objects.proto"
                    + "\032\037google/protobuf/timestamp.proto\"\031\n\010Po"
                    + "licyId\022\r\n\005parts\030\001 \003(\t\"w\n\013PolicyApiId\022<\n"
                    + "\003key\030\001 \003(\0132/.ocf.policy.policy_objects.P"
                    + "olicyApiId.KeyEntry\032*\n\010KeyEntry\022\013\n\003key\030"
                    + "\001 \001(\t\022\r\n\005value\030\002 \001(\t:\0028\001\"/\n\rSQLDefiniti"
                    + "on\022\013\n\003sql\030\001 \001(\t\022\021\n\targuments\030\002 \003(\t\"\354\002\n"
                    + "\006Policy\022/\n\002id\030\001 \001(\0132#.ocf.policy.policy"
                    + "_objects.PolicyId\0225\n\005apiId\030\002 \001(\0132&.ocf."
                    + "policy.policy_objects.PolicyApiId\022\014\n\004nam"
                    + "e\030\003 \001(\t\022@\n\npolicyType\030\004 \001(\0162,.ocf.polic"
                    + "y.policy_objects.Policy.PolicyType\022\r\n\005ow"
                    + "ner\030\005 \001(\t\022-\n\ttsCreated\030\006 \001(\0132\032.google.p"
                    + "rotobuf.Timestamp\022?\n\rsqlDefinition\030\007 \001(\013"
                    + "2(.ocf.policy.policy_objects.SQLDefiniti"
                    + "on\"+\n\nPolicyType\022\r\n\tDATA_MASK\020\000\022\016\n\nROW_"
                    + "ACCESS\020\001\"j\n\tTableLink\0220\n\003pid\030\001 \001(\0132#.oc"
                    + "f.policy.policy_objects.PolicyId\022+\n\007tabl"
                    + "eId\030\002 \001(\0132\032.rdbms.mde_objects.TableId\"m\n"
                    + "\nColumnLink\0220\n\003pid\030\001 \001(\0132#.ocf.policy.po"
                    + "licy_objects.PolicyId\022-\n\010columnId\030\002 \001(\0132"
                    + "\033.rdbms.mde_objects.ColumnId\"\216\001\n\021PolicyO"
                    + "bjectApiId\0223\n\ntableApiId\030\001 \001(\0132\035.rdbms."
                    + "mde_objects.TableApiIdH\000\0225\n\013columnApiId\030"
                    + "\002 \001(\0132\036.rdbms.mde_objects.ColumnApiIdH\000B"
                    + "\r\n\013objectApiIdB:\n\037alation.sdk.ocf.policy"
                    + ".grpc.mdeB\025PolicyMetadataObjectsP\001b\006prot"
                    + "o3"
    };
    // The array must cover every schema this one imports: the relational metadata types used by
    // the link and API id messages, and the standard Timestamp type behind TsCreated.
    descriptor = Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                    new Descriptors.FileDescriptor[] {
                            MetadataObjects.getDescriptor(),
                            TimestampProto.getDescriptor(),
                    });
    // Positions 0 to 6 follow declaration order in the schema; PolicyId sits at 0 and has a single
    // Parts field.
    internal_static_ocf_policy_policy_objects_PolicyId_descriptor =
            getDescriptor().getMessageTypes().get(0);
    // An accessor table pairs its names with the descriptor's fields by position, so each name
    // list must keep the schema's field order.
    internal_static_ocf_policy_policy_objects_PolicyId_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_PolicyId_descriptor,
            new String[] { "Parts", });
    // PolicyApiId sits at 1 and exposes one Key field, whose entries use the nested type below.
    internal_static_ocf_policy_policy_objects_PolicyApiId_descriptor =
            getDescriptor().getMessageTypes().get(1);
    internal_static_ocf_policy_policy_objects_PolicyApiId_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_PolicyApiId_descriptor,
            new String[] { "Key", });
    // KeyEntry is PolicyApiId's first nested type, so its index counts within that message and not
    // among the file's top-level messages.
    internal_static_ocf_policy_policy_objects_PolicyApiId_KeyEntry_descriptor =
            internal_static_ocf_policy_policy_objects_PolicyApiId_descriptor.getNestedTypes().get(0);
    internal_static_ocf_policy_policy_objects_PolicyApiId_KeyEntry_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_PolicyApiId_KeyEntry_descriptor,
            new String[] { "Key", "Value", });
    // SQLDefinition sits at 2, with Sql followed by Arguments.
    internal_static_ocf_policy_policy_objects_SQLDefinition_descriptor =
            getDescriptor().getMessageTypes().get(2);
    internal_static_ocf_policy_policy_objects_SQLDefinition_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_SQLDefinition_descriptor,
            new String[] { "Sql", "Arguments", });
    // Policy sits at 3 with seven fields; reordering these names would bind, for example, Name's
    // accessors to the ApiId field.
    internal_static_ocf_policy_policy_objects_Policy_descriptor =
            getDescriptor().getMessageTypes().get(3);
    internal_static_ocf_policy_policy_objects_Policy_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_Policy_descriptor,
            new String[] { "Id", "ApiId", "Name", "PolicyType", "Owner", "TsCreated", "SqlDefinition", });
    // TableLink sits at 4 and ColumnLink at 5; both use Pid for the policy and differ only in
    // whether the second field points to a table or a column.
    internal_static_ocf_policy_policy_objects_TableLink_descriptor =
            getDescriptor().getMessageTypes().get(4);
    internal_static_ocf_policy_policy_objects_TableLink_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_TableLink_descriptor,
            new String[] { "Pid", "TableId", });
    internal_static_ocf_policy_policy_objects_ColumnLink_descriptor =
            getDescriptor().getMessageTypes().get(5);
    internal_static_ocf_policy_policy_objects_ColumnLink_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_ColumnLink_descriptor,
            new String[] { "Pid", "ColumnId", });
    internal_static_ocf_policy_policy_objects_PolicyObjectApiId_descriptor =
            getDescriptor().getMessageTypes().get(6);
    // TableApiId and ColumnApiId are the fields; ObjectApiId comes last because group names follow
    // all field names in an accessor table, and the group holds at most one of the two ids.
    internal_static_ocf_policy_policy_objects_PolicyObjectApiId_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
            internal_static_ocf_policy_policy_objects_PolicyObjectApiId_descriptor,
            new String[] { "TableApiId", "ColumnApiId", "ObjectApiId", });
    // Touches both imported schema classes again so each has been initialized before this
    // initializer finishes.
    MetadataObjects.getDescriptor();
    TimestampProto.getDescriptor();
  }
}
