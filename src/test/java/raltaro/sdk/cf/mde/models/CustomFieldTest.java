/*
 * Checks the order of CustomField.toProto's checks: the missing object id is reported first, then
 * the missing custom field type, each as its error code's description.
 */
package raltaro.sdk.cf.mde.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;

import java.util.List;

import org.junit.jupiter.api.Test;

class CustomFieldTest {

  @Test
  void toProtoNeedsAnIdThenAType() {
    ConversionException noId =
        assertThrows(ConversionException.class, () -> new CustomField(null, null).toProto());
    assertEquals(SdkErrorCode.MISSING_OBJECT_ID.getDescription(), noId.getMessage());

    // The id is set here so that the type check is the one that fails.
    CustomField noType = new CustomField(new CustomFieldId(List.of("steward")), null);
    ConversionException e = assertThrows(ConversionException.class, noType::toProto);
    assertEquals(SdkErrorCode.MISSING_CF_TYPE.getDescription(), e.getMessage());
  }
}
