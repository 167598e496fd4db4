/*
 * A manifest parameter that adds a boolean value to the name, labels, feature and group kept by
 * Parameter.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

import lombok.Getter;

public class BooleanParam extends Parameter {

  @Getter private final boolean value;

  public BooleanParam(
      String name,
      String displayName,
      String description,
      FeatureEnum feature,
      boolean value,
      String group) {
    super(name, displayName, description, feature, group);
    this.value = value;
  }
}
