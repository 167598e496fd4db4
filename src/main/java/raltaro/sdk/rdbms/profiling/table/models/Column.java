package raltaro.sdk.rdbms.profiling.table.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/** A column of a sampled table, equal to another of the same name. */
@EqualsAndHashCode
@ToString
public class Column {

  @Getter private final String name;

  public Column(String name) {
    this.name = name;
  }

  public raltaro.sdk.rdbms.grpc.profiling.Column toProto() {
    return raltaro.sdk.rdbms.grpc.profiling.Column.newBuilder().setName(name).build();
  }
}
