/*
 * A manifest parameter that adds a string value to the name, labels, feature and group kept by
 * Parameter.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

import lombok.Getter;

public class TextParam extends Parameter {

  @Getter private final String value;

  public TextParam(
      String name,
      String displayName,
      String description,
      FeatureEnum feature,
      String value,
      String group) {
    super(name, displayName, description, feature, group);
    this.value = value;
  }
}
