/*
 * Holds the protobuf descriptors for a policy sync schema. The schema has a request carrying
 * configuration, auth, a policy API id and a list of policy object API ids, and a response that
 * carries a table link or a column link. The static initializer builds the file descriptor from
 * serialized data and from the descriptors of four imported schema classes. It then takes each
 * message descriptor by position and pairs it with a field accessor table. getDescriptor exposes
 * the built file descriptor, which is assigned once the class has finished initializing.
 */
package raltaro.sdk.ocf.policy.grpc;

import raltaro.sdk.grpc.common.Common;
import raltaro.sdk.grpc.common.auth.Authentication;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyMetadataObjects;
import raltaro.sdk.rdbms.grpc.mde.MetadataObjects;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class MetadataSync {

    private MetadataSync() {
    }

    /**
     * Adds nothing; the body is empty, so a registry passed here is left unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        // The cast selects the Lite overload; without it the call would resolve to this same
        // method and recurse until the stack overflows.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Each message gets a descriptor and an accessor table, assigned exactly once in the static
     * block and final thereafter.
     */
    static final Descriptors.Descriptor
            internal_static_ocf_policy_rdbms_PolicySyncResponse_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ocf_policy_rdbms_PolicySyncResponse_fieldAccessorTable;
    static final Descriptors.Descriptor
            internal_static_ocf_policy_rdbms_PolicySyncRequest_descriptor;
    static final
    GeneratedMessageV3.FieldAccessorTable
            internal_static_ocf_policy_rdbms_PolicySyncRequest_fieldAccessorTable;
    /**
     * Set only in the static initializer; the message descriptors below are taken from it.
     */
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized schema definition split into string pieces and handed unchanged to the
        // protobuf runtime.
        String[] descriptorData = {
                "\n\030policy/policy_sync.proto\022\020ocf.policy."
                        + "rdbms\032\033policy/policy_objects.proto\032\027rdbm"
                        + "s/mde_objects.proto\032\021common/auth.proto\032"
                        + "\032common/configuration.proto\"\242\001\n\022PolicySy"
                        + "ncResponse\0229\n\ttableLink\030\001 \001(\0132$.ocf.pol"
                        + "icy.policy_objects.TableLinkH\000\022;\n\ncolumn"
                        + "Link\030\002 \001(\0132%.ocf.policy.policy_objects.C"
                        + "olumnLinkH\000B\024\n\022PolicySyncResponse\"\351\001\n\021Po"
                        + "licySyncRequest\0224\n\rconfiguration\030\001 \001(\0132\035"
                        + ".common.ProtobufConfiguration\022\030\n\004auth\030\002 "
                        + "\001(\0132\n.auth.Auth\022;\n\013policyApiId\030\003 \001(\0132&.o"
                        + "cf.policy.policy_objects.PolicyApiId\022G\n\021"
                        + "policyObjectApiId\030\004 \003(\0132,.ocf.policy.pol"
                        + "icy_objects.PolicyObjectApiId2\326\001\n\017RdbmsP"
                        + "olicySync\022`\n\017PolicySyncApply\022#.ocf.polic"
                        + "y.rdbms.PolicySyncRequest\032$.ocf.policy.r"
                        + "dbms.PolicySyncResponse\"\0000\001\022a\n\020PolicySy"
                        + "ncRevoke\022#.ocf.policy.rdbms.PolicySyncRe"
                        + "quest\032$.ocf.policy.rdbms.PolicySyncRespo"
                        + "nse\"\0000\001B-\n\033alation.sdk.ocf.policy.grpcB\014"
                        + "MetadataSyncP\001b\006proto3"
        };
        // The array must supply the descriptor of every schema this one imports so that fields
        // typed with their messages resolve; calling each getDescriptor here also makes that class
        // initialize first.
        descriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                PolicyMetadataObjects.getDescriptor(),
                                MetadataObjects.getDescriptor(),
                                Authentication.getDescriptor(),
                                Common.getDescriptor(),
                        });
        // Message positions follow declaration order in the schema, so index 0 is the response and
        // index 1 the request; a mismatch would pair a descriptor with the wrong message.
        internal_static_ocf_policy_rdbms_PolicySyncResponse_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The accessor table matches these names to the descriptor's fields by position and later
        // to the message class's accessor methods by name; TableLink and ColumnLink are the
        // fields, and the trailing PolicySyncResponse names the group whose case
        // getPolicySyncResponseCase reports.
        internal_static_ocf_policy_rdbms_PolicySyncResponse_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ocf_policy_rdbms_PolicySyncResponse_descriptor,
                new String[]{"TableLink", "ColumnLink", "PolicySyncResponse",});
        internal_static_ocf_policy_rdbms_PolicySyncRequest_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Names follow the request's field order: configuration, auth, the single policy API id,
        // then the policy object API ids.
        internal_static_ocf_policy_rdbms_PolicySyncRequest_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_ocf_policy_rdbms_PolicySyncRequest_descriptor,
                new String[]{"Configuration", "Auth", "PolicyApiId", "PolicyObjectApiId",});
        // Touches each imported schema class again so every one has been initialized before this
        // initializer finishes.
        PolicyMetadataObjects.getDescriptor();
        MetadataObjects.getDescriptor();
        Authentication.getDescriptor();
        Common.getDescriptor();
    }
}
