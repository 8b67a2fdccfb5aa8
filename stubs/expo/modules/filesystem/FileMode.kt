// Stand-in for expo-file-system's FileMode: how a file handle opens its file.
package expo.modules.filesystem

enum class FileMode { READ, WRITE, APPEND, TRUNCATE }
