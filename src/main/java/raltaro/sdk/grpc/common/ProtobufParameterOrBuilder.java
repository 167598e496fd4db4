package raltaro.sdk.grpc.common;

import com.google.protobuf.MessageOrBuilder;

/**
 * Protobuf type {@code common.ProtobufParameter}
 */
public interface ProtobufParameterOrBuilder extends
        MessageOrBuilder {

    /**
     * <code>.common.ArrayOfTextParam arrayOfText = 1;</code>
     * @return Whether the arrayOfText field is set.
     */
    boolean hasArrayOfText();
    /**
     * <code>.common.ArrayOfTextParam arrayOfText = 1;</code>
     * @return The arrayOfText.
     */
    ArrayOfTextParam getArrayOfText();
    /**
     * <code>.common.ArrayOfTextParam arrayOfText = 1;</code>
     */
    ArrayOfTextParamOrBuilder getArrayOfTextOrBuilder();

    /**
     * <code>.common.BooleanParam boolean = 2;</code>
     * @return Whether the boolean field is set.
     */
    boolean hasBoolean();
    /**
     * <code>.common.BooleanParam boolean = 2;</code>
     * @return The boolean.
     */
    BooleanParam getBoolean();
    /**
     * <code>.common.BooleanParam boolean = 2;</code>
     */
    BooleanParamOrBuilder getBooleanOrBuilder();

    /**
     * <code>.common.DictionaryParam dictionary = 3;</code>
     * @return Whether the dictionary field is set.
     */
    boolean hasDictionary();
    /**
     * <code>.common.DictionaryParam dictionary = 3;</code>
     * @return The dictionary.
     */
    DictionaryParam getDictionary();
    /**
     * <code>.common.DictionaryParam dictionary = 3;</code>
     */
    DictionaryParamOrBuilder getDictionaryOrBuilder();

    /**
     * <code>.common.EncryptedBinaryParam encryptedBinary = 4;</code>
     * @return Whether the encryptedBinary field is set.
     */
    boolean hasEncryptedBinary();
    /**
     * <code>.common.EncryptedBinaryParam encryptedBinary = 4;</code>
     * @return The encryptedBinary.
     */
    EncryptedBinaryParam getEncryptedBinary();
    /**
     * <code>.common.EncryptedBinaryParam encryptedBinary = 4;</code>
     */
    EncryptedBinaryParamOrBuilder getEncryptedBinaryOrBuilder();

    /**
     * <code>.common.EncryptedTextParam encryptedText = 5;</code>
     * @return Whether the encryptedText field is set.
     */
    boolean hasEncryptedText();
    /**
     * <code>.common.EncryptedTextParam encryptedText = 5;</code>
     * @return The encryptedText.
     */
    EncryptedTextParam getEncryptedText();
    /**
     * <code>.common.EncryptedTextParam encryptedText = 5;</code>
     */
    EncryptedTextParamOrBuilder getEncryptedTextOrBuilder();

    /**
     * <code>.common.FloatParam float = 6;</code>
     * @return Whether the float field is set.
     */
    boolean hasFloat();
    /**
     * <code>.common.FloatParam float = 6;</code>
     * @return The float.
     */
    FloatParam getFloat();
    /**
     * <code>.common.FloatParam float = 6;</code>
     */
    FloatParamOrBuilder getFloatOrBuilder();

    /**
     * <code>.common.IntegerParam integer = 7;</code>
     * @return Whether the integer field is set.
     */
    boolean hasInteger();
    /**
     * <code>.common.IntegerParam integer = 7;</code>
     * @return The integer.
     */
    IntegerParam getInteger();
    /**
     * <code>.common.IntegerParam integer = 7;</code>
     */
    IntegerParamOrBuilder getIntegerOrBuilder();

    /**
     * <code>.common.TextParam text = 8;</code>
     * @return Whether the text field is set.
     */
    boolean hasText();
    /**
     * <code>.common.TextParam text = 8;</code>
     * @return The text.
     */
    TextParam getText();
    /**
     * <code>.common.TextParam text = 8;</code>
     */
    TextParamOrBuilder getTextOrBuilder();

    /**
     * <code>.common.TextAreaParam textArea = 9;</code>
     * @return Whether the textArea field is set.
     */
    boolean hasTextArea();
    /**
     * <code>.common.TextAreaParam textArea = 9;</code>
     * @return The textArea.
     */
    TextAreaParam getTextArea();
    /**
     * <code>.common.TextAreaParam textArea = 9;</code>
     */
    TextAreaParamOrBuilder getTextAreaOrBuilder();

    /**
     * <code>.common.RadioParam radio = 10;</code>
     * @return Whether the radio field is set.
     */
    boolean hasRadio();
    /**
     * <code>.common.RadioParam radio = 10;</code>
     * @return The radio.
     */
    RadioParam getRadio();
    /**
     * <code>.common.RadioParam radio = 10;</code>
     */
    RadioParamOrBuilder getRadioOrBuilder();

    /**
     * <code>.common.SelectParam select = 11;</code>
     * @return Whether the select field is set.
     */
    boolean hasSelect();
    /**
     * <code>.common.SelectParam select = 11;</code>
     * @return The select.
     */
    SelectParam getSelect();
    /**
     * <code>.common.SelectParam select = 11;</code>
     */
    SelectParamOrBuilder getSelectOrBuilder();

    /**
     * All eleven fields above belong to the single oneof named ProtobufParameter, so at most one
     * of them is set at a time and setting one clears whichever was set before. This returns which
     * field is currently set, or the not-set case when none is. Check it before calling a getter:
     * the getter of an unset field returns that type's default instance, not null.
     */
    ProtobufParameter.ProtobufParameterCase getProtobufParameterCase();
}
