/*
 * Holds the fields every manifest parameter shares; Lombok generates their getters and the
 * five-argument constructor that subclasses call.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** One parameter of a connector's manifest. */
@Getter
@AllArgsConstructor
public abstract class Parameter {

  private final String name;
  private final String displayName;
  private final String description;
  private final FeatureEnum feature;
  private final String group;
}
