package raltaro.sdk.grpc.common;

public final class Common {
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_ArrayOfTextParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_ArrayOfTextParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_BooleanParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_BooleanParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_DictionaryParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_DictionaryParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_DictionaryParam_ValueEntry_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_DictionaryParam_ValueEntry_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_EncryptedBinaryParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_EncryptedBinaryParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_EncryptedTextParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_EncryptedTextParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_FloatParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_FloatParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_IntegerParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_IntegerParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_RadioParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_RadioParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_SelectParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_SelectParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_TextParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_TextParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_TextAreaParam_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_TextAreaParam_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_ProtobufParameter_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_ProtobufParameter_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_ProtobufConfiguration_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_ProtobufConfiguration_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_common_ProtobufConfiguration_ParametersEntry_descriptor;
    static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_common_ProtobufConfiguration_ParametersEntry_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.FileDescriptor  descriptor;

    static  {
        String[] descriptorData = {
                "\n\u001acommon/configuration.proto\u0012\u0006common\".\n\u0010ArrayOfTextParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0003(\t\"*\n\fBooleanParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\b\"\u007f\n\u000fDictionaryParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u00121\n\u0005value\u0018\u0002 \u0003(\u000b2\".common.DictionaryParam.ValueEntry\u001a,\n\nValueEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"2\n\u0014EncryptedBinaryParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\f\"0\n\u0012EncryptedTextParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"(\n\nFloatParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\u0002\"*\n\fIntegerParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\u0005\"(\n\nRadioParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\")\n\u000bSelectParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"'\n\tTextParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"+\n\rTextAreaParam\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"\u0087\u0004\n\u0011ProtobufParameter\u0012/\n\u000barrayOfText\u0018\u0001 \u0001(\u000b2\u0018.common.ArrayOfTextParamH\0\u0012'\n\u0007boolean\u0018\u0002 \u0001(\u000b2\u0014.common.BooleanParamH\0\u0012-\n\ndictionary\u0018\u0003 \u0001(\u000b2\u0017.common.DictionaryParamH\0\u00127\n\u000fencryptedBinary\u0018\u0004 \u0001(\u000b2\u001c.common.EncryptedBinaryParamH\0\u00123\n\rencryptedText\u0018\u0005 \u0001(\u000b2\u001a.common.EncryptedTextParamH\0\u0012#\n\u0005float\u0018\u0006 \u0001(\u000b2\u0012.common.FloatParamH\0\u0012'\n\u0007integer\u0018\u0007 \u0001(\u000b2\u0014.common.IntegerParamH\0\u0012!\n\u0004text\u0018\b \u0001(\u000b2\u0011.common.TextParamH\0\u0012)\n\btextArea\u0018\t \u0001(\u000b2\u0015.common.TextAreaParamH\0\u0012#\n\u0005radio\u0018\n \u0001(\u000b2\u0012.common.RadioParamH\0\u0012%\n\u0006select\u0018\u000b \u0001(\u000b2\u0013.common.SelectParamH\0B\u0013\n\u0011ProtobufParameter\"\u00a8\u0001\n\u0015ProtobufConfiguration\u0012A\n\nparameters\u0018\u0001 \u0003(\u000b2-.common.ProtobufConfiguration.ParametersEntry\u001aL\n\u000fParametersEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012(\n\u0005value\u0018\u0002 \u0001(\u000b2\u0019.common.ProtobufParameter:\u00028\u0001B#\n\u0017alation.sdk.grpc.commonB\u0006CommonP\u0001b\u0006proto3"
        };

        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        internal_static_common_ArrayOfTextParam_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_common_ArrayOfTextParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_ArrayOfTextParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_BooleanParam_descriptor =
                getDescriptor().getMessageTypes().get(1);
        internal_static_common_BooleanParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_BooleanParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_DictionaryParam_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_common_DictionaryParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_DictionaryParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_DictionaryParam_ValueEntry_descriptor =
                internal_static_common_DictionaryParam_descriptor.getNestedTypes().get(0);
        internal_static_common_DictionaryParam_ValueEntry_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_DictionaryParam_ValueEntry_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_EncryptedBinaryParam_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_common_EncryptedBinaryParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_EncryptedBinaryParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_EncryptedTextParam_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_common_EncryptedTextParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_EncryptedTextParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_FloatParam_descriptor =
                getDescriptor().getMessageTypes().get(5);
        internal_static_common_FloatParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_FloatParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_IntegerParam_descriptor =
                getDescriptor().getMessageTypes().get(6);
        internal_static_common_IntegerParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_IntegerParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_RadioParam_descriptor =
                getDescriptor().getMessageTypes().get(7);
        internal_static_common_RadioParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_RadioParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_SelectParam_descriptor =
                getDescriptor().getMessageTypes().get(8);
        internal_static_common_SelectParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_SelectParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_TextParam_descriptor =
                getDescriptor().getMessageTypes().get(9);
        internal_static_common_TextParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_TextParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_TextAreaParam_descriptor =
                getDescriptor().getMessageTypes().get(10);
        internal_static_common_TextAreaParam_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_TextAreaParam_descriptor,
                        new String[] { "Key", "Value", });
        internal_static_common_ProtobufParameter_descriptor =
                getDescriptor().getMessageTypes().get(11);
        internal_static_common_ProtobufParameter_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_ProtobufParameter_descriptor,
                        new String[] { "ArrayOfText", "Boolean", "Dictionary",
                                "EncryptedBinary", "EncryptedText", "Float",
                                "Integer", "Text", "TextArea", "Radio", "Select",
                                "ProtobufParameter", });
        internal_static_common_ProtobufConfiguration_descriptor =
                getDescriptor().getMessageTypes().get(12);
        internal_static_common_ProtobufConfiguration_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_ProtobufConfiguration_descriptor,
                        new String[] { "Parameters", });
        internal_static_common_ProtobufConfiguration_ParametersEntry_descriptor =
                internal_static_common_ProtobufConfiguration_descriptor.getNestedTypes().get(0);
        internal_static_common_ProtobufConfiguration_ParametersEntry_fieldAccessorTable =
                new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                        internal_static_common_ProtobufConfiguration_ParametersEntry_descriptor,
                        new String[] { "Key", "Value", });
    }

    private Common() {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
}
