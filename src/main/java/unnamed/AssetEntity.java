package unnamed;

/** expo-updates' asset entity, as a downloaded asset's result holds it. */
public class AssetEntity {
}
