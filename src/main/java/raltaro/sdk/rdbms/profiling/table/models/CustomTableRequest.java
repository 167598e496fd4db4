package raltaro.sdk.rdbms.profiling.table.models;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A table sampling request that is run through a query of its own. */
@Getter
@AllArgsConstructor
public class CustomTableRequest {

  private final TableRequest request;
}
