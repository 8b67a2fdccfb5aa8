/*
 * Enumerates four kinds of configuration parameter, each paired with the string key held in its
 * public value field.
 */
package unnamed;

public enum ConfigParamType {
  STATIC_BUILD_DATA("staticBuildData"),
  EXTRA_PARAMS("extraParams"),
  MANIFEST_SERVER_DEFINED_HEADERS("serverDefinedHeaders"),
  MANIFEST_FILTERS("manifestFilters");

  public final String value;

  ConfigParamType(String value) {
    this.value = value;
  }
}
