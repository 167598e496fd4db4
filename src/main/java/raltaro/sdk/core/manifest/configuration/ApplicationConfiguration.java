package raltaro.sdk.core.manifest.configuration;

import raltaro.sdk.core.manifest.parameter.Parameter;

import java.util.Collection;

/** A connector's application settings, as manifest parameters. */
public interface ApplicationConfiguration {

  Collection<Parameter> buildParameters();
}
