/*
 * Holds a custom field's identity, API id, display name and type, and converts them to the gRPC
 * CustomField message through toProto. The id and type are fixed by the constructor and have no
 * setters, while the API id and name may be set or replaced at any time before conversion.
 */
package raltaro.sdk.cf.mde.models;

import raltaro.sdk.cf.mde.streams.CustomFieldExtractionMessage;
import raltaro.sdk.cf.sync.models.CustomFieldApiId;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * Representation of a Custom Field Schema. Corresponds to the CustomField GRPC message.
 */
@ToString
@EqualsAndHashCode
public final class CustomField implements CustomFieldExtractionMessage<raltaro.sdk.ocf.cf.grpc.mde.CustomField> {

  @Getter protected CustomFieldId customFieldId;
  @Getter @Setter protected CustomFieldApiId customFieldApiId;
  @Getter @Setter protected String name;
  @Getter protected CustomFieldType customFieldType;

  public CustomField(final CustomFieldId id, final CustomFieldType customFieldType) {
    this.customFieldId = id;
    this.customFieldType = customFieldType;
  }

  public enum CustomFieldType {

    /**
     * PICKER is the only type; each constant carries the gRPC enum value that toProto copies into
     * the message.
     */
    PICKER(raltaro.sdk.ocf.cf.grpc.mde.CustomFieldType.PICKER);

    @Getter private raltaro.sdk.ocf.cf.grpc.mde.CustomFieldType protoValue;

    private CustomFieldType(final raltaro.sdk.ocf.cf.grpc.mde.CustomFieldType protoValue) {
      this.protoValue = protoValue;
    }
  }

  /**
   * Write custom field object to GRPC format.
   *
   * @throws ConversionException when mandatory attributes are not set.
   */
  @Override
  public raltaro.sdk.ocf.cf.grpc.mde.CustomField toProto() throws ConversionException {
    final raltaro.sdk.ocf.cf.grpc.mde.CustomField.Builder builder =
        raltaro.sdk.ocf.cf.grpc.mde.CustomField.newBuilder();

    // The id is checked before anything is copied, so a field with neither id nor type reports
    // MISSING_OBJECT_ID, not MISSING_CF_TYPE.
    if (customFieldId == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }

    builder.setId(customFieldId.toProto());

    if (customFieldApiId != null) {
      builder.setApiId(customFieldApiId.toProto());
    }

    // Null, empty or whitespace-only names are left off the message rather than sent as blanks.
    if (StringUtils.isNotBlank(name)) {
      builder.setName(name);
    }

    // The type is checked last, so a missing type fails only after the id, API id and name are
    // already on the builder, and the built message is discarded.
    if (customFieldType == null) {
      throw new ConversionException(SdkErrorCode.MISSING_CF_TYPE);
    }
    builder.setCustomFieldType(customFieldType.getProtoValue());
    return builder.build();
  }
}
