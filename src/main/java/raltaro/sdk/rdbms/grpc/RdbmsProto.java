/*
 * Holds the protobuf file descriptor for the Rdbms service definition. It is built once, when the
 * class loads, from an embedded serialized descriptor and the descriptors of the files it imports:
 * empty, verify, metadata extraction, profiling and query log extraction. Callers reach it through
 * getDescriptor, and the class has no instances.
 */
package raltaro.sdk.rdbms.grpc;

import com.google.protobuf.Descriptors;

public final class RdbmsProto {
    /**
     * Set once in the static initializer, which the JVM completes before any static method here is
     * called from outside the class.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Serialized descriptor bytes written as Java string escapes; the builder below parses
        // them, so the text must stay byte-for-byte intact.
        String[] descriptorData = {
                "\n\021rdbms/rdbms.proto\022\005rdbms\032\033google/protobuf/empty.proto\032\023" +
                "common/verify.proto\032\017rdbms/mde.proto\032\025rdbms/profiling.proto" +
                "\032\017rdbms/qle.proto2\366\006\n\005Rdbms\022F\n\031ConfigurationVeri" +
                "fication\022\017.verify.Request\032\026.google.protob" +
                "uf.Empty\"\000\022_\n\020FilterExtraction\022\".rdbms.md" +
                "e.FilterExtractionRequest\032#.rdbms.mde.Fi" +
                "lterExtractionResponse\"\0000\001\022e\n\022MetadataEx" +
                "traction\022$.rdbms.mde.MetadataExtractionR" +
                "equest\032%.rdbms.mde.MetadataExtractionRes" +
                "ponse\"\0000\001\022\\\n\017TableExtraction\022!.rdbms.mde" +
                ".TableExtractionRequest\032\".rdbms.mde.Tabl" +
                "eExtractionResponse\"\0000\001\022?\n\022QuerylogExtra" +
                "ction\022\022.rdbms.qle.Request\032\023.rdbms.qle.Re" +
                "sponse0\001\022e\n\016TableProfiling\022&.rdbms.profi" +
                "ling.TableProfilingRequest\032\'.rdbms.profi" +
                "ling.TableProfilingResponse\"\0000\001\022h\n\017Colum" +
                "nProfiling\022\'.rdbms.profiling.ColumnProfi" +
                "lingRequest\032(.rdbms.profiling.ColumnProf" +
                "ilingResponse\"\0000\001\022w\n\024CustomTableProfiling" +
                "\022,.rdbms.profiling.CustomTableProfilingRe" +
                "quest\032-.rdbms.profiling.CustomTableProfi" +
                "lingResponse\"\0000\001\022t\n\025CustomColumnProfiling" +
                "\022-.rdbms.profiling.CustomColumnProfiling" +
                "Request\032(.rdbms.profiling.ColumnProfilin" +
                "gResponse\"\0000\001B&\n\026alation.sdk.rdbms.grpcB" +
                "\nRdbmsProtoP\001b\006proto3"
        };
        // Parses the serialized data and links it to the descriptors of the imported files, so
        // that type references in the service resolve; each imported file's descriptor has to be
        // supplied in this array.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                        com.google.protobuf.EmptyProto.getDescriptor(),
                        raltaro.sdk.grpc.common.verify.Verify.getDescriptor(),
                        raltaro.sdk.rdbms.grpc.mde.MetadataExtraction.getDescriptor(),
                        raltaro.sdk.rdbms.grpc.profiling.Profiling.getDescriptor(),
                        raltaro.sdk.rdbms.grpc.qle.QueryLogExtraction.getDescriptor(),
                });
        com.google.protobuf.EmptyProto.getDescriptor();
        raltaro.sdk.grpc.common.verify.Verify.getDescriptor();
        raltaro.sdk.rdbms.grpc.mde.MetadataExtraction.getDescriptor();
        raltaro.sdk.rdbms.grpc.profiling.Profiling.getDescriptor();
        raltaro.sdk.rdbms.grpc.qle.QueryLogExtraction.getDescriptor();
    }

    /**
     * Private so the class serves only as a static holder.
     */
    private RdbmsProto() {}
    /**
     * Empty, so passing any registry leaves it unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * The cast widens to the Lite supertype, so this routes the full registry to the empty
     * overload above instead of recursing into itself.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Returns the descriptor built during class loading, the same instance on every call.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
