/*
 * Checks the parameters that RdbmsApplicationConfiguration.buildParameters builds from an
 * anonymous subclass, which fixes the parser grammar to POSTGRESQL and rollback support to true.
 * Each of the twenty is expected to use its name as display name and description, to sit in the
 * "Application configuration" group, and to hold a boolean or a text value.
 */
package raltaro.sdk.rdbms.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.BooleanParam;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.manifest.parameter.TextParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RdbmsApplicationConfigurationTest {

  @Test
  void buildParametersNamesEachSettingUnderItsFeature() {
    RdbmsApplicationConfiguration configuration =
        new RdbmsApplicationConfiguration() {
          @Override
          public ParserGrammarType getParserGrammarType() {
            return ParserGrammarType.POSTGRESQL;
          }

          @Override
          public boolean supportsRollback() {
            return true;
          }
        };
    // List.copyOf keeps the order that buildParameters returns, and the index checks below rely on
    // it: index 0 is supports_database_catalog and index 19 belongs to RDBMS_COMPOSE.
    List<Parameter> parameters = List.copyOf(configuration.buildParameters());
    assertEquals(20, parameters.size());

    Map<String, Object> values = new HashMap<>();
    for (Parameter parameter : parameters) {
      assertEquals(parameter.getName(), parameter.getDisplayName());
      assertEquals(parameter.getName(), parameter.getDescription());
      assertEquals("Application configuration", parameter.getGroup());
      // Any parameter that is not a BooleanParam is cast to TextParam, so a third kind of
      // parameter would fail here with ClassCastException.
      values.put(
          parameter.getName(),
          parameter instanceof BooleanParam
              ? (Object) ((BooleanParam) parameter).isValue()
              : ((TextParam) parameter).getValue());
    }
    assertEquals("supports_database_catalog", parameters.get(0).getName());
    assertEquals(FeatureEnum.RDBMS_GENERAL, parameters.get(1).getFeature());
    assertEquals(FeatureEnum.RDBMS_QUERY_EXTRACTION, parameters.get(2).getFeature());
    assertEquals(FeatureEnum.RDBMS_COMPOSE, parameters.get(19).getFeature());
    assertEquals("POSTGRESQL", values.get("parser_grammar_type"));
    assertEquals(true, values.get("supports_rollback"));
    // These two methods are not overridden, so the expected false and "EXPLAIN" are the values the
    // base class gives.
    assertEquals(false, values.get("supports_impersonation"));
    assertEquals("EXPLAIN", values.get("explain_query_prefix"));
  }
}
